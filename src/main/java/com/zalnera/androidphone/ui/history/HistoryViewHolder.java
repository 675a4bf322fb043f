/*
 * Plain holder for one history row's widgets: checkbox, thumbnail, title, subtitle and time texts,
 * progress bar, and the badge, bottom, container, delete, download and play views; it has no
 * logic.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class HistoryViewHolder {
   CheckBox checkBox;
   View badgeView;
   View bottomView;
   View containerView;
   View deleteView;
   View downloadView;
   ProgressBar progressBar;
   View playView;
   AsyncImageView thumbnailView;
   TextView timeView;
   TextView titleView;
   TextView subtitleView;
}
