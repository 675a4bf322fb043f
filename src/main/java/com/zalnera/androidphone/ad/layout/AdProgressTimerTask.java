/*
 * Periodic TimerTask that tracks how far a VAST ad has played, pushes the remaining seconds to
 * VastAdView and posts one-shot tracking messages to the view's handler: 5 start, 6 first
 * quartile, 7 midpoint, 8 third quartile, 9 complete. Each tick runs under adView.lock, and every
 * message carries adView.requestCount in arg1 so the handler can drop ticks from an older request.
 * reset() clears progress and the fired flags so the task can time another ad.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.ad.vast.model.AdMode;

import java.util.TimerTask;

class AdProgressTimerTask extends TimerTask {
	public volatile int trackingType;
	public volatile int totalSeconds, remainingSeconds;
	public volatile int durationSeconds;// 单个广告播放时长
	/**
	 * When true, run leaves remainingSeconds as it was set from outside.
	 */
	public volatile boolean timeFixed;
	private volatile boolean paused = false;
	private boolean startFired = false;
	private boolean firstQuartileFired = false;
	private boolean midpointFired = false;
	private boolean thirdQuartileFired = false;
	private boolean completeFired = false;
	int elapsedMillis;
	
	final VastAdView adView;
	
	AdProgressTimerTask(VastAdView adView) {
	    this.adView = adView;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void reset() {
	    paused = false;
	    elapsedMillis = 0;
	    startFired = false;
	    firstQuartileFired = false;
	    midpointFired = false;
	    thirdQuartileFired = false;
	    completeFired = false;
	    remainingSeconds = 0;
	    totalSeconds = 0;
	    durationSeconds = 0;
		timeFixed = false;
	}

	@Override
	public void run() {
		// Unlocked check skips taking the lock on paused ticks.
		if (paused)
			return;

		adView.lock.lock();
		try {
			// Checked again because pause may have been called while waiting for the lock.
			if (paused) {
				return;
			} else {
				// 计算已播放时间
				if(this.trackingType == AdMode.MODE_NON_LINEAR && adView.adCallback != null) {
					// Non-linear ads read the player position; other modes add one refresh
					// interval per tick.
					this.elapsedMillis = adView.adCallback.getPlayPosition();
				} else {
					this.elapsedMillis += VastAdView.refreshInterval;// 累加取样间隔到已播放时间
				}
				int elapsedSeconds = this.elapsedMillis / 1000;// 已播放的毫秒转成秒
				// 计算剩余播放时间
				if (!timeFixed) {
					remainingSeconds = totalSeconds - elapsedSeconds;
					// Keeps the countdown from going below the time left after this ad: total 30,
					// duration 15, elapsed 20 gives 10, raised to 15.
					if (remainingSeconds <= (totalSeconds - durationSeconds)) {
						remainingSeconds = totalSeconds - durationSeconds;
					}
				}
				adView.onAdPlayed(remainingSeconds);
				if (elapsedSeconds == 0 && !startFired) {
					startFired = true;
					adView.handler.sendMessage(adView.handler.obtainMessage(5, adView.requestCount, 0, null));
				}
				// Exact second match with integer division: duration 15 fires at 3, 7 and 11
				// seconds, only if a tick lands in that second.
				if (elapsedSeconds == durationSeconds / 4 && !firstQuartileFired) {
					firstQuartileFired = true;
					adView.handler.sendMessage(adView.handler.obtainMessage(6, adView.requestCount, 0, null));
				}
				if (elapsedSeconds == durationSeconds / 2 && !midpointFired) {
					midpointFired = true;
					adView.handler.sendMessage(adView.handler.obtainMessage(7, adView.requestCount, 0, null));
				}
				if (elapsedSeconds == durationSeconds * 3 / 4 && !thirdQuartileFired) {
					thirdQuartileFired = true;
					adView.handler.sendMessage(adView.handler.obtainMessage(8, adView.requestCount, 0, null));
				}
				// Uses >= so completion still fires if the exact second was missed, and only for
				// linear ads.
				if (elapsedSeconds >= durationSeconds && trackingType == AdMode.MODE_LINEAR && !completeFired) {
					completeFired = true;
					adView.handler.sendMessage(adView.handler.obtainMessage(9, adView.requestCount, 0, null));
				}
			}
		} finally {
		    adView.lock.unlock();
		}
	}
}
