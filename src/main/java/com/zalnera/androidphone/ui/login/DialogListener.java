/*
 * Dialog listener for the login screen: confirming starts the third-party login flow, while
 * cancelling does nothing.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.layout.SimpleDialog;

class DialogListener implements SimpleDialog.OnCustomDialogListener {
    final LoginActivity activity;

    DialogListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startThirdPartyLogin();
    }

    @Override
    public void onCancel() {
    }
}
