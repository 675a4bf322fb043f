/*
 * Caches the child views of one recommendation row, so AppRecommendAdapter.getView looks them up
 * once per inflated row and reuses them through the row's tag.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class AppMustViewHolder {
    final AppRecommendAdapter adapter;
    public TextView name;
    public TextView desc;
    public AsyncImageView icon;
    public TextView size;
    public TextView downloadCount;
    public Button downloadButton;
    View navTitleLayout;
    public TextView navTitle;
    View navFirstLine;
    public TextView mark;

    AppMustViewHolder(AppRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
