/*
 * Callback that receives an integer progress value.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ProgressValueListener {
    void onProgress(int progress);
}
