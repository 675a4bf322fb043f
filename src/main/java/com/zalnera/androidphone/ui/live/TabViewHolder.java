/*
 * Field holder for one row's views, two AsyncImageViews and three TextViews, with no behaviour of
 * its own.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TabViewHolder {
    AsyncImageView iconImage;
    TextView tagView;
    TextView nameView;
    AsyncImageView coverImage;
    TextView countView;

    TabViewHolder() {
    }
}
