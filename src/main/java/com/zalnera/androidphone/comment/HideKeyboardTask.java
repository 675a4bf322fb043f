/*
 * When run, calls KeyboardUtil.showKeyboard on the dialog's reply field; ReplyDialog posts it when
 * it opens in non-keyboard mode.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;

class HideKeyboardTask implements Runnable {

    final ReplyDialog dialog;

    HideKeyboardTask(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(dialog.replyEdit);
    }
}
