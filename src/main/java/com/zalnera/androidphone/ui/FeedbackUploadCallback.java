/*
 * Relays log-collection callbacks during feedback submission. Once the log archive is ready, its
 * path is uploaded together with the activity's selected issue id and feedback listener; results,
 * errors and upload codes are only logged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.a.LogCallback;
import com.zalnera.androidphone.ui.a.LogResult;

/**
 * The Class FeedbackUploadCallback.
 */
class FeedbackUploadCallback implements LogCallback {

    final FeedbackActivity feedbackActivity;

    /**
     * Instantiates a new feedback upload callback.
     */
    FeedbackUploadCallback(FeedbackActivity feedbackactivity) {

        feedbackActivity = feedbackactivity;
    }

    /*
     * (non-Javadoc)
     * @see com.zalnera.androidphone.ui.a.LogCallback#onResult(com.zalnera.androidphone.ui.a.LogResult)
     */
    @Override
    public void onResult(LogResult logresult) {
        LogUtils.error("Tom : " + logresult.message);

    }

    /*
     * (non-Javadoc)
     * @see com.zalnera.androidphone.ui.a.LogCallback#onError(java.lang.Exception)
     */
    @Override
    public void onError(Exception ex) {
        LogUtils.error("Tom : " + ex.toString());
    }

    /*
     * (non-Javadoc)
     * @see com.zalnera.androidphone.ui.a.LogCallback#onUploaded(java.lang.String)
     */
    @Override
    public void onUploaded(String s) {
        // Only the exact string "1" is logged as success; null or any other code is logged as
        // failure.
        if ("1".equals(s)) {
            LogUtils.error("Tom : upload feedback log success!");
        } else {
            LogUtils.error("Tom : upload feedback log failure!");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.zalnera.androidphone.ui.a.LogCallback#onZipReady(java.lang.String)
     */
    @Override
    public void onZipReady(String filename) {
        // The issue id is a static field, so it is read from the activity class rather than from
        // this instance.
        feedbackActivity.feedbackHelper.uploadFeedback(
                FeedbackActivity.selectedIssueId, filename,
                feedbackActivity.feedbackListener);

    }
}
