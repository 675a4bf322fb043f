package com.zalnera.androidphone.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.LogUtils;

/**
 * 用外部应用打开下载链接
 */
class WebDownloadListener implements DownloadListener {
    
    final CommonWebView webView;
    
    WebDownloadListener(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        LogUtils.error(url + "," + userAgent + "," + contentDisposition + "," + mimetype + ","
                + contentLength);
        // Downloads are handed to whatever app handles VIEW for the URL. If no app can, the
        // download is only logged.
        Intent browser = new Intent("android.intent.action.VIEW");
        browser.setData(Uri.parse(url));
        try {
            webView.context.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(e.toString());
        }
    }
}
