/*
 * Runs the lookup on its own thread and waits at most TIMEOUT milliseconds, so a slow resolver
 * cannot hold the caller longer than that.
 */
package com.zalnera.android.util;

import java.net.InetAddress;

/**
 * Checks that a host name resolves within a few seconds.
 */
public class DnsTest {

    private static final long TIMEOUT = 3000;

    private volatile boolean resolved;

    public boolean testDNS(final String host) {
        if (host == null) {
            return false;
        }
        // Cleared before each test; volatile lets the caller see the worker thread's write.
        resolved = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    resolved = InetAddress.getByName(host) != null;
                } catch (Exception e) {
                    LogUtils.error("dns " + host + " " + e);
                }
            }
        });
        t.start();
        try {
            t.join(TIMEOUT);
        } catch (InterruptedException e) {
        }
        // A lookup that finishes after the wait reports false to this caller.
        return resolved;
    }
}
