/*
 * Flies a view from a tapped item toward a fixed target while shrinking it, and keeps each flying
 * view so the oldest can be removed first. startFlyAnimation adds the view to container and starts
 * a 600 ms animation set; removeFirstView later takes the earliest view back out. container must
 * be non-null before any flight starts.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CartFlyAnimator {

    /**
     * Holders in the order their flights started; index 0 is the oldest.
     */
    private List<LayoutHolder> flyingViews;
    RelativeLayout container;
    Handler handler;

    public CartFlyAnimator(View layout) {
        layout.addOnAttachStateChangeListener(new AttachStateListener(this));
        handler = new Handler(Looper.getMainLooper());
        flyingViews = new ArrayList<LayoutHolder>();
    }

    /**
     * Hides, unlists and detaches the oldest flying view; an empty list is a no-op.
     */
    final void removeFirstView() {
        if (flyingViews == null || flyingViews.size() <= 0) {
            return;
        }
        final LayoutHolder holder = flyingViews.get(0);
        holder.itemView.setVisibility(View.GONE);
        flyingViews.remove(holder);
        container.removeView(holder.itemView);
    }

    public void startFlyAnimation(final View flyingView, final View serialItem) {

        final int[] loc = new int[2];
        serialItem.getLocationInWindow(loc);

        final LayoutHolder holder = new LayoutHolder(this);
        holder.itemView = flyingView;
        flyingViews.add(holder);
        container.addView(flyingView);

        // Target coordinates come from the static DramaSerialsDownloadView.location, which must be
        // filled before a flight starts.
        int tx = DramaSerialsDownloadView.location[0];
        int ty = DramaSerialsDownloadView.location[1];

        // x and y move in separate animations so y can use its own interpolator; an item at window
        // (120, 400) with target (900, 60) animates the x offset from 120 to 900 linearly and the
        // y offset from 400 to 60.
        TranslateAnimation translate = new TranslateAnimation(loc[0], tx, 0, 0);
        translate.setInterpolator(new LinearInterpolator());
        translate.setRepeatCount(0);
        translate.setFillAfter(true);
        TranslateAnimation shake = new TranslateAnimation(0, 0, loc[1], ty);
        shake.setInterpolator(new ShakeInterpolator(this));
        shake.setRepeatCount(0);
        translate.setFillAfter(true);
        // Shrinks to 5% on both axes around the view's top-left corner.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scale.setRepeatCount(0);
        scale.setFillAfter(true);
        // false lets each child keep its own interpolator; the 600 ms duration set below applies
        // to all three children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scale);
        set.addAnimation(translate);
        set.addAnimation(shake);
        set.setDuration(600);
        flyingView.startAnimation(set);
        set.setAnimationListener(new AnimationEndListener(this));
    }

}
