/*
 * Receives the numeric error codes (100, 103, 106) that PlayParser's methods report instead of
 * throwing.
 */
package com.zalnera.android.parse;

public interface ParseCallback {

    void onError(int what, String msg);


}
