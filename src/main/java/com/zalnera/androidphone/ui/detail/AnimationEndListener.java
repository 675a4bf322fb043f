/*
 * Animation listener that waits for the animation to end, then hides the given view and empties
 * and hides the owner's popup container; start and repeat events are ignored.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ChannelDetailActivity owner;
    final View view;

    AnimationEndListener(ChannelDetailActivity channelDetailActivity, View errorView) {
        owner = channelDetailActivity;
        view = errorView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs only after the animation has finished, so the view stays visible while it
        // animates out.
        view.setVisibility(View.GONE);
        owner.popupContainer.removeAllViews();
        owner.popupContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
