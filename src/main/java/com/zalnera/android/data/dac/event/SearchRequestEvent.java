/*
 * Search request event with action "sreq" that adds sc, an isFFMode flag of "1" or "0" and a
 * comma-joined list of filter item ids to the base parameters.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search2.SearchResult;

public class SearchRequestEvent extends BaseDacEvent {
    private String sc;
    private String ffMode;
    private String filterItemIds;

    private SearchRequestEvent(Context context) {
        super(context);
        this.action = "sreq";
        // SearchResult.context is read at construction, so the value sent is the one current when
        // the event was built.
        this.context = SearchResult.context;
    }

    public SearchRequestEvent(Context context, String keyword, int sc , boolean isFFMode , int[] itemIds) {
        this(context);
        this.keyword = keyword;
        this.sc = String.valueOf(sc);
        this.ffMode = isFFMode ? "1":"0";
        // Joins with commas, e.g. {3, 7, 9} gives "3,7,9"; an empty array gives "" and a null one
        // leaves the field null, so either way it is omitted.
        if (itemIds != null) {
            this.filterItemIds = "";
            for (int i = 0; i < itemIds.length; i++) {
                this.filterItemIds = this.filterItemIds + itemIds[i];
                if (i < itemIds.length - 1) {
                    this.filterItemIds = this.filterItemIds + ",";
                }
            }
        }
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = super.toBundle();
        putIfNotEmpty(bundle, "sc", sc);
        putIfNotEmpty(bundle, "isFFMode", ffMode);
        putIfNotEmpty(bundle, "filterItemIds", filterItemIds);
        return bundle;
    }
}
