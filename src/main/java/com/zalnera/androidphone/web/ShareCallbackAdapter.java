/*
 * Share listener that passes the platform and result code of each share result to ShareHelper2 to
 * show a result toast; OAuth results are ignored.
 */
package com.zalnera.androidphone.web;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareCallbackAdapter implements ShareListener {
    
    final CommonWebView webView;
    
    ShareCallbackAdapter(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onShareResult(int platform, int result, String error) {
        ShareHelper2.showResultToast(webView.context, platform, result);
    }
    
    @Override
    public void onOAuthResult(int result, String error) {
    }
}
