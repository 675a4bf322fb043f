/*
 * Completion callback with a single onDone signal and no result data.
 */
package com.zalnera.androidphone.ui.usercenter;

/*
 * 刷新回调
 */
public interface RefreshCallback {

    void onDone();
}
