/*
 * Handles focus changes on a reply dialog's input field. Gaining focus schedules an
 * ActivityShowKeyboardRunnable for 200 ms later. Losing focus dismisses the dialog if it is still
 * showing. Its two fields are package-visible so the runnable can read them.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class ActivityReplyFocusListener implements View.OnFocusChangeListener {
    final Dialog dialog;
    final Activity activity;

    ActivityReplyFocusListener(Dialog replyDialog, Activity activity) {
        this.dialog = replyDialog;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The delay gives the dialog time to settle before the keyboard is requested. The
            // runnable checks again that the dialog is showing, so a dismissal within the 200 ms
            // shows no keyboard.
            new Handler().postDelayed(new ActivityShowKeyboardRunnable(this, view), 200);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
