/*
 * Click handler that empties the activity's username field and then puts input focus back on it,
 * so the user can type a new name.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearInputClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.usernameField.setText("");
        this.activity.usernameField.requestFocus();
    }
}
