/*
 * Page-load client for a CommonWebView that drives its loading spinner, error layout, share
 * button, toolbar and load callback, and routes link clicks to WebComponentManager. The errorShown
 * flag links the callbacks. onPageStarted hides the error layout, and onReceivedError sets the
 * flag. onPageFinished shows the layout if the flag is set, then clears it. Titles reported during
 * an erroneous load are blanked before they reach invokeJsCallback.
 */
package com.zalnera.androidphone.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.LogUtils;

import java.net.URL;

/**
 * @description WebViewClient
 */
class CommonViewClient extends WebViewClient {
    
    final CommonWebView webView;
    
    CommonViewClient(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        if(view != null) {
            String title = view.getTitle();
            LogUtils.debug("vivi_webview_url:" + url);
            LogUtils.debug("vivi_webview_title:" + title);
            if(!webView.pageLocked) {
                webView.updateShareButton(url, title);
            }
            if(!TextUtils.isEmpty(title)) {
                try {
                    URL u = new URL(url);
                    if(!title.equals(url) && !title.startsWith(u.getAuthority())) {
                        webView.invokeJsCallback(webView.errorShown ? "" : title);
                    }
                } catch (Exception e) {
                }
            }
        }
        if (webView.errorShown) {
            webView.errorLayout.setVisibility(View.VISIBLE);
        }
        //取消加载动画
        webView.playerProgress.setVisibility(View.GONE);
        if (null != webView.toolBar) {
            webView.toolBar.onLoaded();
        } 
        // Cleared only after the checks above have read it, so the next load starts without an
        // error.
        webView.errorShown = false;
        if(null != webView.loadCallback) {
            webView.loadCallback.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //隐藏错误提示
        webView.errorLayout.setVisibility(View.GONE);
        //显示加载动画
        webView.playerProgress.setVisibility(View.VISIBLE);
        LogUtils.debug("vivi_webview_onPageStarted:" + webView.errorShown);
        if(null != webView.shareView) {
            webView.shareView.setVisibility(View.GONE);
        }
        if(null != webView.loadCallback) {
            webView.loadCallback.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        webView.errorShown = true;
        LogUtils.error("vivi_webview_onReceivedError:" + webView.errorShown  + "," +errorCode + "," +description);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.info("onReceivedSslError");
        // Cancelling aborts the load of any page with a certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url == null) {
            // A null URL is reported as handled, so WebView does not load it.
            return true;
        }
        return WebComponentManager.getInstance().dispatchUrl(webView.webView, webView.nativeContext,
                url, new EmptyWebComponentCallback(this));
    }
}
