/*
 * Back button handler that routes the tap through the activity's onBackPressed, so the activity's
 * own back handling applies.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final CategoryWebActivity activity;

    WebBackClickListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
