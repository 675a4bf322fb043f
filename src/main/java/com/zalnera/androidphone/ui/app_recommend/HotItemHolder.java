/*
 * One per recycled hot-app cell. The click listeners read item when tapped, so rebinding a cell
 * must update item along with the views.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Caches one hot-app cell's child views and the item it shows.
 */
class HotItemHolder {
    final AppHotListAdapter adapter;
    AsyncImageView pic;
    TextView mark;
    TextView name;
    TextView size;
    TextView count;
    Button downloadButton;
    /**
     * The entry currently drawn in this cell. CoverClickListener sends it to the detail screen.
     */
    AppRecommendItem item;

    HotItemHolder(AppHotListAdapter adapter) {
        this.adapter = adapter;
    }
}
