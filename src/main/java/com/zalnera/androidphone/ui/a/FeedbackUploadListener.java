/*
 * Result listener handed to the feedback upload request; it only logs the outcome and never passes
 * anything back to the uploader it holds.
 */
package com.zalnera.androidphone.ui.a;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

class FeedbackUploadListener implements HttpUtils.HttpResultListener {

    final FeedbackUploader uploader;
    
    FeedbackUploadListener(FeedbackUploader uploader) {
        this.uploader = uploader;
    }

    public void logSuccess(BaseLocalModel result) {
        LogUtils.error("upload feedback file success!");
    }

    @Override
    public void onFail(Throwable throwable) {
        LogUtils.error("upload feedback file error!", throwable);
    }
    
    @Override
    public void onSuccess(Object result) {
        // The cast assumes a BaseLocalModel, so a result of any other type throws
        // ClassCastException here.
        logSuccess((BaseLocalModel) result);
    }
}
