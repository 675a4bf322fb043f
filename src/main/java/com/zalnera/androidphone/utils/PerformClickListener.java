/*
 * Click handler that forwards any click to the stored view's performClick, so that view's own
 * listener runs; the clicked view is ignored.
 */
package com.zalnera.androidphone.utils;

import android.view.View;

class PerformClickListener implements View.OnClickListener {
    final AdLayoutListener owner;
    final View view;

    PerformClickListener(AdLayoutListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.performClick();
    }
}
