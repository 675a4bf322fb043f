package com.zalnera.androidphone.ui.ms.remote;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of a remote download item.
 */
class RemoteDownloadHolder {

    /**
     * Cached views of one download row; fields are package-private so code in this package assigns
     * them directly.
     */
    AsyncImageView thumb;
    AsyncImageView preview;
    AsyncImageView cover;
    AsyncImageView backdrop;
    TextView titleView;
    ProgressBar progressBar;
    TextView sizeView;
    ImageView statusIcon;
    TextView speedView;
    TextView stateView;
    TextView percentView;

}
