/*
 * Suggests complete email addresses once the typed text contains "@". It pairs the part before "@"
 * with each entry of EmailAutoInputAdapter.emailSuffixes that starts with what follows it, then
 * publishes the list into the adapter's suggestions. Android's Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EmailAutoCompleteFilter extends Filter {

    final EmailAutoInputAdapter adapter;

    EmailAutoCompleteFilter(EmailAutoInputAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        FilterResults filterResults = null;
        // Without an "@" the method returns null, and publishResults then just clears the
        // suggestions.
        if(!TextUtils.isEmpty(constraint) && constraint.toString().contains("@")){
            filterResults = new FilterResults();
            int index = constraint.toString().indexOf("@");
            List<String> emails = new ArrayList<String>();
            String suffix = constraint.toString().substring(index+1);
            for(String ext:EmailAutoInputAdapter.emailSuffixes){
                // With nothing after "@", every suffix is offered; for example "bob@" gives "bob@"
                // plus each suffix.
                if(TextUtils.isEmpty(suffix)){
                    emails.add(constraint + ext);
                }else if(ext.startsWith(suffix)){
                    emails.add(constraint.toString().substring(0, index+1) + ext);
                }
            }
            // A suggestion identical to the typed text is dropped, so a fully typed address no
            // longer shows itself as a choice.
            for (Iterator<String> iterator = emails.iterator(); iterator.hasNext();) {
                String email = iterator.next();
                if(email.equals(constraint.toString())){
                    iterator.remove();
                }
                
            }
            filterResults.values = emails;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // Old suggestions are cleared first so results from earlier input never linger.
        adapter.suggestions.clear();
        if (results != null && results.values != null) {
            try {
                adapter.suggestions.addAll((List<String>) results.values);
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
