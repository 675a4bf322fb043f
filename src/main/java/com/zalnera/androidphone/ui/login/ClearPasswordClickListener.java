/*
 * Empties the password field and puts the focus back on it so the user can type again straight
 * away.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearPasswordClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordField.setText("");
        activity.passwordField.requestFocus();
    }
}
