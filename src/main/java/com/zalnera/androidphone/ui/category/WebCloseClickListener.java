/*
 * Close button handler that finishes CategoryWebActivity directly, without going through its back
 * handling.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {
    final CategoryWebActivity activity;

    WebCloseClickListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
