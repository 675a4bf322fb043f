/*
 * Callback that receives a single integer count.
 */
package com.zalnera.androidphone.ui.download;

public interface CountCallback {
    void onCount(int i);
}
