/*
 * Supplies email-address completions to an AutoCompleteTextView. getFilter returns one
 * EmailAutoCompleteFilter that is built on first use and given this adapter. getCount, getItem and
 * getView all read the package-visible suggestions list. Each row is inflated from
 * simple_list_item once and then reused through a ViewHolder stored in the row's tag.
 * emailSuffixes is a public domain list that other code can read.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoInputAdapter extends BaseAdapter implements Filterable {
    public static final String[] emailSuffixes = { "qq.com", "163.com",
            "126.com", "sina.com", "yahoo.com.cn", "hotmail.com", "gmail.com",
            "sohu.com", "yeah.net", "vip.qq.com", "139.com", "foxmail.com",
            "vip.sina.com" };
    private Context context = null;

    List<String> suggestions = new ArrayList<String>();

    private EmailAutoCompleteFilter filter;

    public EmailAutoInputAdapter(Context context) {
        super();
        this.context = context;
    }

    public String getSuggestion(int index) {
        // An index at or past the end returns null instead of throwing. getView then passes that
        // null to setText, which shows an empty row.
        if (index < suggestions.size()) {
            return suggestions.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The null check makes the count 0 if suggestions is ever replaced with null.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Filter getFilter() {
        // Only one filter is created per adapter. Later calls return the same instance.
        if (filter == null) {
            filter = new EmailAutoCompleteFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the suggestion list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and tagged with its holder. A recycled row reuses the holder
        // from its tag, which skips another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.simple_list_item, parent, false);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.TextView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(getSuggestion(position));
        return convertView;
    }

}
