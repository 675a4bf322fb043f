/*
 * Timer task that advances the start-page ad's clock by the view's frameInterval on each tick and
 * refreshes the countdown display. It posts two one-shot messages: 5 while under one second and 9
 * once closeSeconds is reached. Each tick runs under the view's lock and is skipped while paused.
 * reset() restores the initial state so the task can be reused.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.util.LogUtils;

import java.util.TimerTask;

class StartPageCountdownTask extends TimerTask {

	private volatile boolean paused = false;
	private int elapsedMillis;
	private boolean zeroSent = false;
	private boolean completeSent = false;
	public volatile int durationSeconds;
	public volatile int closeSeconds;
	final StartPageAdView startView;

	StartPageCountdownTask(StartPageAdView startView) {
		this.startView = startView;
	}

	public void pause() {
		this.paused = true;
	}

	public void reset() {
		this.paused = false;
		this.elapsedMillis = 0;
		this.zeroSent = false;
		this.completeSent = false;
		this.durationSeconds = 0;
		this.closeSeconds = 0;
	}

	@Override
	public void run() {
		if (!paused) {
			startView.lock.lock();
			try {
				// paused is checked again after taking the lock, because pause() can be called
				// between the first check and acquiring the lock.
				if (!paused) {
					elapsedMillis += startView.frameInterval;
					LogUtils.info("adlog: count time");
					// Whole seconds elapsed. For example, with a frameInterval of 100 the first
					// nine ticks give 0, so message 5 goes out on the first tick only.
					int seconds = elapsedMillis / 1000;
					startView.updateCountdown(elapsedMillis, durationSeconds * 1000);
					if (seconds == 0 && !zeroSent) {
						zeroSent = true;
						startView.messageHandler.sendMessage(startView.messageHandler
								.obtainMessage(5, startView.requestCount, 0, null));
					}

					// If closeSeconds is still 0, message 9 also fires on the first tick.
					if (seconds >= closeSeconds && !completeSent) {
						completeSent = true;
						startView.messageHandler.sendMessage(startView.messageHandler
								.obtainMessage(9, startView.requestCount, 0, null));
					}
				}
			} finally {
				startView.lock.unlock();
			}
		}
	}
}
