/*
 * Sends an error report first and, only when it is accepted, collects every log unit and lets
 * UploadCallback upload the resulting zip. The report's result is kept in a field because the
 * upload later uses it as the id.
 */
package com.zalnera.androidphone.ui.a;

import android.content.Context;

import com.zalnera.android.data.request.ErrorLogReporter;
import com.zalnera.android.data.model.PlayInfo;

class LogUploadJob {
    
    LogCallback listener;
    int result = -1;
    
    PlayInfo request;
    LogManager logManager;
    SuccessCallback callback;
    
    public LogUploadJob(Context context, PlayInfo request, SuccessCallback callback) {
        this.listener = new UploadCallback(this);
        this.logManager = LogManager.getInstance(context);
        this.callback = callback;
        this.request = request;
    }
    
    /**
     * Requests all five units; collectLogs only queues the work, so this method returns at once.
     */
    private void startCollection() {
        LogUnit[] units = new LogUnit[] {
                LogUnit.UNIT_COMMON,
                LogUnit.UNIT_SERVER_RECOMMEND,
                LogUnit.UNIT_SERVER_LIST,
                LogUnit.UNIT_PLAYER,
                LogUnit.UNIT_SDK
        };
        CancelToken cancelToken = new CancelToken();
        logManager.collectLogs(units, listener, cancelToken);
    }
    
    public void run() {
        result = new ErrorLogReporter(request).send();
        // A result of -1 ends the job with onComplete(false) and no log collection.
        if (result == -1) {
            if (callback != null) {
                callback.onComplete(false);
            }
        } else {
            if (callback != null) {
                callback.onComplete(true);
            }
            startCollection();
        }
    }
}
