/*
 * One per recycled must-have row. Besides the app's name, description, icon, size, count and
 * button, it holds the row's nav title views and mark view, which the adapter fills on each bind.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Caches one must-have row's child views so that recycled rows skip findViewById.
 */
class MustItemHolder {
    final AppMustListFragment.AppMustListAdapter adapter;
    TextView nameView;
    TextView descView;
    AsyncImageView picView;
    TextView sizeView;
    TextView hotView;
    Button downloadButton;
    View navTitleLayout;
    TextView navTitleView;
    View navFirstLine;
    TextView markView;

    MustItemHolder(AppMustListFragment.AppMustListAdapter adapter) {
        this.adapter = adapter;
    }
}
