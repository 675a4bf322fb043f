package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one game result row, including its rating and bottom strip.
 */
class ChannelItemHolder {
    RelativeLayout gameDetailLayout;
    AsyncImageView icon;
    TextView title;
    RatingBar ratingBar;
    TextView detail;
    Button downloadButton;
    RelativeLayout actionLayout;
    TextView description;
    LinearLayout bottomLayout;
    View line;
}
