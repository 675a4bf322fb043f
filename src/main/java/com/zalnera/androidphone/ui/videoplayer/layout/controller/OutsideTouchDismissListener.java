/*
 * Dismisses the dialog when a touch is released below the height of the selector's title view,
 * measured from the top of the touched view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismissListener implements View.OnTouchListener {
    final Dialog dialog;
    final VideoSelector selector;

    OutsideTouchDismissListener(final VideoSelector videoSelector, final Dialog dialog) {
        super();
        this.selector = videoSelector;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getY() > this.selector.titleView.getHeight()) {
            this.dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the view still handles it. For example,
        // with a 120-pixel title view, a release at y 200 dismisses the dialog and still reaches
        // the view.
        return false;
    }
}
