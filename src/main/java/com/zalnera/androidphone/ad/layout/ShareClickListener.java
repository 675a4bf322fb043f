/*
 * Share-button handler that opens a ShareDialog for the page URL given at construction, with
 * results going to AdWebView.mShareListener.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.utils.UrlUtils;

class ShareClickListener implements View.OnClickListener {
    final AdWebView adWebView;
    final String url;
    
    ShareClickListener(AdWebView adWebView, String url) {
        this.adWebView = adWebView;
        this.url = url;
    }
    
    @Override
    public void onClick(View v) {
        // Type 4 content: the URL with its plt parameter removed, plus currentUrl, or an empty
        // string when that is null.
        ShareContent shareContent = new ShareContent(4, UrlUtils.removePltParam(url),
                adWebView.currentUrl == null ? "" : adWebView.currentUrl);
        ShareDialog sd = new ShareDialog(adWebView.mContext, shareContent, adWebView.mShareListener);
        sd.show();
        LogUtils.error("share url: " + url + " title: " + adWebView.currentUrl);
    }
}
