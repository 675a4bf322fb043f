/*
 * When run, makes the dialog's emotion panel visible; ReplyDialog posts it in keyboardMode.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ShowPanelTask implements Runnable {

    final ReplyDialog dialog;

    ShowPanelTask(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.panelRoot.setVisibility(View.VISIBLE);
    }
}
