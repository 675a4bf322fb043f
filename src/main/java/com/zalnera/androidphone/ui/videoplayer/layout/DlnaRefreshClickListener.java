/*
 * Starts a DLNA device refresh from a button click. It spins the refresh button, shows a loading
 * message, and starts a worker thread that, after a delay, has the widget refresh its device list
 * on the main thread.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zalnera.androidphone.nubia.R;

class DlnaRefreshClickListener implements View.OnClickListener {
    final VideoDLNAWidget widget;
    DlnaRefreshClickListener(VideoDLNAWidget widget) {
        super();
        this.widget=widget;
    }

    public void onClick(View view) {
        // The refreshing flag makes clicks during a refresh do nothing; this listener only sets
        // it, never clears it.
        if (!widget.refreshing) {
            widget.refreshing = true;
            // The rotation animation is loaded once and kept on the widget for reuse.
            if (widget.refreshAnimation == null) {
                widget.refreshAnimation = AnimationUtils.loadAnimation(this.widget.context, R.anim.refresh_rotate);
                widget.refreshAnimation.setInterpolator(new LinearInterpolator());
            }
            widget.refreshButton.startAnimation(this.widget.refreshAnimation);
            widget.emptyView.setText(widget.context.getText(R.string.detail_loading_dlna_devices));
            Thread t = new Thread(new DlnaRefreshDelayTask(this));
            t.start();
        }
    }
}
