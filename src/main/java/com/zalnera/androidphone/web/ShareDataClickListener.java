/*
 * Click listener that opens a ShareDialog for fixed share content, using the webView's share
 * listener. The dialog is locked when the webView's autoLoad is set. If pageLocked is set, the
 * statusListener's onClick is also invoked after the dialog is shown.
 */
package com.zalnera.androidphone.web;

import android.view.View;

import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;

class ShareDataClickListener implements View.OnClickListener {
    
    final CommonWebView webView;
    final ShareContent shareData;
    
    ShareDataClickListener(CommonWebView webView, ShareContent shareData) {
        this.webView = webView;
        this.shareData = shareData;
    }
    
    @Override
    public void onClick(View v) {
        ShareDialog shareDialog = new ShareDialog(webView.context, shareData, webView.shareListener);
        shareDialog.setLocked(webView.autoLoad);
        shareDialog.show();
        if(webView.pageLocked) {
            webView.statusListener.onClick();
        }
    }
}
