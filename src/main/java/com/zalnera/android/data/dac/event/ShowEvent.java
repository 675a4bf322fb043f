/*
 * Display event with action "sclk" carrying channel id and name, title, rank, category, page,
 * channelSc and channelType, plus the same isFFMode flag and comma-joined item ids as
 * SearchRequestEvent. Its context is copied from SearchResult.context when the event is built, and
 * everything is stored as given until toBundle runs on the worker thread.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.search2.SearchResult;

public class ShowEvent extends BaseDacEvent {
    private String channelId;
    private String channelName;
    private String title;
    private int rank;
    private String category;
    private int page;
    private int channelSc;
    private int channelType;
    private String ffMode;
    private String filterItemIds;

    private ShowEvent(Context context) {
        super(context);
        this.action = "sclk";
        this.context = SearchResult.context;
    }

    public ShowEvent(Context context, String keyword, int channelId, String channelName,
                     String title, int rank, String category, int page, int channelSc,
                     int channelType , boolean isFFMode , int[] itemIds) {
        this(context);
        this.keyword = keyword;
        // channelId is the int parameter as text, so it is never empty and is always sent, under
        // the key "jump".
        this.channelId = String.valueOf(channelId);
        this.channelName = channelName;
        this.title = title;
        this.rank = rank;
        this.category = category;
        this.page = page;
        this.channelSc = channelSc;
        this.channelType = channelType;
        this.ffMode = isFFMode ? "1":"0";

        // Same join as SearchRequestEvent: {4, 5} gives "4,5", while a null or empty array keeps
        // filterItemIds out of the Bundle.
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
        putIfNotEmpty(bundle, "jump", channelId);
        putIfNotEmpty(bundle, "chn", channelName);
        putIfNotEmpty(bundle, "title", title);
        // The int fields rank, page, channelSc and channelType are always sent, even when 0, since
        // their text is never empty.
        putIfNotEmpty(bundle, "rk", String.valueOf(rank));
        putIfNotEmpty(bundle, "cata", category);
        putIfNotEmpty(bundle, "pg", String.valueOf(page));
        putIfNotEmpty(bundle, "chnsc", String.valueOf(channelSc));
        putIfNotEmpty(bundle, "chntype", String.valueOf(channelType));
        putIfNotEmpty(bundle, "isFFMode", ffMode);
        putIfNotEmpty(bundle, "filterItemIds", filterItemIds);
        return bundle;
    }
}
