/*
 * Click listener that does nothing on click; it only keeps the CommonWebView it was created with.
 */
package com.zalnera.androidphone.web;

import android.view.View;

class ErrorLayoutClickListener implements View.OnClickListener {
    
    final CommonWebView webView;
    
    ErrorLayoutClickListener(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onClick(View v) {
    }
}
