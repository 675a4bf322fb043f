/*
 * Supplies a TaskExecutor through InterfaceManager. It gives DefaultAsyncTaskExec to the
 * superclass and registers one more implementation by class name under key 11.
 */
package com.zalnera.androidphone.ui.barcode.common.executor;

import com.zalnera.androidphone.ui.barcode.common.InterfaceManager;

public final class TaskExecutorBuilder extends InterfaceManager<TaskExecutor> {

    public TaskExecutorBuilder() {
        super(TaskExecutor.class, new DefaultAsyncTaskExec());
        addInterface(11, "com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");
    }

}
