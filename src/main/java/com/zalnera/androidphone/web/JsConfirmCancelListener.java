/*
 * Cancel handler for the alert, confirm and prompt dialogs. When a dialog is cancelled, its
 * JsResult is cancelled, so a confirm call sees false.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
    
    final JsResult result;
    final CommonChromeClient owner;
    
    JsConfirmCancelListener(CommonChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
