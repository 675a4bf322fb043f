/*
 * Generic callback carrying a success flag, a message and a typed result.
 */
package com.zalnera.androidphone.ui.login;

public interface ResultCallback<T> {
    void onResult(boolean status, String msg, T t);
}
