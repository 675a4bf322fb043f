/*
 * Holds the views of one video row: title, label, subtitle, image and duration.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class VideoItemHolder {
    TextView title;
    ImageView label;
    TextView subTitle;
    AsyncImageView image;
    TextView duration;
}
