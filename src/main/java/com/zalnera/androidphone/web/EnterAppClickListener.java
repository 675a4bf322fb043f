/*
 * Click listener that finishes the hosting Activity.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class EnterAppClickListener implements View.OnClickListener {
    
    final CommonWebView webView;
    
    EnterAppClickListener(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onClick(View v) {
        try {
            ((Activity) webView.context).finish();
        } catch (Exception e) {
            // A context that is not an Activity throws ClassCastException here, which is only
            // logged.
            LogUtils.error("" + e);
        }
    }
}
