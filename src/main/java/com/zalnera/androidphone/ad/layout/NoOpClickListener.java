/*
 * Click handler for an AdWebView that does nothing; registering it still makes the view clickable.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AdWebView adWebView;
    
    NoOpClickListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onClick(View v) {
    }
}
