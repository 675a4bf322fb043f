/*
 * Plain holder for the views of one download row: four async icon slots, a title, a progress bar
 * with its text, size and speed labels, and a control image and label.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of a remote download item.
 */
class RemoteDownloadHolder {

    AsyncImageView folderIcon;
    AsyncImageView icon;
    AsyncImageView slotIcon;
    AsyncImageView appIcon;
    TextView titleView;
    ProgressBar progressBar;
    TextView sizeView;
    ImageView controlImage;
    TextView speedView;
    TextView controlText;
    TextView progressText;

}
