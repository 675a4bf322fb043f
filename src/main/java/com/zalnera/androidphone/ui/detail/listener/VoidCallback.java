/*
 * Callback with no arguments or result, fired through onTriggered.
 */
package com.zalnera.androidphone.ui.detail.listener;

public interface VoidCallback {
    void onTriggered();
}
