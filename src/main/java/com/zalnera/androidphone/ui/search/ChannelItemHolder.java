package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one channel result row, including its rating and tag layout.
 */
class ChannelItemHolder {
    AsyncImageView poster;
    RelativeLayout container;
    Button actionButton;
    TextView name;
    RatingBar ratingBar;
    TextView score;
    View divider;
    RelativeLayout infoLayer;
    TextView info;
    LinearLayout tagLayout;
}
