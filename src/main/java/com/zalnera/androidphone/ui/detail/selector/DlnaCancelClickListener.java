/*
 * Cancel control handler: clears the chosen device so that ActionDialog.dismiss reports null to
 * its callback, then closes the dialog.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;

class DlnaCancelClickListener implements android.view.View.OnClickListener {
    final ActionDialog dialog;

    DlnaCancelClickListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedDevice = null;
        dialog.dismiss();
    }
}
