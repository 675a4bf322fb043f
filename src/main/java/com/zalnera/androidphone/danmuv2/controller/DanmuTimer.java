/*
 * Playback clock in milliseconds, based on SystemClock.elapsedRealtime and corrected by offset.
 * Pause and resume shift offset by the paused span, seek moves the clock to a target, and syncTo
 * applies a correction either at once or across later ticks. tick must run each frame for time to
 * advance. getTime returns smoothedTime instead of currentTime when smoothing is on.
 */
package com.zalnera.androidphone.danmuv2.controller;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

/**
 *  计时器类
 */
public class DanmuTimer {

    /**
     * 时间偏移量
     */
    private long offset;

    private long currentTime;

    private long lastTime;

    private long smoothedTime;

    private long lastDelta;

    private boolean paused;

    private long startTime;

    private long pauseStart;

    private LinkedList<Long> frameTimes;

    private static int frameInterval = 16;

    private boolean smoothing;

    private long syncDelta;

    private int syncSteps;
    /**
     * Equivalent to calling {@code new DanmuTimer(0)}
     */
    public DanmuTimer() {
        this(0);
    }

    /**
     * Creates a new timer with the given initial time.
     */
    public DanmuTimer(long startTime) {
        frameTimes = new LinkedList<Long>();
        this.startTime = SystemClock.elapsedRealtime();
        // offset starts at 0, so it becomes minus the start time. Created at 30000 and ticked 500
        // ms later, the clock reads 500 + 30000 = 30500.
        offset -= startTime;
        currentTime = smoothedTime = lastTime = startTime;
        paused = false;
    }

    private void updateSmoothedTime() {
        long timeDelta = currentTime - smoothedTime;
        long averageDelta = getAverageFrameTime();

        if (averageDelta < frameInterval) {
            averageDelta = frameInterval;
        }
        // Snaps to real time when drift exceeds a second or frames average over 40 ms. Otherwise
        // it advances one average frame plus 1/16 of the drift, at least 16 ms. Example: an
        // average of 16 while trailing by 32 gives an 18 ms step.
        if (Math.abs(timeDelta) > 1000 || averageDelta > 40) {
            smoothedTime = currentTime;
            lastTime = smoothedTime;
        } else {
            long offset = averageDelta + timeDelta / frameInterval;

            if (offset < frameInterval) {
                offset = frameInterval;
            }

            smoothedTime += offset;
        }
    }

    public void tick() {
        if (!paused) {
            currentTime = SystemClock.elapsedRealtime() - offset - startTime;
            lastDelta = getTime() - lastTime;
            lastTime = getTime();
            frameTimes.add(currentTime);
            // Keeps the last 100 frame times for the average.
            if (frameTimes.size() > 100) {
                frameTimes.removeFirst();
            }
            if (smoothing) {
                updateSmoothedTime();
            }
            if (syncDelta != 0) {
                offset += syncDelta;
                if (--syncSteps <= 0) {
                    syncDelta = 0;
                }
            }
        }
    }

    public void syncTo(long sourceTime) {
        long timeDelta = getTime() - sourceTime;
        // A gap over one second is applied at once. Smaller gaps are split over 1000/16 = 62
        // ticks, so 620 ms becomes 10 ms per tick.
        if (Math.abs(timeDelta) > 1000) {
            Log.d("DanmuTimer", "More than 1 seconds has been synchronized");
            offset += timeDelta;
            syncDelta = 0;
        } else {
            int steps = 1000 / frameInterval;
            syncDelta = steps == 0 ? 0 : timeDelta / steps;
            syncSteps = steps;
            Log.d("DanmuTimer", "DanmuTimer synchronized time :" + timeDelta);
        }
    }

    public void pause() {
        if (!paused) {
            pauseStart = SystemClock.elapsedRealtime();
            paused = true;
        }
    }

    public void seek(long timeDelta) {
        // The argument is the target time, and subtracting currentTime gives the jump. At 10000,
        // seeking to 25000 lowers offset by 15000, so the clock reads about 25000.
        timeDelta -= currentTime;
        offset -= timeDelta;
        currentTime = SystemClock.elapsedRealtime() - offset - startTime;
        smoothedTime = currentTime;
        lastTime = getTime();
        frameTimes.clear();
    }

    /**
     * Resumes the timer after {@code pause()} has been called.
     */
    public void resume() {
        if (paused) {
            // Adds the paused span so time continues from where it stopped; a 3000 ms pause raises
            // offset by 3000.
            offset += SystemClock.elapsedRealtime() - pauseStart;
            paused = false;
        }
    }

    public long getTime() {
        return smoothing ? smoothedTime : currentTime;
    }

    public long getLastDelta() {
        return lastDelta;
    }

    // in millis
    public long getAverageFrameTime() {
        int numFrames = frameTimes.size();
        if (numFrames == 0) {
            return 0;
        }
        // Divides the span of the stored samples by their count: 100 samples spanning 1650 ms give
        // 16.
        long averageDelta = (frameTimes.getLast() - frameTimes.getFirst()) / (numFrames);
        return averageDelta;
    }
}
