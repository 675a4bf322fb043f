package com.zalnera.androidphone.ui.login;

import android.view.View;

/**
 * Hands the click to the activity's submit.
 */
class SubmitClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    SubmitClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
