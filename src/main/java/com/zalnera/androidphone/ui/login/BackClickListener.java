/*
 * Makes a tapped view act like the system back key by forwarding the click to the login screen's
 * onBackPressed.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    BackClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
