/*
 * Base class for ad views that play a VAST ad queue, driving the status machine inherited from
 * BaseAdView. load() starts an AdLoader task. prepare() takes the current AdNode and either posts
 * message 4 or, for a non-linear node, opens the ad page through adCallback. advanceOrFinish moves
 * to the next node or, once pendingCount reaches zero, stops and reports. A Timer runs an
 * AdProgressTimerTask every refreshInterval ms, and biplog reports come from createAdReport.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.ViewGroup;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.player.AdEventHandler;
import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.player.AdTimerHandler;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.ad.vast.AdMonitorThread;
import com.zalnera.android.ad.vast.AdQueue;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.BipLogBase;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.bip.PlayBipLog;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.download.AdLoader;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class VastAdView extends BaseAdView {

	protected AdPlayerAdapter playerListener;
	protected AdEventHandler handler;
	/**
	 * Ad queue for the current request; reset() sets it back to null.
	 */
	protected AdQueue vastManager;
	AdLoader adPlayer;
	private Timer timer;
	AdProgressTimerTask refreshTask;
	private AdWebView webView;
	/**
	 * Tick period in milliseconds for the progress timer, shared by all instances because it is
	 * static.
	 */
	static int refreshInterval = 100;
	/**
	 * Returned unchanged by isPlaying(); reset() clears it.
	 */
	boolean done = false;
	/**
	 * Held by startTimer while it resets and refills an existing progress task.
	 */
	volatile Lock lock = new ReentrantLock();
	/**
	 * Queue rounds left before the view stops. It is set from getAdDuration() in init and
	 * decremented each time nextAd reports the queue exhausted.
	 */
	private int pendingCount = 0;
	boolean needsReload = false;

	/**
	 * Position passed to adCallback.onProgress when a non-linear page is prepared. It is 0 after
	 * prepare() and the task's elapsed time after a forced resume.
	 */
	int resumeOffset = 0;
	/**
	 * Count of start tracking events since the last reset, reported as the file count in the play
	 * log.
	 */
	private int startCount = 0;

	public VastAdView(Context context) {
		super(context);

		this.playerListener = new VastPlayerListener(this);
		this.handler = new AdEventHandler(new VastAdEventHandler(this));
	}

	/**
	 * Copies the queue's remaining duration and the ad's fields into the progress task, and does
	 * nothing if no task exists. remainingSeconds and totalSeconds both start from the same value.
	 */
	private void fillTaskFields(AdNode ad) {
		if (this.refreshTask == null)
			return;
		this.refreshTask.remainingSeconds = this.vastManager
				.getRemainingDuration();
		this.refreshTask.totalSeconds = this.vastManager.getRemainingDuration();
		this.refreshTask.durationSeconds = ad.sequence;
		this.refreshTask.timeFixed = ad.skippable;
		this.refreshTask.trackingType = ad.duration;
	}

	/**
	 * The count is the remaining ads, plus one for a current ad that exists and is not yet marked
	 * paused (a start event sets paused). For example, 2 remaining and an unstarted current ad
	 * report 3.
	 */
	private void sendPlayErrorLog(int errorCode) {
		LogUtils.error("adlog: send play error biplog");
		ErrorBipLog bipLog = (ErrorBipLog) this.createAdReport(true);
		bipLog.setErrorType(errorCode);
		int count = this.vastManager.countRemainingAds();
		AdNode ad = this.vastManager.getCurrentAd();
		if (!(ad == null || ad.paused))
			++count;
		bipLog.setCount(count);
		bipLog.sendAsync(this.context);
	}

	/**
	 * A null from nextAd means the queue is exhausted. On the last round the view stops, sends the
	 * play log, records the watch time, sends message 6 and releases the timer. Earlier rounds
	 * clear startCount and reload from INITED, and a non-null result prepares the next node. For
	 * example, with getAdDuration() of 2, the first exhaustion reloads and the second stops.
	 */
	final void advanceOrFinish(boolean removeCurrentAd) {
		Object result = this.vastManager.nextAd(removeCurrentAd,(ErrorBipLog) createAdReport(true));
		if (result == null) {
			--this.pendingCount;
			if (this.pendingCount == 0) {
				setStatus(PlayerState.STOP);
				this.onAdStopped();
				this.reportPlayStart();
				AdUtils.setLastAdWatchTime(this.adManager, this.context);
				this.adInitParams.sendEmptyMessage(6);
				this.releaseTimer();
			} else {
				this.resetPlayCount();
				this.setStatus(PlayerState.INITED);
				this.load();
			}
		} else {
			this.prepare();
		}
	}

	/**
	 * Preloads the next available node and, when that node has media and its successor is linear
	 * with media, the successor too. A node without media only preloads its successor, and the
	 * third flag is false here, unlike in playAdAtCursor.
	 */
	private void reportPrepared() {

		AdNode node = vastManager.nextAvailableAd();
		if (null != node) {
			if (vastManager.hasMediaUrl(node)) {
				adPlayer.checkVastMaterial(requestCount, node, false, true);

				if (vastManager.hasMediaUrl(node.getNext())) {
					if (node.getNext().duration == ModeConstants.MODE_LINEAR) {
						adPlayer.checkVastMaterial(requestCount,
								node.getNext(), false, true);
					}
				}
			} else if (vastManager.hasMediaUrl(node.getNext())) {
				adPlayer.checkVastMaterial(requestCount, node.getNext(), false,
						true);
			}
		}

	}

	/**
	 * Rewinds to the first node and preloads it with the third flag true, plus a linear successor.
	 * If only the successor has media, message 3 for the first node is delayed; if neither has
	 * media, it is posted at once.
	 */
	void playAdAtCursor() {

		AdNode node = vastManager.rewindToFirst();
		if (vastManager.hasMediaUrl(node)) {
			adPlayer.checkVastMaterial(requestCount, node, true, true);

			if (vastManager.hasMediaUrl(node.getNext())) {
				if (node.getNext().duration == ModeConstants.MODE_LINEAR) {
					adPlayer.checkVastMaterial(requestCount, node.getNext(),
							false, true);
				}
			}
		} else if (vastManager.hasMediaUrl(node.getNext())) {
			adPlayer.checkVastMaterial(requestCount, node.getNext(), false,
					true);
			// 5秒超时
			Message msg = handler.obtainMessage(
					3, requestCount, 0,
					node);
			handler.sendMessageDelayed(msg, 5000);
		} else {
			Message msg = handler.obtainMessage(
					3, requestCount, 0,
					node);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends a play log only for the preRoll slot, with startCount as the file count and the queue
	 * size as the maximum.
	 */
	void reportPlayStart() {
		if (this.getAdType().equals(AdSlot.preRoll)) {
			PlayBipLog biplog = (PlayBipLog) this.createAdReport(false);
			biplog.setFileCount(startCount);
			biplog.setMaxCount(this.vastManager.size());
			biplog.sendAsync(this.context);
		}
	}

	/**
	 * Pauses and drops the task, then cancels and purges the timer. Nulling both makes the next
	 * startTimer create a fresh pair.
	 */
	private void releaseTimer() {
		if (this.refreshTask != null) {
			this.refreshTask.pause();
			this.refreshTask = null;
		}
		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
	}

	private void pauseTask() {
		if (this.refreshTask != null) {
			this.refreshTask.pause();
		}
	}

	private void resumeTask() {
		if (this.refreshTask != null) {
			this.refreshTask.resume();
		}
	}

	/**
	 * Sends an EMPTY_AD error log only for the preRoll slot, and only when the queue holds at
	 * least one invalid ad; that count goes in the log.
	 */
	final void sendEmptyAdLog() {
		if (adManager.getSlotId().equals(AdSlot.preRoll)) {
			int count = vastManager.countInvalidAds();
			if (count > 0) {
				LogUtils.error("adlog: send empty bip error log");
				ErrorBipLog bipLog = (ErrorBipLog) this.createAdReport(true);
				bipLog.setErrorType(AdErrorCode.EMPTY_AD.getCode());
				bipLog.setCount(count);
				bipLog.sendAsync(this.context);
			}
		}
	}

	/**
	 * Fills the log from the current node, which must be non-null. Count is set to 1 only for a
	 * node not marked paused that is ready or last in the queue. Load count is set only for
	 * non-linear modes: 1 if the node is stopped, 2 otherwise.
	 */
	protected void fillBipLog(ErrorBipLog bipLog) {

		AdNode node = vastManager.getCurrentAd();

		if (!node.paused && (node.ready || null == node.getNext())) {
			bipLog.setCount(1);
		}
		bipLog.setMediaUrl(node.media.getUrl());
		bipLog.setMediaType(AdUtils.getVastAdMestrialFormat(node.media.getUrl(),
				node.media.getContent()));
		bipLog.setAdId(node.getId());

		if (node.duration != ModeConstants.MODE_LINEAR) {
			bipLog.setLoadCount(node.stopped ? 1 : 2);
		}

		bipLog.sendAsync(this.context);
	}

	/**
	 * The first call creates the timer and task and schedules the task with no delay every
	 * refreshInterval ms. Later calls keep the running task and reset and refill it while holding
	 * lock.
	 */
	protected void startTimer(AdNode ad) {
		if (this.timer == null || this.refreshTask == null) {
			this.timer = new Timer();
			this.refreshTask = new AdProgressTimerTask(this);

			this.fillTaskFields(ad);
			this.timer.schedule(this.refreshTask, 0L, refreshInterval);
		} else {
			this.lock.lock();
			try {
				this.refreshTask.reset();
				this.fillTaskFields(ad);
			} finally {
				this.lock.unlock();
			}
		}
	}

	/**
	 * Looks up the queue's tracking URLs for the event and sends them for the current node;
	 * nothing is sent when there is no current node.
	 */
	protected void reportTrackingEvent(String event) {
		List<String> urls = this.vastManager.getTrackingUrls(event);
		AdNode node = this.vastManager.getCurrentAd();
		if (node != null) {
			this.sendTrackingUrls(event, urls, node);
		}
	}

	/**
	 * A biplog is attached only for the preRoll slot and is null otherwise. A start event bumps
	 * startCount and marks the ad paused, which later keeps it out of error-log counts. Start URLs
	 * go through sendMonitorsWithRedirect with the ad's media URL and all others through
	 * sendMonitors; isClick is true only for click.
	 */
	protected void sendTrackingUrls(String event, List<String> urls, AdNode ad) {
		if (ad != null) {
			BipLogBase baseLog = null;
			if (this.getAdType().equals(AdSlot.preRoll)) {
				baseLog = this.createAdReport(true);
			}
			if ("start".equals(event)) {
				++this.startCount;
				ad.paused = true;
			}
			boolean isClick = event.equals("click");
			for (String url : urls) {
				if ("start".equals(event)) {
					AdMonitorThread.sendMonitorsWithRedirect(this.context,
							baseLog, url, ad.adSystem,
							isClick,
							ad.media.getUrl());
				} else {
					AdMonitorThread.sendMonitors(this.context, baseLog, url,
							ad.adSystem, isClick);
				}

			}
		}
	}

	/**
	 * Status is read before super.stop changes it, and nothing happens if the base class refuses.
	 * A REQUESTING view cancels the loader's tasks, and a PLAYING or PAUSE non-linear ad tells
	 * adCallback it closed. Then the timer is released, and a preRoll view with a queue sends the
	 * error log, using gotoWhat as the error type, plus the play log.
	 */
	@Override
    protected boolean stop(int gotoWhat) {
		boolean result = false;
		PlayerState st = this.status;
        if (super.stop(gotoWhat)) {
		    result = true;
	        if (st == PlayerState.REQUESTING && this.adPlayer != null) {
		        this.adPlayer.cancelTasks();
	        }
	        // The double negative means the captured status was PLAYING or PAUSE.
	        if (!(st != PlayerState.PLAYING && st != PlayerState.PAUSE)) {
		        AdNode ad = this.vastManager.getCurrentAd();
		        if (this.adCallback != null && ad.duration == ModeConstants.MODE_NON_LINEAR) {
			        this.adCallback.onAdClosed();
		        }
	        }
	        this.releaseTimer();
        	if (this.adManager.getSlotId().equals(AdSlot.preRoll)) {
                if (this.vastManager != null) {
		            this.sendPlayErrorLog(gotoWhat);
                    this.reportPlayStart();
	            }
		    }
	        this.onAdStopped();
        }
        return result;
    }

	/**
	 * On success, records on the request the time since the last ad and creates the AdLoader bound
	 * to this view's handler. pendingCount is then set from getAdDuration().
	 */
	@Override
	public boolean init(AdRequest request, AdTimerHandler adInitParams,
			AdPlayerCallback adCallback) {
		boolean result = super.init(request, adInitParams, adCallback);
		if (result) {
			request.setElapsed(AdUtils.getDurationSinceLastAd(request, context));
			this.adPlayer = new AdLoader(context, request, this.handler);
			this.pendingCount = this.getAdDuration();
			return true;
		} else
			return false;
	}

	/**
	 * st is captured before super.start. Resuming from PAUSE with force reopens a non-linear page
	 * and keeps the task's position in resumeOffset. Without force, only onAdPause is called. From
	 * PREPARED or PREPAREING, a linear ad is shown only when PREPARED.
	 */
	@Override
	protected boolean start(boolean force) {
		LogUtils.info("adlog: resume ad~");
		PlayerState st = this.status;
        if (!super.start(force)) {
		    return false;
        } else {
		    if (st == PlayerState.PAUSE) {
			    AdNode ad = this.vastManager.getCurrentAd();
		    	if (this.adCallback != null && ad.duration == ModeConstants.MODE_NON_LINEAR) {
                    if (force) {
                        LogUtils.info("adlog: vast ad view resume play");
                        this.setStatus(PlayerState.PREPAREING);
                        if (this.refreshTask != null) {
                            // Saved so VastPlayerListener can hand this position to onProgress
                            // once the reopened page is prepared.
                            this.resumeOffset = this.refreshTask.elapsedMillis;
                        }
                        String url = this.vastManager.getCurrentUrl();
                        this.adCallback.openAdPage(url, this.playerListener);
                    } else {
                        LogUtils.info("adlog: vast ad view resume start");
                        this.adCallback.onAdPause();
                    }
                }
                // The progress task resumes in every PAUSE case, whether or not the ad is
                // non-linear.
                this.resumeTask();
            } else if (st == PlayerState.PREPARED || st == PlayerState.PREPAREING) {
			    AdNode ad = this.vastManager.getCurrentAd();
                
			    // Linear ads, or any ad when adCallback is null, are shown only from PREPARED and
			    // wait in PREPAREING. A non-linear ad with a callback reopens its page from either
			    // status.
			    if (this.adCallback == null || ad.duration != ModeConstants.MODE_NON_LINEAR) {
				    if (st == PlayerState.PREPARED) {
                        this.show();
                    }
                } else {
                    this.setStatus(PlayerState.PREPAREING);	
                    String url = this.vastManager.getCurrentUrl();
                    this.adCallback.openAdPage(url, this.playerListener);
                }
            }
            return true;
		}
	}


	/**
	 * Hooks for subclasses; of these, only onAdStopped is invoked in this class, by stop() and
	 * advanceOrFinish.
	 */
	protected abstract void onPlayStart();

	protected abstract void onPlayEnd();

	protected abstract void onPlayError();

	protected abstract void onAdStopped();

	/**
	 * How many times the ad queue is loaded before the view stops; read once in init.
	 */
	protected abstract int getAdDuration();

	protected abstract void onAdPlayed(int count);

	protected void resetPlayCount() {
		this.startCount = 0;
	}

	/**
	 * Creates a new AdWebView, leaves fullscreen, and slides the web view into the first child of
	 * the activity's content view. If that child is missing, the web view is created but not
	 * shown.
	 */
	protected void showWebAd(String url) {
		this.webView = new AdWebView(this.context);
		ViewGroup parent = (ViewGroup) ((ViewGroup) this.activity
				.findViewById(android.R.id.content)).getChildAt(0);
		if (parent != null) {
			this.setFullscreen(false);
			this.webView.handleUrl(url, new AdWebViewSlideAnimator(this, parent));
		}
	}

	/**
	 * On success, clears needsReload and starts the VAST task for the current requestCount,
	 * passing an error biplog only for the preRoll slot. A status the base class refuses is logged
	 * and returns false.
	 */
	@Override
	public boolean load() {
		if (super.load()) {
			this.needsReload = false;
			if (AdSlot.preRoll.equals(this.getAdType())) {
				this.adPlayer.startVastTask(this.requestCount,
						this.createAdReport(true));
			} else {
				this.adPlayer.startVastTask(this.requestCount, null);
			}
		    return true;
        } else {
    		LogUtils.error("adlog:can load vast ad for wrong ad status - "
                        + this.status.name());
         	return false;
        }
	}

	/**
	 * 创建广告统计log
	 *
	 * @return 统计log
	 */
	protected BipLogBase createAdReport(boolean isErrorLog) {
		BipLogBase baseLog = null;
		if (isErrorLog) {
			baseLog = new ErrorBipLog();
		} else {
			baseLog = new PlayBipLog();
		}
		// The content id is read from the aduid cookie, and the view version is the request URL,
		// set only when adManager exists. The position id is preRoll whatever the slot.
		baseLog.setAdContentId(CookieUtils.getCookieByKey(this.activity,
				"http://ads.video.example/delivery/vast/3.0draft/", "aduid"));
		if (this.adManager != null) {
			baseLog.setViewVersion(this.adManager.getRequestUrl());
		}
		baseLog.setPlatform("aph");
		baseLog.setPositionId(AdSlot.preRoll);
		baseLog.setOsVersion(Build.VERSION.RELEASE);
		baseLog.setVersion(DeviceInfo.getAppVersionName(this.activity));
		baseLog.setDeviceMake(Build.MANUFACTURER);
		baseLog.setArea(AdLocation.getinstance().getCityCode());
		return baseLog;
	}

	/**
	 * After the base check, a linear node or an unrecognised mode posts message 4. A non-linear
	 * node resets resumeOffset and opens its page through adCallback, if one is set. A null
	 * current node is logged and returns false.
	 */
	@Override
	protected boolean prepare() {
		if (super.prepare()) {
			AdNode node = this.vastManager.getCurrentAd();
			if (node == null) {
				LogUtils.error("adlog: never happen, prepare ad can not to be null");
			} else {
				if (node.duration == ModeConstants.MODE_LINEAR) {
					Message msg = handler.obtainMessage(4, requestCount, 0, null);
					this.handler.sendMessage(msg);
					return true;
				} else if (node.duration == ModeConstants.MODE_NON_LINEAR) {
					if (this.adCallback != null) {
						this.resumeOffset = 0;
						String url = this.vastManager.getCurrentUrl();
						this.adCallback.openAdPage(url, this.playerListener);
					}
					return true;
				} else {
					Message msg = handler.obtainMessage(4, requestCount, 0, null);
					this.handler.sendMessage(msg);
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Only when the base call leaves the status at PAUSE is the progress task paused and, for a
	 * non-linear ad, adCallback told the ad closed. A refused pause returns false.
	 */
	@Override
	protected boolean pause() {
		LogUtils.info("adlog: pause ad~");
		if (!super.pause()) {
			return false;
		} else {
			if (this.status == PlayerState.PAUSE) {
				AdNode ad = this.vastManager.getCurrentAd();
				this.pauseTask();
				if (this.adCallback != null && ad.duration == ModeConstants.MODE_NON_LINEAR) {
					this.adCallback.onAdClosed();
				}
			}
			return true;
		}
	}

	/**
	 * Clears the loader, queue, timer, task and every counter and flag so init can start over; a
	 * refused reset returns false.
	 */
	@Override
	protected boolean reset() {
		if (super.reset()) {
			this.adPlayer = null;
			this.vastManager = null;
			this.timer = null;
			this.refreshTask = null;
			this.pendingCount = 0;
			this.needsReload = false;
			this.resumeOffset = 0;
			this.startCount = 0;
			this.done = false;
			return true;
		} else
			return false;
	}

	/**
	 * Reports the done flag, which this class sets only to false, at declaration and in reset().
	 */
	@Override
	public boolean isPlaying() {
		return this.done;
	}
}
