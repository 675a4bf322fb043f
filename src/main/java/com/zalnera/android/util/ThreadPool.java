/*
 * Runs submitted tasks on a lazily created cached pool, which grows threads on demand; shutdown
 * drops the pool, and the next add builds a fresh one. Both methods share one lock.
 */
package com.zalnera.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work.
 */
public class ThreadPool {

    private static ExecutorService pool;

    public static synchronized void add(Runnable r) {
        if (r == null) {
            return;
        }
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        pool.execute(r);
    }

    public static synchronized void shutdown() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
