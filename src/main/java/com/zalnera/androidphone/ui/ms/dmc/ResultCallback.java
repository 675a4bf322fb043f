/*
 * Single-method callback signalled when an operation finishes, carrying no result value.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public interface ResultCallback {
    void onFinished();
}
