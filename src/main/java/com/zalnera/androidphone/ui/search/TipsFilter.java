/*
 * Fetches search suggestions for the typed text in performFiltering, which Filter runs on a worker
 * thread. It hands them to TipsList in publishResults, which runs on the UI thread.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.data.search.SearchLoader;
import com.zalnera.android.data.search2.SuggestionGroup;
import com.zalnera.android.util.LogUtils;

/**
 * 搜索提示过滤
 */
class TipsFilter extends Filter {

    final TipsList list;

    TipsFilter(TipsList list) {
        this.list = list;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        SuggestionGroup data = null;
        FilterResults results = null;

        // Null, empty or whitespace-only input skips the lookup and returns null results, so
        // publishResults calls showTips(null).
        if(constraint != null && !TextUtils.isEmpty(constraint.toString().trim())) {
            LogUtils.error("constraint:" + constraint.toString());

            String keyword = constraint.toString().trim();
            // SearchLoader.search returns its data directly; that blocking call is acceptable here
            // because performFiltering runs off the UI thread.
            data = new SearchLoader(this.list.context).search(keyword);

            if (data != null) {
                results = new FilterResults();
                results.count = data.getItemCount();
                results.values = data;
            }
        }else{
            LogUtils.error("constraint:null" );
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // Suggestions are shown only while tipsShown is false. When it is true, or no results came
        // back, showTips receives null instead.
        if (results != null && !this.list.tipsShown) {
            SuggestionGroup data = (SuggestionGroup) results.values;
            this.list.showTips(data);
        } else {
            this.list.showTips(null);
        }
    }
}
