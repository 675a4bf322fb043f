/*
 * Same lazy lifecycle as ThreadPool, but with one worker, so tasks run strictly one after another
 * in submission order; shutDown lets queued tasks finish and accepts no more until add recreates
 * the pool.
 */
package com.zalnera.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A second, single-thread pool for work that must run in order.
 */
public class ThreadPool2 {

    private static ExecutorService pool;

    public static synchronized void add(Runnable r) {
        if (r == null) {
            return;
        }
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
        }
        pool.execute(r);
    }

    public static synchronized void shutDown() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
