/*
 * Runnable that starts a third-party login task on the shared AsyncTask thread pool.
 * ThirdPartyLogin posts it to the UI thread, so the task is started from there.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.os.AsyncTask;

import com.zalnera.androidphone.ui.login.ThirdPartLoginTask;

class AsyncLoginStarter implements Runnable {
    final ThirdPartyLogin host;
    final ThirdPartLoginTask task;

    AsyncLoginStarter(ThirdPartyLogin host, ThirdPartLoginTask task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
