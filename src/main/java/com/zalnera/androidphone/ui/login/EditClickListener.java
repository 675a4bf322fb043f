/*
 * Tap handler that only opens the gender picker through RegisterInfoEditActivity.showGenderPicker.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    EditClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGenderPicker();
    }
}
