/*
 * Positive-button handler for a JavaScript alert dialog. Confirming the JsResult lets the page's
 * alert call return so the script continues.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    
    final JsResult result;
    final CommonChromeClient owner;
    
    JsAlertOkListener(CommonChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
