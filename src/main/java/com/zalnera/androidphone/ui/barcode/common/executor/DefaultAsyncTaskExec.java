/*
 * Starts an AsyncTask with the plain execute call and passes the arguments through unchanged.
 */
package com.zalnera.androidphone.ui.barcode.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExec implements TaskExecutor {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.execute(args);
    }

}
