/*
 * Consumes every touch event by returning true, so touches on the view never reach anything behind
 * it.
 */
package com.zalnera.androidphone.ui.login;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    NoopTouchListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
