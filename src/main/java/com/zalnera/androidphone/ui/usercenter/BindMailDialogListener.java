/*
 * Only when the positive button is pressed, this dialog listener opens BoundMailActivity from the
 * personal detail activity with request code 34949, so the result returns to that activity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidphone.ui.login.BoundMailActivity;

class BindMailDialogListener implements DialogInterface.OnClickListener {

    final PersonalDetailActivity activity;

    BindMailDialogListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final Intent intent = new Intent(activity, BoundMailActivity.class);
            activity.startActivityForResult(intent, 34949);
        }
    }
}
