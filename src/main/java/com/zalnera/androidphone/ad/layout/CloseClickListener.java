/*
 * Close-button handler that hides the AdWebView through its visibility listener; a click does
 * nothing when no listener is set.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AdWebView adWebView;
    
    CloseClickListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onClick(View v) {
        AdWebViewVisibilityListener listener = adWebView.listener;
        if (listener != null) {
            listener.hide(adWebView);
        }
    }
}
