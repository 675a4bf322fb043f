/*
 * Reports whether the error report was accepted, before any logs are collected.
 */
package com.zalnera.androidphone.ui.a;

public interface SuccessCallback {

    void onComplete(boolean ok);
}
