/*
 * Turns player state callbacks into updates on the owning fragment: controller visibility and
 * titles, danmu start, pause and resume, buffering flags, loading and error views, and host
 * callbacks. onOpen dispatches on an integer action code. When playback starts it creates the
 * stats Timer and the cloud history Timer. When playback stops it cancels both timers and sends
 * final stats. All state lives in fragment fields shared with the tasks this listener schedules,
 * and every action ends at controller.onPlayerEvent.
 */
package com.zalnera.androidphone.layout;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.danmu.DanmuSwitch;

import java.util.Timer;

/**
 * 播放器状态变化的监听
 */
class PlayerStateListener implements ChannelVideoView$IStateChangeListener {

    final VideoPlayerFragment fragment;

    PlayerStateListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Marks completion and shows the controls. It loads recommendations on the thread pool and
     * sets elapsedBeforePause to the full duration, so a later history report gives the end point.
     */
    @Override
    public void onReset() {
        fragment.completed = true;

        if (fragment.callback != null) {
            LogUtils.debug("mCallback onCompletion!!!");
            fragment.callback.onCompletion();
        }

        fragment.controller.showAll();

        //播放结束后加载推荐
        ThreadPool.add(new RecommendLoadTask(PlayerStateListener.this));
        fragment.elapsedBeforePause = fragment.duration;
    }

