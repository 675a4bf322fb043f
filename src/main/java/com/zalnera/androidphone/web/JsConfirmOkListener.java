/*
 * Positive-button handler for a JavaScript confirm dialog. Confirming the JsResult makes the
 * page's confirm call return true.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    
    final JsResult result;
    final CommonChromeClient owner;
    
    JsConfirmOkListener(CommonChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
