/*
 * Turns Tencent SDK callbacks into ShareListener results. A completion JSON with ret 0 gives 200,
 * any other ret or an error gives -1, and a cancel gives 0. When no callback is set, results are
 * dropped.
 */
package com.zalnera.androidphone.ui.share.tencent;

import com.zalnera.androidphone.ui.share.ShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// reports results for channel 6 (QQ)
class QqListener implements IUiListener {
    
    private ShareListener callback;

    final QqShare share;

    QqListener(QqShare share) {
        this.share = share;
    }
    
    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(UiError error) {
        if(callback != null) {
            callback.onShareResult(6, -1, "ERROR_OTHER");
        }
    }

    @Override
    public void onComplete(Object msg) {
        // A missing ret reads as -1 and counts as failure. msg must be a JSONObject, or the cast
        // throws.
        int ret = ((JSONObject) msg).optInt("ret", -1);
        if(callback != null) {
            if (ret == 0) {
                callback.onShareResult(6, 200, "SUCCESSED");
            } else {
                callback.onShareResult(6, -1, "ERROR_OTHER");
            }
        }
    }

    @Override
    public void onCancel() {
        if(callback != null) {
            callback.onShareResult(6, 0, "CANCELLED");
        }
    }

}
