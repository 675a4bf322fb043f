/*
 * Holds a game live row's poster, title, subtitle, time and count views, with no template
 * reference.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class GameLiveHolder {
    AsyncImageView posterView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    TextView countView;

    GameLiveHolder() {
    }
}
