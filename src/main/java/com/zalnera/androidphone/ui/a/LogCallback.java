/*
 * Progress, error, zip-ready and upload-result events from log collection and upload.
 */
package com.zalnera.androidphone.ui.a;

public interface LogCallback {

    void onResult(LogResult result);
    
    void onError(Exception e);
    
    void onUploaded(String result);
    
    void onZipReady(String zipFilePath);
}
