/*
 * Runnable that notifyLogout posts to the main looper; it calls onLogout on one listener.
 */
package com.zalnera.android.data.account;

final class LogoutNotifier implements Runnable {

    final AccountListener listener;

    LogoutNotifier(AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLogout();
    }
}
