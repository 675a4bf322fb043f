/*
 * Runnable that lowers the AnimProgress value by 15 every 10 ms while the value is at least 1 and
 * the view is not pressed. From 20, the value goes to 5, then to -10, and then it stops.
 */
package com.zalnera.androidphone.ui.detail.layout;

class AnimProgressDecrementer implements Runnable {
    final AnimProgress progress;

    AnimProgressDecrementer(AnimProgress progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        if (progress.progress >= 1 && !progress.pressed) {
            progress.progress -= 15;
            progress.setProgress(progress.progress);
            progress.postDelayed(this, 10);
        }
    }
}
