/*
 * Share listener for BaseVideoController. OAuth results are ignored, and each share result shows a
 * toast through ShareHelper2 using the host context, the request type and the error code.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareCallback implements ShareListener {

    BaseVideoController controller;

    ShareCallback(BaseVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onOAuthResult(int requestType, String title) {
    }

    @Override
    public void onShareResult(int requestType, int error, String title) {
        ShareHelper2.showResultToast(controller.getHostContext(), requestType, error);
    }
}
