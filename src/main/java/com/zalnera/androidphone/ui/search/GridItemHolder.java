package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one grid result row, with three tag slots and the nested GridView.
 */
class GridItemHolder {
    AsyncImageView poster;
    TextView title;
    TextView subtitle;
    TextView tagOne, tagTwo, tagThree;
    View dividerOne;
    TextView countText;
    TextView descText;
    View dividerTwo;
    TextView moreText;
    View dividerThree;
    GridView gridView;
    View footer;
}
