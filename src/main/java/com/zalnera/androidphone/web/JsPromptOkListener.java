/*
 * Positive-button handler for a JavaScript prompt dialog. It reads the EditText at click time, so
 * the page's prompt call returns whatever the user typed, which starts as the page's default
 * value.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {
    
    final JsPromptResult result;
    final CommonChromeClient owner;
    final EditText input;
    
    JsPromptOkListener(CommonChromeClient owner, JsPromptResult result, EditText input) {
        this.owner = owner;
        this.result = result;
        this.input = input;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
