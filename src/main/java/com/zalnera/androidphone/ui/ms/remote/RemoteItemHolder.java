package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of a remote list item.
 */
class RemoteItemHolder {

    /**
     * Cached views of one list row; fields are package-private so code in this package can fill
     * and read them directly.
     */
    AsyncImageView thumb;
    AsyncImageView preview;
    AsyncImageView cover;
    AsyncImageView backdrop;
    TextView titleView;
    View ratingContainer;
    RatingBar ratingBar;
    View overlayView;
    TextView subtitleView;
    TextView countView;
    ImageView badgeIcon;
    TextView detailView;

}
