/*
 * Focus listener for the relay dialog's input. Gaining focus schedules a ShowKeyboardRunnable for
 * 100 ms later, and losing focus dismisses the dialog if it is showing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class ReplyFocusChangeListener implements View.OnFocusChangeListener {
    final Dialog dialog;
    /**
     * This holds the showEmotionPanel flag. When it is true, the runnable does not show the
     * keyboard, so the emotion panel opened at creation is not covered by it.
     */
    final boolean keepKeyboard;
    final Context context;

    ReplyFocusChangeListener(Dialog replyDialog, boolean showEmotionPanel, Context context) {
        this.dialog = replyDialog;
        this.keepKeyboard = showEmotionPanel;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            new Handler().postDelayed(new ShowKeyboardRunnable(this, view), 100);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
