/*
 * Links WebView callbacks to the owning AdWebView. When a page title arrives, the title is stored
 * in the view's currentUrl field and shown in its title view, and the share button is made
 * visible.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;

class AdWebChromeClient extends WebChromeClient {
	final AdWebView webView;
	AdWebChromeClient(AdWebView adWebView) {
		this.webView = adWebView;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
        LogUtils.info("adlog: webview onReceivedTitle");
        // view.getTitle() is used rather than the title argument, and that one string feeds both
        // currentUrl and the label.
        this.webView.currentUrl = view.getTitle();
        this.webView.titleView.setText(this.webView.currentUrl);
        this.webView.shareButton.setVisibility(View.VISIBLE);
	}
	
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

}
