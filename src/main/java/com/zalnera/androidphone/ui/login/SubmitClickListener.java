package com.zalnera.androidphone.ui.login;

import android.view.View;

/**
 * Avatar tap: opens the camera-or-gallery choice; the picked image is uploaded in onActivityResult.
 */
class SubmitClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    SubmitClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPickWay();
    }
}
