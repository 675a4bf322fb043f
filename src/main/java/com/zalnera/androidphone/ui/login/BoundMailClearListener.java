/*
 * Empties the email input of the bind-mail screen when the clear control is tapped.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class BoundMailClearListener implements View.OnClickListener {
    final BoundMailActivity activity;
    
    BoundMailClearListener(BoundMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.emailField.setText("");
    }

}
