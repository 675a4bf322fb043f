/*
 * Callback with two outcomes, one for confirm and one for cancel.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ChannelDetailActionCallback {
    void onConfirm();

    void onCancel();
}
