package com.zalnera.androidphone.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyFilter implements DialogInterface.OnKeyListener {
    SearchKeyFilter() {
    }

    /**
     * Consumes search key events whose repeat count is 0, so the dialog ignores them. Repeated
     * presses and all other keys pass through.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
    }
}
