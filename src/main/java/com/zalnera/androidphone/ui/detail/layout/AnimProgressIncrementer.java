/*
 * Runnable that raises the AnimProgress value by 15 every 10 ms while the view is pressed, up to
 * 360, so from 0 it takes 24 steps. The run that finds the value at exactly 360 fires the
 * listener's onClick with the stored view.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class AnimProgressIncrementer implements Runnable {
    final View view;
    final AnimProgress progress;

    AnimProgressIncrementer(AnimProgress progress, View view) {
        this.progress = progress;
        this.view = view;
    }

    @Override
    public void run() {
        if (progress.progress == 360 && progress.listener != null) {
            progress.listener.onClick(view);
        }
        if (progress.progress < 360 && progress.pressed) {
            progress.progress += 15;
            progress.setProgress(progress.progress);
            progress.postDelayed(this, 10);
        }
    }
}
