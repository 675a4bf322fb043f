/*
 * Click handler that closes the registration screen by finishing RegisterActivity, with no checks
 * or saving first.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    BackClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
