/*
 * Base for runnable work that can be stopped from another thread. cancel only sets an atomic flag,
 * so stopping depends on the subclass's run code reading isCancelled.
 */
package com.zalnera.androidphone.ui.live;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CancellableTask implements Runnable {

    private static int counter = 0;

    private final int id = counter++;
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    protected int progress = 0;
    protected int total = 0;

    public int getTotal() {
        return this.total;
    }

    public void cancel() {
        this.cancelled.set(true);
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }
}
