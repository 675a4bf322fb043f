/*
 * A plain field holder with no logic. An adapter can keep one per row so the row's text, image and
 * clickable views are at hand without being looked up again.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one match row in a competition tab's schedule.
 */
class ItemViewHolder {
    TextView raceText;
    View compete;
    View markLayout;
    TextView statusText;
    View pkView;
    TextView mark1;
    TextView mark2;
    TextView team1Name;
    TextView team2Name;
    AsyncImageView icon1;
    AsyncImageView icon2;
    ImageView clockIcon;
    TextView timeText;
    TextView subTitleText;
    TextView typeText;
    View clockClick;
    AsyncImageView itemBg;
}
