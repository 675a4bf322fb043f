/*
 * Close control handler, same as cancel: it clears selectedDevice before dismissing, so the
 * callback is told that no device was picked.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;

class DlnaDismissClickListener implements android.view.View.OnClickListener {
    final ActionDialog dialog;

    DlnaDismissClickListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedDevice = null;
        dialog.dismiss();
    }
}
