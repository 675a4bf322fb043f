package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptOkListener implements DialogInterface.OnClickListener {
    
    final JsPromptResult result;
    final CommonChromeClient owner;
    
    JsPromptOkListener(CommonChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
