package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one long-video result row, with its details and the nested episode GridView.
 */
class GridItemHolder {
    AsyncImageView image;
    TextView title;
    TextView ppTag;
    TextView tags;
    TextView actors;
    TextView director;
    View scoreLayout;
    TextView score;
    TextView duration;
    View viewTimesLayout;
    TextView viewTimes;
    View download;
    GridView subsetGrid;
    View divider;
}
