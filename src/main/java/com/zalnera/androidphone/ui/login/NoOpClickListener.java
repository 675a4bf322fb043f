/*
 * Click handler that consumes the click and does nothing, leaving the tapped view inert.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    NoOpClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
