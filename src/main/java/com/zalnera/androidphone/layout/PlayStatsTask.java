/*
 * Timer task that sends an online-viewing report for the player. When online is set and a previous
 * event exists, that event is resent as is. Otherwise it gathers device, program and state data
 * from the weakly held view and keeps a base event in statsEntry. It then sends a second event
 * that adds played seconds, buffer count, network type, load time and position deltas. Delta and
 * one-time load tracking live in the fragment's timeoutHelper, which is reset after each send, and
 * any exception is logged.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.request.DataMiningEvent;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TimerTask;

class PlayStatsTask extends TimerTask {
    final VideoPlayerFragment fragment;

    /**
     * When true and statsEntry is set, each run just resends statsEntry instead of building a new
     * report.
     */
    boolean online;
    /**
     * Last built base event, resent as is while online is true.
     */
    DataMiningEvent statsEntry;
    String extraParam;
    /**
     * False until the first full report, which goes out with state 1.
     */
    private boolean firstReport;
    /**
     * Held weakly so the timer does not keep the view alive; a cleared reference ends the run.
     */
    private WeakReference<ChannelVideoView> viewRef;

    public PlayStatsTask(VideoPlayerFragment _fragment, ChannelVideoView view) {
        fragment = _fragment;
        viewRef = new WeakReference<ChannelVideoView>(view);
    }

    @Override
    public void run() {
        try {
            if (online && statsEntry != null) {
                DataService.onlineDataMining(statsEntry);
                return;
            }
            ChannelVideoView videoview = viewRef.get();
            LogUtils.error("实时在线");
            if (videoview == null) {
                LogUtils.error("videoview == null");
                return;
            }

            // Nothing is reported until the player has started and program info exists.
            if (!videoview.isPlayerStarted()) {
                LogUtils.error("未播放");
                return;
            }

            PlayInfo2 boxPlay2 = videoview.programInfo;
            if (boxPlay2 == null) {
                LogUtils.error("boxPlay2 == null");
                return;
            }
            String playType, cataId = "", catalog = "";
            // Live uses play type 2, and channel playback uses 0 and adds catalog data; other
            // modes send nothing.
            if (videoview.getPlayMode2() == PlayMode.PLAYMODE_LIVE) {
                playType = "2";
            } else if (videoview.getPlayMode2() == PlayMode.PLAYMODE_CHANNEL) {
                playType = "0";
                cataId = videoview.getChannelInfo().getCataId();
                catalog = videoview.getChannelInfo().getCatalog();
            } else {
                LogUtils.error("not vod or live2");
                return;
            }
            String deviceKey = UUIDDatabaseHelper.getInstance(videoview.getContext()).getUUID();
            String deviceType = videoview.getPlayIdentity();
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            String cid = boxPlay2.program.channelId;
            String pid = boxPlay2.program.programName;
            String version = AppUtils.getAppVersionName(videoview.getContext());
            String vid = AppUtils.createClientInfo(videoview.getContext()).clientId;
            String state = null;
            // State codes are 1 for the first report, then 2 while a pre-ad plays, 4 while the
            // player is active, and 3 when playbackState is 4; otherwise the state stays null.
            if (!firstReport) {
                state = "1";
                firstReport = true;
            } else if (videoview.isPreAdPlaying()) {
                state = "2";
            } else if (videoview.isPlayerActive()) {
                state = "4";
            } else if (videoview.playbackState == 4) {
                state = "3";
            }
            String type = DataService.getReleaseChannel();
            String url = null;
            if (fragment.videoView != null && fragment.videoView.isLive()) {
                try {
                    PlayInfo2 boxPlay = fragment.videoView.getProgramInfo();
                    // Live time is the first stream's start time plus the elapsed time since the
                    // program info's updateTime; any failure leaves url null.
                    url = DateUtils.getUTCTimeString(new Date(boxPlay.getFirstStream().startTime).getTime() + (SystemClock.elapsedRealtime() - boxPlay.updateTime));
                    LogUtils.info("livetime->" + url + ", boxplay->" + boxPlay.getFirstStream().startTime);
                } catch (Exception e) {
                    LogUtils.error("ol get live starttime " + e);
                }
            }

            DataMiningEvent event = new DataMiningEvent("aph", playType, deviceKey, deviceType, cid, pid,
                    cataId, catalog, timeStamp, vid, state, version, deviceKey, type, url,
                    null, null, null, extraParam, "0", "0", "0", "0");

            statsEntry = event;
            long time = 0;
            int seconds = 0;
            if (fragment.videoView.isPlayerStarted()) {
                time = fragment.videoView.getCurrentPosition();
                seconds = fragment.videoView.getCurrentPosition() / 1000;
            }
            // Deltas are measured from the last report, e.g. last 60 s and now 75 s gives 15; a
            // jump backwards is clamped to 0.
            int seconds_diff = seconds - fragment.timeoutHelper.lastSeconds;
            long time_diff = time - fragment.timeoutHelper.lastTime;
            if (seconds_diff < 0) {
                seconds_diff = 0;
            }
            if (time_diff < 0) {
                time_diff = 0;
            }
            fragment.timeoutHelper.lastSeconds = seconds;
            fragment.timeoutHelper.lastTime = time;

            String loadTime = "0", loadFlag = "0";

            // Load time is sent once, in the first report after the initial one; the initial
            // report stores it only on statsEntry, not on the event sent.
            if (!fragment.timeoutHelper.reported && !"1".equals(state)) {
                fragment.timeoutHelper.reported = true;
                loadTime = "" + (fragment.timeoutHelper.endTime - fragment.timeoutHelper.startTime);
                loadFlag = "1";
            } else if ("1".equals(state)) {
                event.loadTime = "" + (fragment.timeoutHelper.endTime - fragment.timeoutHelper.startTime);
                event.loadFlag = "1";
            }
            DataService.onlineDataMining(new DataMiningEvent("aph", playType, deviceKey, deviceType, cid, pid,
                    cataId, catalog, timeStamp, vid, state, version, deviceKey, type, url, fragment.timeoutHelper.getPlayedSeconds() + "", fragment.timeoutHelper.getBufferedCount() + "",
                    (NetworkUtils.isMobileNetwork(fragment.context) ? "1" : "0"),
                    extraParam,
                    loadTime,
                    loadFlag,
                    "" + seconds_diff,
                    "" + time_diff));

            fragment.timeoutHelper.reset();
        } catch (Exception xe) {
            LogUtils.error("" + xe);
        }

    }
}
