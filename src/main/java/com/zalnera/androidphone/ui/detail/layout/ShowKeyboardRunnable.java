/*
 * Runs 100 ms after the relay dialog's input gains focus. It shows the soft keyboard for that
 * view, but only if the dialog is still showing and was not opened with the emotion panel.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ReplyFocusChangeListener focusListener;
    final View view;

    ShowKeyboardRunnable(ReplyFocusChangeListener focusListener, View view) {
        this.focusListener = focusListener;
        this.view = view;
    }

    @Override
    public void run() {
        // If the dialog has closed during the delay, or the emotion panel was open at creation,
        // the keyboard stays hidden.
        if (focusListener.dialog.isShowing() && !focusListener.keepKeyboard) {
            InputMethodManager inputMgr = (InputMethodManager) focusListener.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
