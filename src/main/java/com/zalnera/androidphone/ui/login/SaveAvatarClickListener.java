/*
 * Click handler that only opens the birthday date picker through
 * RegisterInfoEditActivity.showBirthdayPicker.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class SaveAvatarClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    SaveAvatarClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayPicker();
    }
}
