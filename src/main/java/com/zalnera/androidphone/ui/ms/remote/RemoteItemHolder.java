/*
 * Plain holder for the views of one remote list row: four async icon slots, a title, a mark view,
 * a rating bar, a duration layout and label, a size label, and a control image and label.
 */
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

    AsyncImageView folderIcon;
    AsyncImageView icon;
    AsyncImageView slotIcon;
    AsyncImageView appIcon;
    TextView titleView;
    View markView;
    RatingBar ratingBar;
    View durationLayout;
    TextView durationView;
    TextView sizeView;
    ImageView controlImage;
    TextView controlText;

}
