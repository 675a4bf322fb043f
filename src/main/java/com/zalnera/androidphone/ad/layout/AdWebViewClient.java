/*
 * WebViewClient for AdWebView that refreshes its toolbar and share binding when a page finishes,
 * cancels loads on SSL errors and keeps only http and https navigation inside the WebView.
 */
package com.zalnera.androidphone.ad.layout;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.LogUtils;

class AdWebViewClient extends WebViewClient {
    final AdWebView adWebView;
    
    AdWebViewClient(AdWebView adWebView) {
        this.adWebView = adWebView;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.info("adlog: webview onPageFinished: ");
        if (view != null) {
            if (adWebView.toolBar != null) {
                adWebView.toolBar.onLoaded();
            }
            adWebView.bindShareClick(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
            LogUtils.info("adlog: onReceivedSslError");
            // Cancelling aborts the request, so the page is not shown.
            handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean openInBrowser = true;
        if (url != null) {
            String testUrl = url.toLowerCase().trim();
            if (testUrl.startsWith("http://") || testUrl.startsWith("https://")) {
                openInBrowser = false;
            }
        }
        return openInBrowser;
    }
}
