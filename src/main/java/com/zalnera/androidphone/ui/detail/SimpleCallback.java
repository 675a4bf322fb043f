/*
 * Declares a one-method callback, onDone, with no arguments and no result.
 */
package com.zalnera.androidphone.ui.detail;

public interface SimpleCallback {
    void onDone();
}
