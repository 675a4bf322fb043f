/*
 * Click listener for the register info edit screen whose onClick does nothing.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class RegisterInfoEditClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    RegisterInfoEditClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
