/*
 * Click listener that shares a page. It builds ShareContent from the title and the URL run through
 * UrlUtils.removePltParam, then opens a ShareDialog with the webView's share listener.
 */
package com.zalnera.androidphone.web;

import android.view.View;

import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.utils.UrlUtils;

class ShareUrlClickListener implements View.OnClickListener {
    
    final CommonWebView webView;
    final String url;
    final String title;
    
    ShareUrlClickListener(CommonWebView webView, String url, String title) {
        this.webView = webView;
        this.url = url;
        this.title = title;
    }
    
    @Override
    public void onClick(View v) {
        ShareContent content = new ShareContent(4, UrlUtils.removePltParam(url), title);
        new ShareDialog(webView.context, content, webView.shareListener).show();
    }
}
