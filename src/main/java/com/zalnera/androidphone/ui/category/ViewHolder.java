/*
 * Caches the looked-up child views of one rank row so RankListAdapter can rebind a recycled row
 * without searching the layout again.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ViewHolder {
    final CartoonRankFragment fragment;
    TextView rankView;
    AsyncImageView imageView;
    TextView titleView;
    TextView categoryView;
    TextView episodeView;
    TextView markView;
    LinearLayout starLayout;
    
    ViewHolder(CartoonRankFragment fragment) {
	this.fragment = fragment;
    }
}
