/*
 * Runnable that notifyLogin posts to the main looper; it calls onLogin on one listener.
 */
package com.zalnera.android.data.account;

final class LoginNotifier implements Runnable {

    final AccountListener listener;

    LoginNotifier(AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLogin();
    }
}
