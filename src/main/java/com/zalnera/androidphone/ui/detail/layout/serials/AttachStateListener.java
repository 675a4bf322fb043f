/*
 * Ties the animator's overlay container to the attach state of the view it listens on. Attaching
 * creates the overlay at most once; detaching clears the field at once and removes the overlay on
 * a later handler message.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 列表挂到窗口上时，在 Activity 内容区上盖一层透明容器给飞行动画用；离开窗口时拿掉。
 */
class AttachStateListener implements View.OnAttachStateChangeListener {
    final CartFlyAnimator animator;

    AttachStateListener(CartFlyAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Nothing is created when a container already exists or when the view's context is not an
        // Activity, so the container can stay null and code that uses it must check.
        if (animator.container == null && v.getContext() instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) v.getContext()).findViewById(android.R.id.content);
            if (content != null) {
                animator.container = new RelativeLayout(v.getContext());
                content.addView(animator.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        final RelativeLayout container = animator.container;
        // The field is cleared before the posted removal runs, so an attach arriving in between
        // builds a new overlay instead of reusing the one about to be removed.
        animator.container = null;
        // Taken out after the window's detach pass: a view taken out of the content during it
        // leaves a hole in the content's children, which the pass then reaches.
        animator.handler.post(new Runnable() {
            @Override
            public void run() {
                // The captured container may be null, or may already have lost its parent, by the
                // time this runs; both cases do nothing.
                if (container != null && container.getParent() instanceof ViewGroup) {
                    container.removeAllViews();
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }
        });
    }
}
