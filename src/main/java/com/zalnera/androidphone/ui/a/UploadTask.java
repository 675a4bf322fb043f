/*
 * Background step that uploads one zip file and hands the server's reply to the callback.
 */
package com.zalnera.androidphone.ui.a;

import java.io.File;

class UploadTask implements Runnable {

    final String path;
    final int unit;    
    final LogManager manager;
    final LogCallback callback;
    
    UploadTask(LogManager manager, String path, int unit, LogCallback callback) {
        this.manager = manager;
        this.path = path;
        this.unit = unit;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The task ends without calling the callback when the path is null, as it is after a
        // cancel or an unmet collection precondition, or when the file is missing.
        if (path != null && new File(path).exists()) {
            FeedbackUploader uploader = new FeedbackUploader(manager);
            String result = uploader.upload(unit, path);
            if (callback != null) {
                callback.onUploaded(result);
            }
        }
    }
}
