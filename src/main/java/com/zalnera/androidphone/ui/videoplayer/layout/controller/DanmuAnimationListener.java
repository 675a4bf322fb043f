/*
 * Listens to the top bar slide-in that ControlBarLayout.onShowControls starts, and acts only when
 * the animation ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.view.animation.Animation;

import com.zalnera.androidphone.danmu.DanmuSwitch;

class DanmuAnimationListener implements Animation.AnimationListener {

    ControlBarLayout controller;

    DanmuAnimationListener(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the danmu button is shown and danmu is ON, this calls onLockChanged(false), which
        // shows no toast and only the one-time danmu tip.
        if (controller.danmuButton.getVisibility() == View.VISIBLE) {
            if (controller.callback == DanmuSwitch.ON) {
                controller.onLockChanged(false);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
