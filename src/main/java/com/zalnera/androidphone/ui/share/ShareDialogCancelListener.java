/*
 * Cancel-button handler: closes the dialog and, if a listener is set, reports share type -1, code
 * 0 and the message "CANCELLED".
 */
package com.zalnera.androidphone.ui.share;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareDialogCancelListener(ShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null){
            dialog.listener.onShareResult(-1, 0, "CANCELLED");
        }
    }
}
