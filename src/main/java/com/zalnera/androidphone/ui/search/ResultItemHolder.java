/*
 * Groups references to one item's image, badge and three text views with the RecommendGridAdapter
 * passed to its constructor.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class ResultItemHolder {
		final RecommendGridAdapter listAdapter;

		public AsyncImageView thumbnail;
		public ImageView badgeView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView countView;

		public ResultItemHolder(RecommendGridAdapter adapter) {
			this.listAdapter = adapter;
		}

	}
