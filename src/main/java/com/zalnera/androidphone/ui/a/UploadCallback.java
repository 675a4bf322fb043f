/*
 * Listener for LogUploadJob that logs progress. Once a zip path arrives, it goes straight into the
 * upload, using the job's stored report result as the id.
 */
package com.zalnera.androidphone.ui.a;

import com.zalnera.android.util.LogUtils;

class UploadCallback implements LogCallback {

    final LogUploadJob owner;
    
    UploadCallback(LogUploadJob owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResult(LogResult result) {
        LogUtils.error("Alex : " + result.message);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.error("Alex : " + e.toString());
    }

    @Override
    public void onUploaded(String code) {
        // Only the string "1" counts as success; a null from a failed upload takes the failure
        // branch.
        if ("1".equals(code)) {
            LogUtils.error("Alex : upload feedback log success!");
        } else {
            LogUtils.error("Alex : upload feedback log failure!");
        }
    }

    @Override
    public void onZipReady(String zipFilePath) {
        owner.logManager.uploadFeedback(owner.result, zipFilePath, owner.listener);
    }
}
