/*
 * Callback told whether a refresh of stored user information succeeded.
 */
package com.zalnera.androidphone.ui.login;

public interface LoginCallback {
    void onUserInfoChanged(boolean succcess);
}
