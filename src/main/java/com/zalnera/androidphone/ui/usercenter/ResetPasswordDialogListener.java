/*
 * Only when the positive button is pressed, this dialog listener starts ResertPasswordActivity
 * from the personal detail activity with request code 34950, so the result comes back to that
 * activity; other buttons do nothing.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {

    final PersonalDetailActivity activity;

    ResetPasswordDialogListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final Intent intent = new Intent(activity, ResertPasswordActivity.class);
            activity.startActivityForResult(intent, 34950);
        }
    }
}
