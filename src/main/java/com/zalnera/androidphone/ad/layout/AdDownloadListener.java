/*
 * Turns a WebView download request from an ad page into a browser visit: it logs the request,
 * hides the ad web view through its visibility listener if one is set, and then opens the URL in
 * the external browser.
 */
package com.zalnera.androidphone.ad.layout;

import android.webkit.DownloadListener;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.BrowserLauncher;

public class AdDownloadListener implements DownloadListener {
    final AdWebView adWebView;
    
    public AdDownloadListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.error("tester " + url + "," + userAgent + "," +
                contentDisposition + "," + mimetype
                + "," + contentLength);
        AdWebViewVisibilityListener listener = adWebView.listener;
        if (listener != null) {
            listener.hide(adWebView);
        }
        // Only the URL is passed on; user agent, MIME type and length are used just for the log.
        new BrowserLauncher(adWebView.mContext).openInBrowser(url);
    }
}
