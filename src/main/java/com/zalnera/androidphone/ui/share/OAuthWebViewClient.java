/*
 * Drives the OAuth login web view. Every navigation is first offered to the activity's
 * handleRedirect, and only URLs it declines are loaded in the view. When a page starts, the
 * activity also gets notifyFailure; when a page finishes, it gets notifySuccess unless
 * interceptUrl claims that URL. Load errors show their description as a toast, and SSL errors
 * cancel the load.
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;

class OAuthWebViewClient extends WebViewClient {
    final OAuthActivity activity;

    OAuthWebViewClient(OAuthActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.error(url);
        // notifySuccess is skipped for URLs that interceptUrl handles.
        if (!activity.interceptUrl(url)) {
            activity.notifySuccess();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.error(url);
        activity.handleRedirect(url);
        activity.notifyFailure();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.info("onReceivedSslError");
        // cancel() stops the load that hit the certificate error, so that page is not shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.error(url);
        if (!activity.handleRedirect(url)) {
            activity.webView.loadUrl(url);
        }
        // Returning true in every case means the WebView never navigates on its own; the explicit
        // loadUrl is the only path to a new page.
        return true;
    }
}
