/*
 * Share callback for AdWebView that shows a result toast through ShareHelper2 for each finished
 * share; OAuth results are ignored.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
    final AdWebView adWebView;
    
    ShareResultListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onOAuthResult(int source, String accessToken) {
        
    }

    @Override
    public void onShareResult(int source, int result, String status) {
        ShareHelper2.showResultToast(adWebView.mContext, source, result);
    }
}
