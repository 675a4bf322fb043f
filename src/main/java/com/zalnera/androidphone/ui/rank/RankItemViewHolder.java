/*
 * Caches one rank row's views so each inflated row looks them up once rather than on every bind.
 */
package com.zalnera.androidphone.ui.rank;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RankItemViewHolder {
	TextView titleView, actressView, pvView, markView, subHView, subVView;
	ImageView rankBadge, pvStateIcon;
	AsyncImageView verticalImage, horizontalImage;

}
