/*
 * Makes a back button act like the system back key by calling onBackPressed on its context, which
 * must be an Activity.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BackButton button;

    BackClickListener(BackButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ((Activity) button.getContext()).onBackPressed();
    }
}
