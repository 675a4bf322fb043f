/*
 * Caches the views of one category cell. getChildView keeps one instance on each of a row's two
 * cells and resets image, text and dividers on every bind.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class CategoryItemViewHolder {
    final AppChinaCategoryAdapter adapter;
    public AsyncImageView image;
    public TextView name;
    public ImageView verticalDivider;
    public ImageView horizontalDivider;

    CategoryItemViewHolder(AppChinaCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
