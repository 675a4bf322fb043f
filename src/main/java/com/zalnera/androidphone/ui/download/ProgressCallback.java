/*
 * Callback that receives a single integer progress value.
 */
package com.zalnera.androidphone.ui.download;

public interface ProgressCallback {
    void onProgress(int i);
}
