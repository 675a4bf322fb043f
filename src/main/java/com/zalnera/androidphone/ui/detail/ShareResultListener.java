/*
 * Share listener for the detail activity. OAuth results are ignored, and each share result is
 * shown through ShareHelper2 from the action and package ids; the package name is not used.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
    final ChannelDetailActivity owner;

    ShareResultListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onOAuthResult(int actionId, String oauthId) {
        // do nothing
    }

    @Override
    public void onShareResult(int actionId, int pkgId, String pkgName) {
        ShareHelper2.showResultToast(owner, actionId, pkgId);
    }
}
