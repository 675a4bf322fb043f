/*
 * Turns Tencent SDK callbacks for Qzone shares into ShareListener results. Ret 0 gives 200, any
 * other ret or an error gives -1, and a cancel gives 0. ShareHelper2 shows these as success,
 * failure and no toast.
 */
package com.zalnera.androidphone.ui.share.tencent;

import com.zalnera.androidphone.ui.share.ShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// reports results for channel 7 (Qzone)
class QzoneListener implements IUiListener {
    
    private ShareListener callback;

    final QzoneShare share;

    QzoneListener(QzoneShare share) {
        this.share = share;
    }
    
    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(UiError error) {
        if(callback != null) {
            callback.onShareResult(7, -1, "ERROR_OTHER");
        }
    }

    @Override
    public void onComplete(Object msg) {
        // An absent ret defaults to -1 and is reported as failure. msg must be a JSONObject, or
        // the cast throws ClassCastException.
        int ret = ((JSONObject) msg).optInt("ret", -1);
        if(callback != null) {
            if (ret == 0) {
                callback.onShareResult(7, 200, "SUCCESSED");
            } else {
                callback.onShareResult(7, -1, "ERROR_OTHER");
            }
        }
    }

    @Override
    public void onCancel() {
        if(callback != null) {
            callback.onShareResult(7, 0, "CANCELLED");
        }
    }

}
