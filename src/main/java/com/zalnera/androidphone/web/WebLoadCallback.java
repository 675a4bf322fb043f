/*
 * Load notifications that CommonViewClient forwards from WebView's page start and finish events.
 */
package com.zalnera.androidphone.web;

/**
 * webview加载url用的Callback
 * 
 */
public interface WebLoadCallback {
    void onPageFinished(String url);

    void onPageStarted(String url);
}
