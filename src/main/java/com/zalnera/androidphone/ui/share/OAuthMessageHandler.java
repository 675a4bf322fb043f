/*
 * Shows the OAuth screen's loading dialog on message 0 and dismisses it on message 1, both on this
 * handler's thread. Both are skipped while the activity is paused, and any other message code is
 * ignored.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;

class OAuthMessageHandler extends Handler {
    final OAuthActivity activity;

    OAuthMessageHandler(OAuthActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!activity.paused){
                    activity.loadingDialog.show();
                }
                break;
            case 1:
                if (!activity.paused) {
                    activity.loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
