/*
 * Gives the touched view focus on every touch, first making it focusable in touch mode.
 */
package com.zalnera.androidphone.ui.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchFocusListener implements View.OnTouchListener {
    final SearchResultActivity activity;
    SearchTouchFocusListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        v.requestFocus();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