    @Override
    public void onOpen(int action) {
        // Danmu is started only once per controller: from the program start time when danmu is
        // available, otherwise from the current position. Later code-7 events only resume it.
        if (action == 7) {
            fragment.playStartTime = SystemClock.elapsedRealtime();
            if (!fragment.danmuController.isStarted()) {
                if (fragment.isDanmuAvailable()) {
                    fragment.danmuController.start(fragment.videoView.getProgramStartTime());
                } else {
                    fragment.danmuController.start(fragment.videoView.getCurrentPosition());
                }
            } else {
                fragment.danmuController.resume(true);
            }
            // The null check allows one stats Timer per session, since only the action 10 branch
            // resets it.
            if (fragment.playTimer == null) {
                LogUtils.error("play status start, create timer");
                fragment.playTimer = new Timer();
                int delaySec = ConfigUtil.getOnlineDelaySeconds(fragment.context);
                int periodMin = ConfigUtil.getOnlinePeriodMinutes(fragment.context);
                // Both config values become milliseconds. A delay of 30 becomes 30000, and a delay
                // of zero or less becomes 0. A period of 5 minutes becomes 300000, and a period of
                // zero or less falls back to 300 * 1000 = 300000.
                delaySec = delaySec <= 0 ? 0 : (delaySec * 1000);
                if (periodMin <= 0) {
                    periodMin = 300 * 1000;
                } else {
                    periodMin = periodMin * 60 * 1000;
                }
                // A new PlayStatsTask is tagged with the program play id. It runs after the delay
                // and then once per period.
                fragment.playStatsTask = new PlayStatsTask(fragment, fragment.videoView);
                fragment.playStatsTask.extraParam = fragment.videoView.getProgramPlayId();
                fragment.playTimer.schedule(fragment.playStatsTask, delaySec, periodMin);
            }

            // Cloud history runs only for local play: first at once, then every 5 * 60000 = 300000
            // ms.
            if (fragment.videoView.isLocalPlay() && fragment.cloudHistoryTimer == null) {
                fragment.cloudHistoryTimer = new Timer();
                fragment.cloudHistoryTimer.schedule(new CloudHistoryTask(fragment, fragment.videoView), 0, 5 * 60000);
            }
        } else if (action == 10) {
            fragment.lastPlayTime = 0;
            fragment.timeoutHelper.reset();
            if (fragment.videoView.getVideo() != null) {
                fragment.controller.setSubtitle(null);
            }

            //停止定时器
            if (fragment.playTimer != null) {
                // Cancelling, purging and nulling the Timer lets the next code 7 create a fresh
                // one. Final stats are sent only when a session timer existed.
                LogUtils.error("play status stop send end");
                fragment.playTimer.cancel();
                fragment.playTimer.purge();
                fragment.playTimer = null;

                //发送统计
                if (fragment.playStatsTask != null && fragment.playStatsTask.statsEntry != null) {
                    // The stats entry is finished with end code "5", stall count, buffer time and
                    // network type. It then runs once more on the thread pool and is dropped.
                    fragment.playStatsTask.online = true;
                    fragment.playStatsTask.statsEntry.endCode = "5";

                    fragment.playStatsTask.statsEntry.stallCount = fragment.timeoutHelper.getStallCount() + "";
                    fragment.playStatsTask.statsEntry.bufferTime = fragment.timeoutHelper.getBufferTime() + "";

                    //记录网络类型
                    fragment.playStatsTask.statsEntry.mobileFlag = NetworkUtils.isMobileNetwork(fragment.context) ? "1" : "0";

                    // Watched amounts are the bridge's current values minus those timeoutHelper
                    // recorded, floored at zero. A bridge position of 120 with a recorded start
                    // offset of 30 gives 90. Without a bridge it gives 0 - 30, which becomes 0.
                    long startPos = 0;
                    int startOffset = 0;
                    if (fragment.playerBridge != null) {
                        startPos = fragment.playerBridge.getStartTime();
                        startOffset = fragment.playerBridge.getPosition();
                    }

                    startOffset = startOffset - fragment.timeoutHelper.startOffset;
                    startPos = startPos - fragment.timeoutHelper.startPos;
                    startOffset = startOffset < 0 ? 0 : startOffset; //做负数处理
                    startPos = startPos < 0 ? 0 : startPos;

                    fragment.playStatsTask.statsEntry.watchSeconds = startOffset + "";
                    fragment.playStatsTask.statsEntry.watchMillis = startPos + "";
                    fragment.timeoutHelper.recordEnd();

                    ThreadPool.add(fragment.playStatsTask);
                    fragment.playStatsTask = null;
                }
            }

            //云端历史stop
            if (fragment.cloudHistoryTimer != null) {
                // Saves the stop point in seconds for CloudHistoryTask to use when the view
                // reports 0. It is the current position (95300 ms gives 95), or the full duration
                // after completion.
                fragment.cloudHistoryTimer.cancel();
                fragment.cloudHistoryTimer = null;
                if (!fragment.completed) {
                    fragment.elapsedBeforePause = fragment.videoView.getCurrentPosition() / 1000;
                } else {
                    fragment.elapsedBeforePause = fragment.duration;
                }
            }

            if (fragment.videoView.isLocalFile() || fragment.videoView.isSpecialPlayback()) {
                fragment.playerLogo.setVisibility(View.GONE);
            }
            fragment.controller.setDisplayMode(DanmuSwitch.DISABLE);
            fragment.controller.showTitle(null);
            fragment.hideDanmuView();
            // Clearing buffering and releasing the network monitor means no check outlives the
            // stopped session.
            fragment.buffering = false;
            fragment.networkMonitor.release();
        } else if (action == 4) {
            // 播放器准备好了，告诉宿主
            fragment.loadingView.setVisibility(View.GONE);
            // Passes the danmu switch to the bridge before the host is told through onPrepared.
            fragment.playerBridge.setDanmuSwitch(fragment.videoView.getDanmuSwitch());
            if (fragment.hostCallback != null) {
                fragment.hostCallback.onPrepared();
            }
        } else if (action == 8) {
            // Code 8 resets timeout tracking and resumes danmu.
            fragment.timeoutHelper.reset();
            fragment.danmuController.resume(false);
        } else if (action == 0) {
            // The subtitle comes from imghurl when the channel's vt is "21" and imghurl is not
            // empty, and otherwise from the video's sloturl. The error overlay is cleared only if
            // it is visible.
            fragment.controller.setDisplayMode(DanmuSwitch.DISABLE);
            if (fragment.videoView.getChannelInfo() != null && "21".equals(fragment.videoView.getChannelInfo().vt)
                    && !TextUtils.isEmpty(fragment.videoView.getChannelInfo().imghurl)) {
                fragment.controller.setSubtitle(fragment.videoView.getChannelInfo().imghurl);
            } else if (fragment.videoView.getVideo() != null) {
                fragment.controller.setSubtitle(fragment.videoView.getVideo().sloturl);
            }
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.errorContainer.getVisibility() == View.VISIBLE) {
                fragment.errorContainer.removeAllViews();
                fragment.errorContainer.setVisibility(View.GONE);
                fragment.controller.showAll();
            }
        } else if (action == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering start pauses danmu, sets the flag and sends message 15. Stall timing and
            // the network check start only under the conditions below, so buffering within 500 ms
            // of playStartTime or the view's checkpoint is not counted.
            fragment.danmuController.pause(false);
            fragment.buffering = true;
            fragment.handler.sendEmptyMessage(15);
            if (fragment.videoView.isSeekable()
                && !fragment.videoView.isLoadingDetail()
                && fragment.videoView.isAdPending()
                && SystemClock.elapsedRealtime() - fragment.playStartTime > 500
                && SystemClock.elapsedRealtime() - fragment.videoView.getPlayCheckpoint() > 500) {
                //缓冲统计
                fragment.timeoutHelper.startBuffering();

                //开始网络检测
                fragment.networkMonitor.startCheck();

                fragment.lastPlayTime = SystemClock.elapsedRealtime();
            }
        } else if (action == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering end undoes the start branch: danmu resumes, the flags reset and the
            // network check stops.
            fragment.lastPlayTime = 0;
            fragment.danmuController.resume(false);
            fragment.buffering = false;
            fragment.timeoutHelper.reset();
            //停止网络检测
            fragment.networkMonitor.stopCheck();
        } else if (action == 3) {
            // Code 3 marks buffering, sends message 15 after 500 ms and stamps bufferStart.
            fragment.buffering = true;
            fragment.handler.sendEmptyMessageDelayed(15, 500);
            fragment.timeoutHelper.bufferStart = SystemClock.elapsedRealtime();
        } else if (action == 11) {
            // Code 11 records the pause time, dismisses any open dialog and refreshes the title,
            // ad setting, logo and danmu view.
            if (fragment.videoView.getVideo() != null) {
                fragment.controller.setSubtitle(null);
            }
            fragment.timeoutHelper.pauseTime = SystemClock.elapsedRealtime();
            fragment.buffering = false;
            fragment.flagL = false;
            if (fragment.currentDialog != null) {
                fragment.currentDialog.dismiss();
            }
            fragment.controller.setTitle(fragment.videoView.getTitle2());
            fragment.controller.setAdSetting(fragment.videoView.getAdSetting());
            fragment.updateLogo();
            fragment.showDanmuView();
            String channelTitle = fragment.getChannelTitle();
            if (!TextUtils.isEmpty(channelTitle)) {
                // Dropping a queued message 16 restarts the 3000 ms title timer, so an earlier
                // message cannot hide the new title early.
                if (fragment.handler.hasMessages(16)) {
                    fragment.handler.removeMessages(16);
                }
                fragment.controller.showTitle(channelTitle);
                fragment.handler.sendEmptyMessageDelayed(16, 3 * 1000);
            }
        }
        // Every action reaches this call, including codes with no branch above.
        fragment.controller.onPlayerEvent(action);
    }

    /**
     * When seeking is possible and the error overlay is up, the video view is hidden if it shows
     * its title. Otherwise the controls are shown. When seeking is not possible, the controls are
     * hidden and the subtitle is cleared.
     */
    @Override
    public void onSeekDone(boolean seekable) {
        if (seekable) {
            if (fragment.errorContainer.getVisibility() == View.VISIBLE) {
                if (fragment.videoView.getVisibility() == View.VISIBLE
                    && fragment.videoView.isTitleShown()) {
                    fragment.videoView.setVisibility(View.GONE);
                }
            } else {
                fragment.controller.showAll();
            }
        } else {
            fragment.controller.hideAll();
            fragment.controller.setSubtitle(null);
        }
    }

    /**
     * This listener always reports that no ad is playing.
     */
    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public void onTrailerStart() {
        fragment.handler.sendEmptyMessage(3);
    }

    @Override
    public void onVipPlay() {
        fragment.handler.sendEmptyMessage(2);
    }

    /**
     * The progress argument is not used. The stats key is read now, and PositionUpdateTask sets
     * the start position on the handler's thread.
     */
    @Override
    public void onLoading(int progress) {
        final String statsKey = fragment.videoView.getStatsKey();
        fragment.handler.post(new PositionUpdateTask(this, statsKey));
    }

    @Override
    public void onPlayStart() {
        fragment.showDipView();
    }

    /**
     * Does nothing while the activity is missing or finishing. Otherwise the direction is applied
     * as the quality level on the UI thread.
     */
    @Override
    public void onChannelChanged(final int direction) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(new ControlUpdateTask(this, direction));
        }
    }

    @Override
    public void onStop() {
        fragment.controller.onIdle();
    }

    /**
     * A finished ad shows the controls. Otherwise the controls are hidden and startPlay is called
     * on the video view.
     */
    @Override
    public void onAdStateChanged(boolean finished) {
        if (finished) {
            fragment.controller.showAll();
        } else {
            fragment.controller.hideAll();
            // 前贴片已准备好并显示：开播广告（不自动播放的宿主只在正片 onPrepared 时才开播）
            fragment.videoView.startPlay();
        }
    }

    @Override
    public void onAdPaused() {
        fragment.controlListener.onBack();
    }

    /**
     * Switches to the opposite mode: HALF when in full screen, FULL otherwise.
     */
    @Override
    public void onAdResumed() {
        fragment.controlListener.switchMode(fragment.controller.isFullScreen()
                ? MediaControllerBase.ControllerMode.HALF : MediaControllerBase.ControllerMode.FULL);
    }

    /**
     * Delegates to onReset, so a normal end and a reset share the same completion handling.
     */
    @Override
    public void onPlayEnd() {
        onReset();
    }

    @Override
    public void onPlayError(int code) {
        LogUtils.error("play error " + code);
        fragment.showPlayError(code);
    }

    /**
     * Reports a change to the opposite mode of the current one: HALF from full screen, FULL
     * otherwise.
     */
    @Override
    public void onPause() {
        fragment.controlListener.onModeChange(fragment.controller.isFullScreen()
                ? MediaControllerBase.ControllerMode.HALF : MediaControllerBase.ControllerMode.FULL);
    }


}
