/*
 * Lets callers start an AsyncTask through an exchangeable execution strategy.
 */
package com.zalnera.androidphone.ui.barcode.common.executor;

import android.os.AsyncTask;

public interface TaskExecutor {

    <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
