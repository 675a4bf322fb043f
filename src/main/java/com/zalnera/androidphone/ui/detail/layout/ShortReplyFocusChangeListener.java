/*
 * Focus listener for the short reply dialog's input. Gaining focus schedules a
 * ShortReplyShowKeyboardRunnable for 200 ms later, and losing focus dismisses the dialog if it is
 * showing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class ShortReplyFocusChangeListener implements View.OnFocusChangeListener {
    final Dialog dialog;
    final Activity activity;

    ShortReplyFocusChangeListener(Dialog replyDialog, Activity activity) {
        this.dialog = replyDialog;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The runnable checks that the dialog is still showing. So if focus leaves and the
            // dialog is dismissed within 200 ms, no keyboard appears.
            new Handler().postDelayed(new ShortReplyShowKeyboardRunnable(this, view), 200);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
