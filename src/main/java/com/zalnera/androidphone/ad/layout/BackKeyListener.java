/*
 * Back-key handler that closes an AdWebView through its visibility listener.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final AdWebView adWebView;
    
    BackKeyListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = false;
        // Key code 4 is KEYCODE_BACK; only the press is handled, so the release goes through as
        // usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 4) {
            AdWebViewVisibilityListener listener = adWebView.listener;
            if (listener != null) {
                listener.hide(adWebView);
                // Detached after one use; with no listener set, false leaves the key to the
                // system.
                adWebView.webView.setOnKeyListener(null);
                processed = true;
            }
        }
        return processed;
    }
}
