/*
 * Handles a tap on the control bar by first notifying controlListener.onDipClick and then showing
 * the fragment's dip view.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * 处理控制栏
 *
 */
class ControllerClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    ControllerClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.controlListener.onDipClick();
        fragment.showDipView();
    }
}
