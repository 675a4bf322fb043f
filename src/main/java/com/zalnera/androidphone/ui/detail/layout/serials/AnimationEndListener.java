/*
 * Reacts only to the end of a flight animation by handing the animator's removeFirstView call to
 * its handler; start and repeat events are ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.animation.Animation;

/**
 * 飞行动画结束后把最早的那个副本拿掉（放到下一轮消息里，避免在动画回调中改动视图树）。
 */
class AnimationEndListener implements Animation.AnimationListener {
    final CartFlyAnimator animator;

    AnimationEndListener(CartFlyAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // One removal is posted for each finished animation.
        animator.handler.post(new Runnable() {
            @Override
            public void run() {
                animator.removeFirstView();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
