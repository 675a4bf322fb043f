/*
 * Times spans with SystemClock.elapsedRealtime, ignores any span shorter than thresholdMs, and
 * counts each longer span as a stall. start() opens a span and stop() closes it. A startedAt of 0
 * means no span is open, so stop() without start() does nothing. The public fields are only held
 * for callers and are reset by clear().
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.os.SystemClock;

public class PlayTimer {

    public boolean started;
    public int startTime;
    public long markTime;
    public long savedTime;
    public long anchor;

    private int thresholdMs;

    private long startedAt;
    private long accumulated;
    private int stallCount;

    public PlayTimer(int thresholdMs) {
        this.thresholdMs = thresholdMs;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt != 0) {
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            // With thresholdMs of 1000, a 400 ms span adds nothing, and a 1500 ms span adds 1500
            // and one stall.
            if (elapsed < thresholdMs) {
                elapsed = 0;
            } else {
                stallCount++;
            }
            accumulated += elapsed;
            startedAt = 0;
        }
    }

    public int getStallCount() {
        if (getPlayTime() == 0) {
            return 0;
        }
        // An open span already past the threshold counts as one more stall.
        if (startedAt > 0 && SystemClock.elapsedRealtime() - startedAt > thresholdMs) {
            return stallCount + 1;
        } else {
            return stallCount;
        }
    }

    public void restart() {
        // Keeps an open span running from now, but drops the totals.
        if (startedAt > 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        stallCount = 0;
        accumulated = 0;
    }

    public void clear() {
        startedAt = 0;
        accumulated = 0;
        stallCount = 0;

        startTime = 0;
        markTime = 0;
        anchor = 0;
        savedTime = 0;
        started = false;
    }

    public long getPlayTime() {
        long result = 0;
        if (startedAt == 0) {
            result = accumulated;
        } else {
            result = accumulated + (SystemClock.elapsedRealtime() - startedAt);
            result = result >= thresholdMs ? result : 0;
        }

        return result;

    }
}
