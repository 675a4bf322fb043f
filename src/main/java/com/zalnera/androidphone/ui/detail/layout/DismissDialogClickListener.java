/*
 * Click listener that dismisses the dialog it was built with. ReplyDialogs attaches it to a
 * dialog's outer container.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener(Dialog replyDialog) {
        this.dialog = replyDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
