/*
 * Enlarges one view's touch target by 15 pixels on every side, installing the grown rectangle as a
 * TouchDelegate on a second view.
 */
package com.zalnera.androidphone.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View sourceView;
    final View delegateView;

    TouchAreaExpander(View sourceView, View delegateView) {
        this.sourceView = sourceView;
        this.delegateView = delegateView;
    }
    
    @Override
    public void run() {
        Rect rect = new Rect();
        // getHitRect gives parent coordinates, so delegateView must be sourceView's parent; a hit
        // rect of (10,20,110,70) grows to (-5,5,125,85).
        sourceView.getHitRect(rect);

        rect.left -= 15;
        rect.right += 15;
        rect.bottom += 15;
        rect.top -= 15;

        TouchDelegate touchDelegate = new TouchDelegate(rect, sourceView);
        delegateView.setTouchDelegate(touchDelegate);
    }
}
