/*
 * Measures elapsed time with SystemClock.elapsedRealtime across start and pause segments.
 * segmentStart marks the beginning of the running segment, or is 0 while paused, and
 * accumulatedTime sums the finished segments. stop folds both into totalTime and resets them.
 * getTotalTime stops a watch that is still active before reading the total.
 */
package com.zalnera.android.data.model;

import android.os.SystemClock;

public class Stopwatch {
	long accumulatedTime = 0;
	long segmentStart = 0;
	long totalTime = 0;
	public int startCount;
	boolean ended = false;
	boolean active = false;

	public Stopwatch() {
	}

	/**
	 * Runs from the given elapsedRealtime value without counting a start.
	 */
	public Stopwatch(long start) {
		active = true;
		segmentStart = start;
	}

	public void stop(boolean ended) {
		active = false;
		// Returns before touching ended or totalTime when no segment was ever timed, though active
		// has already been cleared.
		if (segmentStart <= 0 && accumulatedTime <= 0) {
			// 停表没有开始
			return;
		}
		this.ended = ended;
		// Example: start at 1000, pause at 1500 adds 500, start at 2000, then stop at 2300 gives
		// totalTime 300 + 500 = 800.
		if (segmentStart <= 0) {
			// 暂停中
			totalTime = accumulatedTime;
		} else {
			totalTime = SystemClock.elapsedRealtime() - segmentStart
					+ accumulatedTime;
		}
		segmentStart = 0;
		accumulatedTime = 0;
	}

	public boolean isEnded() {
		return ended;
	}

	public long getTotalTime() {
		if (active) {
			stop(false);
		}
		return totalTime;
	}

	public void start() {
		active = true;
		// A second start while running keeps the original segment and does not raise startCount.
		if (segmentStart <= 0) {
			segmentStart = SystemClock.elapsedRealtime();
			startCount++;
		}
	}

	/**
	 * 暂停计时
	 */
	public void pause() {
		if (segmentStart > 0) {
			accumulatedTime += (SystemClock.elapsedRealtime() - segmentStart);
		}
		segmentStart = 0;
	}

	/**
	 * 当前用时
	 */
	public long getCurrentTime() {
		// A positive totalTime from an earlier stop is returned ahead of any running segment.
		if (totalTime > 0) {
			return totalTime;
		}
		if (segmentStart <= 0) {
			return accumulatedTime;
		} else {
			return SystemClock.elapsedRealtime() - segmentStart
					+ accumulatedTime;
		}
	}
}
