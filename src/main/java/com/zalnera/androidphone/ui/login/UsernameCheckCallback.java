/*
 * Callback that receives whether a username or phone number already exists.
 */
package com.zalnera.androidphone.ui.login;

interface UsernameCheckCallback {
    void onResult(boolean exist);
}
