/*
 * Runs 200 ms after the reply input gains focus. It asks the input method service to show the soft
 * keyboard for the focused view, reading the dialog and activity from the focus listener that
 * posted it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ActivityShowKeyboardRunnable implements Runnable {
    final ActivityReplyFocusListener focusListener;
    final View view;

    ActivityShowKeyboardRunnable(ActivityReplyFocusListener focusListener, View view) {
        this.focusListener = focusListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The dialog may have been dismissed during the delay. Without this check the keyboard
        // could open over a dialog that is gone.
        if (focusListener.dialog.isShowing()) {
            InputMethodManager inputMgr = (InputMethodManager) focusListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
