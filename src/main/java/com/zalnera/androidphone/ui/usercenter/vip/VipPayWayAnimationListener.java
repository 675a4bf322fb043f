/*
 * When the hide slide ends, sets the whole layout, backdrop included, to GONE so it no longer
 * draws or takes touches. Start and repeat events are ignored.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;
import android.view.animation.Animation;

/**
 * 支付界面动画执行时间监听
 */
class VipPayWayAnimationListener implements Animation.AnimationListener {
    final VipPayWayLayout layout;

    VipPayWayAnimationListener(VipPayWayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
