/*
 * Caches the container, title, play-count, image, play-count area and duration views of one
 * ShortCategoryAdapter row, so getView looks them up only when the row is first inflated.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ShortCategoryViewHolder {
    RelativeLayout container;
    TextView title;
    TextView playNum;
    AsyncImageView image;
    LinearLayout playNumLayout;
    TextView duration;
    final ShortCategoryAdapter adapter;

    ShortCategoryViewHolder(ShortCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
