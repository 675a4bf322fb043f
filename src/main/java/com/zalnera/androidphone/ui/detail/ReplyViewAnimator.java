/*
 * On trigger, removes the replies view from allReplysLayout and starts a 300 ms
 * accelerate-decelerate slide on it.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalnera.androidphone.ui.detail.layout.ActionListener;
import com.zalnera.androidphone.ui.detail.layout.AllReplysView;

class ReplyViewAnimator implements ActionListener {
    final DetailCommentView commentView;
    final AllReplysView replysView;

    ReplyViewAnimator(DetailCommentView view, AllReplysView replysView) {
        this.commentView = view;
        this.replysView = replysView;
    }

    @Override
    public void onTriggered() {
        commentView.allReplysLayout.removeView(replysView);
        // X moves from 0 to one full parent width to the right and Y stays at 0; fill-after keeps
        // the view at the end position.
        Animation animationIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animationIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animationIn.setDuration(300);
        animationIn.setFillAfter(true);
        replysView.startAnimation(animationIn);
    }

}
