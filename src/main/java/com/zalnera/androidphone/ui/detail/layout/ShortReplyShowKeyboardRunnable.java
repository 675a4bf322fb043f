/*
 * Runs 200 ms after the short reply input gains focus. It shows the soft keyboard for that view,
 * using the activity held by the focus listener that posted it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShortReplyShowKeyboardRunnable implements Runnable {
    final ShortReplyFocusChangeListener focusListener;
    final View view;

    ShortReplyShowKeyboardRunnable(ShortReplyFocusChangeListener focusListener, View view) {
        this.focusListener = focusListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The dialog may have closed during the delay. This check keeps the keyboard from opening
        // once the dialog is gone.
        if (focusListener.dialog.isShowing()) {
            InputMethodManager inputMgr = (InputMethodManager) focusListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
