package com.zalnera.androidphone.ui.ms.remote;

/**
 * Listener notified when an operation completes.
 */
public interface RemoteDoneListener {

    /**
     * Callback notification of operation completion.
     */
    void onComplete();

}
