/*
 * Main-thread state machine for VAST ad playback: it handles messages posted to VastAdView.handler
 * and moves VastAdView.status from requesting through preparing, playing and finishing. Each
 * message carries the request id (requestCount) in arg1; replies for an older request or for a
 * finishing activity are dropped, and ignored preroll ad lists are reported as VAST_REQ_IGNORE.
 * The flow runs 0 ad list loaded, 1 first ad chosen, 2 or 3 material download result, 4 prepared,
 * 5 to 8 progress from AdProgressTimerTask, 9 complete, 10 error, 11 click and 12 close.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.AdQueue;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.bip.PlayBipLog;
import com.zalnera.android.ad.vast.model.AdMode;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class VastAdEventHandler implements Handler.Callback {

    final VastAdView adView;

    VastAdEventHandler(VastAdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtils.info("adlog: handle vast ad event, what=" + msg.what + " msg impId=" + msg.arg1 + " current impId=" + adView.requestCount);
        // && binds tighter than ||, so this matches a list reply (what 0) from an older request,
        // any what -1, or a list reply while the activity is finishing.
        if (msg.arg1 != adView.requestCount && msg.what == 0 || msg.what == -1
                || (adView.activity != null && adView.activity.isFinishing() && msg.what == 0)) {
            // Only the preroll slot reports the ignore: an error log with the list size and a play
            // log with zero files out of that size.
            if (AdSlot.preRoll.equals(adView.adManager.getSlotId())) {
                ArrayList<AdNode> adList = (ArrayList<AdNode>) msg.obj;
                ErrorBipLog ebip = (ErrorBipLog) adView.createAdReport(true);
                ebip.setErrorType(AdErrorCode.VAST_REQ_IGNORE.getCode());
                ebip.setCount(adList.size());
                ebip.sendAsync(adView.context);

                PlayBipLog pbip = (PlayBipLog) adView.createAdReport(false);
                pbip.setFileCount(0);
                pbip.setMaxCount(adList.size());
                pbip.sendAsync(adView.context);
            }

        } else {
            // Other stale messages are only logged; current messages for a finishing activity fall
            // through both branches and are dropped.
            if (msg.arg1 != adView.requestCount) {
                LogUtils.error("adlog: vast process handler get a callback is not current ad impression, current impId is " + adView.requestCount + ", callback id is " + msg.arg1);
            } else if (adView.activity == null || !adView.activity.isFinishing()) {
                switch (msg.what) {
                case 0: {
                    // List replies count only while still REQUESTING; in any other status they are
                    // ignored.
                    if (adView.status == PlayerState.REQUESTING) {
                        LogUtils.info("adlog: load vastad info success");
                        ArrayList<AdNode> adList = (ArrayList<AdNode>) msg.obj;
                        // An empty list ends the attempt with status STOP and message 6 to
                        // adInitParams.
                        if (adList.isEmpty()) {
                            adView.setStatus(PlayerState.STOP);
                            adView.adInitParams.sendEmptyMessage(6);
                        } else {
                            // The new queue replaces any earlier one, and step 1 is posted with
                            // the same request id.
                            adView.vastManager = new AdQueue(adList, adView.context);
                            adView.sendEmptyAdLog();
                            adView.handler.sendMessage(adView.handler.obtainMessage(1, adView.requestCount, 0, null));
                        }
                    }
                    break;
                }

                case 1: {
                    if (adView.status == PlayerState.REQUESTING) {
                        LogUtils.info("adlog: start download ad");
                        // If the first ad can play without downloaded material it goes straight to
                        // step 2; otherwise playAdAtCursor is called.
                        AdNode ad = adView.vastManager.rewindToFirst();
                        if (adView.adPlayer.canPlayWithoutMaterial(ad)) {
                            adView.vastManager.rewindToFirst();
                            Message realTimeMessage = adView.handler.obtainMessage(2, adView.requestCount, 0, ad);
                            adView.handler.sendMessage(realTimeMessage);
                        } else {
                            adView.playAdAtCursor();
                        }
                    }
                    break;
                }

                case 2: {
                    // Download results are ignored once status is idle, stopped or in error.
                    if (adView.status == PlayerState.IDLE || adView.status == PlayerState.STOP || adView.status == PlayerState.ERROR) {
                        break;
                    }
                    LogUtils.info("adlog: start download ad success");
                    AdNode ad = (AdNode) msg.obj;
                    // Only a first ad that is not ready triggers a reload from index 0, and
                    // needsReload limits this to one time per request.
                    if (ad.position == 0 && !ad.ready && !adView.needsReload) {
                        adView.needsReload = true;
                        adView.vastManager.setCurrentIndex(0);
                        adView.prepare();
                    }
                    break;
                }

                case 3: {
                    if (adView.status == PlayerState.IDLE || adView.status == PlayerState.STOP || adView.status == PlayerState.ERROR) {
                        break;
                    }
                    AdNode ad = (AdNode) msg.obj;
                    LogUtils.info("adlog: start download ad fails");
                    if (ad.position == 0 && !ad.ready && !adView.needsReload) {
                        adView.needsReload = true;
                        // For a failed first ad, one branch prepares again from index 0; the other
                        // moves on with nextAd, which gets an error report, and stops with message
                        // 6 when no ad is left.
                        if (ad.duration != AdMode.MODE_LINEAR) {
                            adView.vastManager.setCurrentIndex(0);
                            adView.prepare();
                        } else {
                            if (adView.vastManager.nextAd(true, (ErrorBipLog) adView.createAdReport(true)) == null) {
                                adView.setStatus(PlayerState.STOP);
                                adView.adInitParams.sendEmptyMessage(6);
                            } else {
                                adView.prepare();
                            }
                        }
                    }

                    break;
                }

                case 4: {
                    LogUtils.info("adlog: ad prepare success");
                    // adInitParams gets message 4; show runs at once only if playStatus is
                    // PLAYING, otherwise the ad waits for a resume.
                    adView.setStatus(PlayerState.PREPARED);
                    adView.adInitParams.sendEmptyMessage(4);
                    if (adView.playStatus == PlayerState.PLAYING) {
                        adView.show();
                    } else if (adView.playStatus == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad module has been paused, waiting for resume ");
                    }
                    break;
                }


                case 5: {
                    // Progress messages 5 to 8 are reported only while PLAYING or PAUSE.
                    if (adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad onstart");
                        adView.reportTrackingEvent("start");
                    }
                    break;
                }

                case 6: {
                    if (adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad onfirstquart");
                        adView.reportTrackingEvent("firstQuartile");
                        // The play-start report goes out at the first quartile, not at start.
                        adView.reportPlayStart();
                    }
                    break;
                }

                case 7: {
                    if (adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad onmid");
                        adView.reportTrackingEvent("midpoint");
                    }
                    break;
                }

                case 8: {
                    if (adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad onthirdquart");
                        adView.reportTrackingEvent("thirdQuartile");
                    }
                    break;
                }

                case 9: {
                    // A completion with arg2 equal to 1 is skipped while the current ad is linear;
                    // AdProgressTimerTask always sends arg2 0.
                    if ((adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) && !(msg.arg2 == 1 && adView.vastManager.getCurrentAd() != null && adView
                            .vastManager.getCurrentAd().duration == AdMode.MODE_LINEAR)) {
                        LogUtils.info("adlog: ad one ad finish");
                        // The timer is paused first so it stops updating progress for this ad.
                        if (adView.refreshTask != null) {
                            adView.refreshTask.pause();
                        }
                        adView.onPlayEnd();
                        adView.reportTrackingEvent("complete");
                        adView.setStatus(PlayerState.ADFINISH);

                        AdNode ad = adView.vastManager.getCurrentAd();
                        // A first ad whose material never became ready gets its material checked
                        // again.
                        if (ad.position == 0 && !ad.ready) {
                            adView.adPlayer.checkVastMaterial(adView.requestCount, ad, true, false);
                        }

                        // false marks a normal finish; the error path below passes true.
                        adView.advanceOrFinish(false);
                    }
                    break;
                }

                case 10: {
                    // Errors count from PREPAREING onward; the optional ErrorBipLog in obj is
                    // filled before status becomes ADERROR.
                    if (adView.status == PlayerState.PREPAREING || adView.status == PlayerState.PREPARED || adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad one ad error");
                        if (msg.obj != null) {
                            adView.fillBipLog((ErrorBipLog) msg.obj);
                        }
                        if (adView.refreshTask != null) {
                            adView.refreshTask.pause();
                        }
                        adView.onPlayEnd();
                        adView.setStatus(PlayerState.ADERROR);
                        AdNode ad = adView.vastManager.getCurrentAd();
                        if (ad.position == 0 && !ad.ready) {
                            adView.adPlayer.checkVastMaterial(adView.requestCount, ad, true, false);
                        }
                        adView.advanceOrFinish(true);
                    }
                    break;
                }

                case 11: {
                    if (adView.status == PlayerState.PLAYING || adView.status == PlayerState.PAUSE) {
                        LogUtils.info("adlog: ad clicked");
                        adView.reportTrackingEvent("click");
                        // Click tracking happens before onPlayError, and only for a playing or
                        // paused ad.
                        adView.onPlayError();
                    }
                    break;
                }

                case 12: {
                    // Close applies in any status, with the user-close error code.
                    adView.stop(AdErrorCode.OTHER_USER_CLOSE.getCode());
                    break;
                }
                }
            }
        }
        // Always true, so every message is treated as consumed.
        return true;
    }


}
