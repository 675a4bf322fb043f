/*
 * Logs JavaScript dialogs raised by the page in the OAuth web view and otherwise leaves each to
 * the default WebChromeClient handling. Progress updates pass straight through. Every override
 * returns or calls super, so alerts, confirms, prompts and unload prompts behave exactly as in a
 * plain web view; only the logging is added.
 */
package com.zalnera.androidphone.ui.share;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;

class OAuthChromeClient extends WebChromeClient {
    final OAuthActivity activity;

    OAuthChromeClient(OAuthActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, final String url,
                             final java.lang.String message, final JsResult result) {
        // The URL, message and result object are written at error level, and the super call keeps
        // the default dialog handling.
        LogUtils.error("url:" + url + " message:" + message + " result:" + result);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    android.webkit.JsResult result) {
        // Only the URL is logged for before-unload prompts, not the message.
        LogUtils.error(url);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, final String url,
                               final String message, final JsResult result) {
        LogUtils.error("url:" + url + " message:" + message + " result:" + result);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // defaultValue is passed on to super but not logged.
        LogUtils.error("url:" + url + " message:" + message + " result:" + result);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
