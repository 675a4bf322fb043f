/*
 * Caches the child views of one schedule row so rebinding skips findViewById. Header rows set only
 * titleView; episode rows set imageView, episodeView and nameView.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ScheduleViewHolder {
    public AsyncImageView imageView;
    public TextView titleView;
    final CartoonScheduleActivity activity;

    public TextView nameView;
    public TextView  episodeView;

    ScheduleViewHolder(CartoonScheduleActivity activity) {
        this.activity = activity;
    }
}
