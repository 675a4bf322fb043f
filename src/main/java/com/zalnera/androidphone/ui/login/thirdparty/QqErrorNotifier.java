/*
 * Runnable that passes a QQ user-info request error to the login listener as a failure that is not
 * a cancel.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

class QqErrorNotifier implements Runnable {
    final QqUserInfoListener host;
    final Throwable error;

    QqErrorNotifier(QqUserInfoListener host, Throwable error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        this.host.listener.onFailure(this.error, false);
    }
}
