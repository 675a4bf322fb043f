/*
 * Click listener with an empty body; WebViewToolBar sets it on itself so taps on the bar's
 * background are consumed.
 */
package com.zalnera.androidphone.web;

import android.view.View;

class NoopToolBarClickListener implements View.OnClickListener {
    
    final WebViewToolBar toolBar;
    
    NoopToolBarClickListener(WebViewToolBar toolBar) {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v) {
        // do nothing
    }
}
