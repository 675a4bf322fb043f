/*
 * Show and hide hooks for an AdWebView, implemented by AdWebViewSlideAnimator.
 */
package com.zalnera.androidphone.ad.layout;

public interface AdWebViewVisibilityListener {
    void show(AdWebView webView);
    
    void hide(AdWebView webView);
}
