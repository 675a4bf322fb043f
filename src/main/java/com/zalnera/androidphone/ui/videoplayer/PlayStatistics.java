/*
 * Collects the measurements of one playback and sends them as a single PlayRecord. onPrepareStatus
 * drives the lifecycle: 0 opens a record and flushes any open one, 3 creates the bitrate tracker
 * and timers, and 4 marks preparation done and creates the view timer. The buffering start and end
 * codes time and classify stalls, while onSeek and onSeekComplete mark windows that let a stall be
 * blamed on a seek. Stop, error or finish calls reportAndReset, which stops the timers, fills and
 * sends the record, then clears the per-session state.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.SearchHistory;
import com.zalnera.android.data.database.SearchRecord;
import com.zalnera.android.data.dac2.PlayRecord;
import com.zalnera.android.data.dac2.PlayTimings;
import com.zalnera.android.data.dac2.VideoActReporter;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Stopwatch;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.player.BufferingListener;

import java.util.ArrayList;

public class PlayStatistics {

    /**
     * A window in elapsedRealtime milliseconds. A buffering start this soon after a seek ends is
     * blamed on the seek, and an unrelated stall must last longer than this to be counted.
     */
    private static final int MAX_SESSION_INTERVAL = 500;

    private ChannelVideoView videoView;
    /**
     * True while the current stall is blamed on seeking. Such stalls are timed by bufferTimer and
     * are not added to stallCount.
     */
    private boolean isSeekStalled;
    /**
     * Holds the elapsedRealtime of the buffering start in progress, or 0 when no stall is running.
     */
    private long stallStart;
    private long seekStart;
    private long lastSeekEnd;
    public PlayRecord dacPlaybackInfo;
    private int seekCount;
    private int stallCount;
    public String errorCode;
    public String playEndCode;
    public String dacTag;
    public String dacExtra1;
    public String dacExtra2;
    public String dacExtra3;
    public long dacLong1;
    private boolean playSucceeded;
    private Stopwatch loadTimer;
    private Stopwatch bufferTimer;
    BitrateTracker bitrateTracker;
    private Stopwatch viewTimer;
    /**
     * The code onPlayStop passes to reportAndReset. Every assignment here sets it to 1.
     */
    private int lastStatus = 1;
    private Stopwatch seekTimer;
    public Stopwatch prepareTimer;
    public Stopwatch playStartTimer;
    public Stopwatch durationTimer;
    public long uiInitDuration;
    public long detailRequestDuration;
    public long adInfoDuration;
    public long adMaterialDuration;
    public long adDisplayDuration;
    public long prepareDuration;
    public long playToStartDuration;
    public long playStartElapsed;
    private int phase;
    private String statusTag = "0";
    public String fallbackId;
    public boolean isPlayStarted;
    private String extraInfo;
    public PlayTimings playerInfo;
    private String statTag1;
    private String statTag2;
    private boolean playFlag;
    public String recommendSource;
    public String pageSource;

    /**
     * Reads bitrateTracker on each update, so percentages that arrive before status 3 creates a
     * tracker, or after a reset, are dropped.
     */
    private BufferingListener playerListener = new ProgressListener(this);

    public PlayStatistics(ChannelVideoView channelVideoView) {
        this.videoView = channelVideoView;
    }

    /**
     * Leaves videoView null, so status 0 opens no record and fillReport sends nothing.
     */
    public PlayStatistics() {}

    public Stopwatch getViewTimer() {
        return viewTimer;
    }

    public void setPhase(int phase) {
        LogUtils.error("~~~set phase-->"+phase);
        this.phase = phase;
    }

    public void setPlayerInfo(PlayTimings playInfo) {
        this.playerInfo = playInfo;
    }

    public void setStatusTag(String tag) {
        this.statusTag = tag;
    }

    public String getStatusTag() {
        return statusTag;
    }

    public void setPlayFlag(boolean play) {
        this.playFlag = play;
    }

    public void setStatTag1(String tag1) {
        this.statTag1 = tag1;
    }

    public void setStatTag2(String tag2) {
        this.statTag2 = tag2;
    }

    public void resetPlayState() {
        // Clears only the success flag and the pending stop code. Timers and counters remain until
        // the next reset or status 0.
        playSucceeded = false;
        lastStatus = 1;
    }

    public void onNetworkBuffering(int percent) {
        // The percentage is not used. The tracker banks its progress so that the next buffering
        // update becomes a new baseline.
        if (bitrateTracker != null) {
            bitrateTracker.setWaiting(true);
        }
    }
    public void onSeek() {
        seekStart = SystemClock.elapsedRealtime();
        lastSeekEnd = 0;
        this.seekCount++;
        // If a stall is already running and not yet blamed on a seek, the seek takes it over and
        // bufferTimer starts timing it.
        if (!isSeekStalled && stallStart > 0 ) {
            isSeekStalled = true;
            if (bufferTimer != null) {
                bufferTimer.start();
            }
        }
        LogUtils.debug("seekNum:"+seekCount);
    }

    public void onSeekComplete() {
        /**
         * seekstart == 0 不计算卡顿时间
         */
        lastSeekEnd = SystemClock.elapsedRealtime();
        // Clearing seekStart ends the in-seek window, while lastSeekEnd opens the short window
        // checked at buffering start.
        seekStart = 0;
    }

    public void onPrepareStatus(int status) {
        LogUtils.error("prepareStatus:"+status);
        switch (status) {
            case 0:
                LogUtils.debug("STATUS_NEW_START");
                // For a new program, any record still open is first reported with the stop code. A
                // fresh record is then built from the view's context and the counters restart.
                if (dacPlaybackInfo != null) {
                    onPlayStop();
                }
                playSucceeded = false;
                if (videoView != null) {
                    dacPlaybackInfo = new PlayRecord(AppUtils.getDacBaseInfo(videoView.getContext()));
                } else {
                    LogUtils.debug("新节目播放，但channelVideoView 为空");
                }
                seekCount = 0;
                stallCount = 0;
                viewTimer = null;
                break;
            case 3:
                LogUtils.debug("STATUS_PREPARE_START");
                // Every timer is replaced on each preparation, so readings from an earlier attempt
                // are discarded.
                bitrateTracker = new BitrateTracker();
                bitrateTracker.start();
                loadTimer = new Stopwatch();
                bufferTimer = new Stopwatch();
                prepareTimer = new Stopwatch();
                prepareTimer.start();
                break;
            case 4:
                LogUtils.debug("STATUS_PREPARE_FINISH");
                playSucceeded = true;
                if (prepareTimer != null) {
                    prepareTimer.stop(true);
                    // Divides the total time by 1000 and rounds, so 2600 gives 3.
                    prepareDuration = Math.round(prepareTimer.getTotalTime() / 1000f);//记录打点 播放加载时长（从开始到缓冲结束，即准备结束）
                    prepareTimer = null;
                }
                // An existing view timer is kept, so a second prepare within one program does not
                // discard the watch time measured so far.
                if (viewTimer == null) {
                    viewTimer = new Stopwatch();
                }
                lastStatus = 1;
                break;
            case 5:
                LogUtils.debug("STATUS_PLAY_FINISH");
                reportAndReset(0);
                break;
            case 7:
                // Play-to-start timing ends here. If this status never arrives, fillReport reads
                // the still-open timer instead.
                if (playStartTimer != null) {
                    playStartTimer.stop(true);
                    playToStartDuration = playStartTimer.getTotalTime();
                    playStartTimer = null;
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                stallStart = SystemClock.elapsedRealtime();
                if (loadTimer != null) {
                    loadTimer.start();
                }
                isSeekStalled = false;
                // A stall is blamed on a seek when one is in progress or ended less than 500 ago.
                // With lastSeekEnd 10000, a stallStart of 10300 qualifies and 10600 does not.
                if (seekStart > 0 || stallStart < lastSeekEnd + MAX_SESSION_INTERVAL) {
                    isSeekStalled= true;
                    if(bufferTimer != null)
                    bufferTimer.start();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (loadTimer != null) {
                    loadTimer.pause();
                }
                if (bufferTimer != null) {
                    bufferTimer.pause();
                }
                // Counts only stalls that were not caused by seeking and lasted longer than 500. A
                // stall from 10000 to 10800 counts; one from 10000 to 10400 does not.
                if (stallStart > 0 && !isSeekStalled) {
                    long stallEnd = SystemClock.elapsedRealtime();
                    if ((stallEnd - stallStart) > MAX_SESSION_INTERVAL) {
                        stallCount++;
                    }
                }
                stallStart = 0;
                break;
        }
    }

    public BufferingListener getPlayerListener() {
        return playerListener;
    }

    public void onPlayStop() {
        // Reports with lastStatus, where finishing uses 0 and errors use 2.
        reportAndReset(lastStatus);
    }

    /**
     * Records the error code that the next report carries.
     */
    public void reportErrorCode(String code) {
        errorCode = code;
    }

    public void onPlayError() {
        reportAndReset(2);
    }

    private void reportAndReset(int err) {
        // The order matters: timers stop before fillReport reads them, file size is set before the
        // bitrate is computed, and state is cleared only after sending. Each timer's stop flag is
        // err == 0, except bufferTimer, which always gets true. Caller-set values are not cleared
        // and carry into the next record: detailRequestDuration, fallbackId, the dacExtra values,
        // dacLong1, the stat tags, playFlag and the two source strings.
        LogUtils.debug("err:"+err);
        if (prepareTimer != null) {
            prepareTimer.stop(err == 0);
            prepareDuration = Math.round(prepareTimer.getTotalTime() / 1000);
            prepareTimer = null;
        }
        if (bitrateTracker != null) {
            bitrateTracker.stop(err == 0);
        }
        if (loadTimer != null) {
            loadTimer.stop(err == 0);
        }
        if (bufferTimer != null) {
            bufferTimer.stop(true);
        }
        if (viewTimer != null) {
            viewTimer.stop(err == 0);
        }
        if (videoView == null) {
            LogUtils.debug("统计DAC，但是channelVideoView为空！");
        } else {
            if (videoView.getVideo() != null) {
                long fileSize = videoView.getVideo().getFileLength();
                if (bitrateTracker != null)
                    bitrateTracker.setFileSize(fileSize);
            }
        }
        // A failure while filling or sending is only logged, so the reset below still runs.
        try {
            fillReport(err);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

       // Watch time is added only when a view timer exists, which requires preparation to have
       // finished, and a record was open.
       if (viewTimer != null && dacPlaybackInfo != null) {
           LogUtils.debug("dacViewVideo不为空");
           AppUtils.getInstance().addDownloadedTime(videoView.getContext(), viewTimer.getTotalTime());
       } else {
           LogUtils.debug("dacViewVideo为空");
       }

        dacPlaybackInfo = null;
        errorCode = "0";
        playEndCode = "5";
        dacTag = "";
        seekCount = 0;
        stallCount = 0;
        seekStart = 0l;
        lastSeekEnd = 0l;
        playSucceeded = false;
        loadTimer = null;
        bufferTimer = null;
        bitrateTracker = null;
        viewTimer = null;
        lastStatus = 1;
        seekTimer = null;
        prepareTimer = null;
        playStartTimer = null;
        durationTimer = null;
        uiInitDuration = 0;
        adInfoDuration = 0;
        adMaterialDuration = 0;
        adDisplayDuration = 0;
        prepareDuration = 0;
        playToStartDuration = 0;
        playStartElapsed = 0;
        statusTag = "0";
        phase = 0;
        isPlayStarted = false;
        extraInfo = "";
        playerInfo = null;
    }

    /**
     * Copies the session's measurements and the view's current program into dacPlaybackInfo and
     * sends it. It also records watch time in the local database and with the billing manager.
     * Nothing is sent when there is no open record or no view.
     */
    private void fillReport(int errCode){
        if (dacPlaybackInfo == null) {
            LogUtils.debug("dacPlaybackInfo == null");
            return;
        }
        if (viewTimer == null) {
            LogUtils.debug("dacViewVideo == null，还未播放起来");
        }

        if (videoView == null) {
            LogUtils.debug("统计DAC，但是channelVideoView为空！");
            return;
        }
        if (playerInfo != null) {
            playerInfo.extraCost = videoView.takeDetailCost();
        }
        String playWay = videoView.getProgramName();

        // Live items get content type 4 and their schedule data. The channel and video values
        // below overwrite format, host name and group id whenever they are present.
        if (PlayMode.PLAYMODE_LIVE == videoView.getPlayMode2()) {

            dacPlaybackInfo.setContentType(4);
            if(videoView.getLiveInfo() != null){
                dacPlaybackInfo.setFormat(Integer.toString(videoView.getLiveInfo().getType()));
                dacPlaybackInfo.setGroupId("" + videoView.getLiveInfo().getVid());
                dacPlaybackInfo.setHostName(videoView.getLiveInfo().getTitle());

                if (viewTimer != null) {
                    AccountDatabase.getInstance(videoView.getContext()).saveLiveWatchTime("" + videoView.getLiveInfo().getVid(), (int)(viewTimer.getTotalTime()/1000));
                }
            }
            dacPlaybackInfo.playModel = isPlayStarted ? playWay : "-1";

        }

        ChannelInfo channelInfo = videoView.getChannelInfo();
        if(channelInfo != null){
            dacPlaybackInfo.setFormat(channelInfo.getType());
            dacPlaybackInfo.setSourceKey(channelInfo.getVid());
            dacPlaybackInfo.setHostName(channelInfo.getTitle());
            dacPlaybackInfo.setPlatformCode(channelInfo.vt);
            dacPlaybackInfo.channelId = channelInfo.cataId;
        }
        Video video = videoView.getVideo();
        if(video != null){
            dacPlaybackInfo.setGroupId("" + video.getVid());
        }
        if (PlayMode.PLAYMODE_CHANNEL == videoView.getPlayMode2()) {
            if (viewTimer != null) {
                if (videoView != null && videoView.programInfo != null && videoView.programInfo.source != null) {
                  AccountDatabase.getInstance(videoView.getContext()).saveChannelWatchTime(dacPlaybackInfo.getFormat(), (int) (viewTimer.getTotalTime()/1000), videoView.programInfo.source.id);
                }
            }
            dacPlaybackInfo.playModel = isPlayStarted ? playWay : "-1";
        }
        if (viewTimer != null) {
            // The interval is the view timer's total divided by 1000, or 0 when playback never
            // prepared.
            dacPlaybackInfo.setInterval((int) (viewTimer.getTotalTime() / 1000));
        } else {
            dacPlaybackInfo.setInterval(0);
        }
        LogUtils.debug("观看时长："+dacPlaybackInfo.getInterval()+"s");
        final String programLink = videoView.getProgramLink();
        if (!TextUtils.isEmpty(programLink)) {
            dacPlaybackInfo.setLiveSource(programLink);
        }

        dacPlaybackInfo.setLoadBalance(videoView.playItem.isFromCache ? "1" : "0");
        dacPlaybackInfo.setKindCode(videoView.playItem.channelType);
        // An empty fallbackId falls back to the play item's media tag.
        dacPlaybackInfo.keyStatus = TextUtils.isEmpty(fallbackId) ? videoView.playItem.mediaTag : fallbackId;
        dacPlaybackInfo.setPvLevel(seekCount);
        dacPlaybackInfo.setElapsedSeconds(prepareDuration);//记录打点 播放加载时长（从开始到准备结束）
        LogUtils.debug("播放启动时长："+prepareDuration+"s");
        dacPlaybackInfo.setSpecial(playSucceeded);
        LogUtils.debug("播放是否成功："+playSucceeded);
        if (seekTimer != null) {
            dacPlaybackInfo.setUCount((int)seekTimer.getTotalTime());
            LogUtils.debug("跳转中心时长："+(int)seekTimer.getTotalTime() + "ms");
            dacPlaybackInfo.setPlayStatus(seekTimer.isEnded() ? "1" : "0");
            LogUtils.debug("跳转中心是否成功："+seekTimer.isEnded());
        }
        dacPlaybackInfo.setPlayMode(errCode);
        // Seconds from the recorded start to now. Left unset when playStartElapsed is 0.
        if (playStartElapsed > 0) {
            dacPlaybackInfo.playTime = (SystemClock.elapsedRealtime() - playStartElapsed)/1000;
        }
        dacPlaybackInfo.wifiInfo = phase;
        dacPlaybackInfo.errorCode = statusTag;
        LogUtils.debug("~~~~exit play ----w1,w2,w3--->"+errCode+","+dacPlaybackInfo.errorCode+","+dacPlaybackInfo.playTime);
        LogUtils.debug("播放停止原因:"+errCode);
        if (loadTimer != null) {
            dacPlaybackInfo.setListCount((int)loadTimer.getTotalTime()/1000);
            dacPlaybackInfo.channelIndex = loadTimer.startCount;
        }
        dacPlaybackInfo.pageSize = stallCount;
        if (bufferTimer != null) {
            dacPlaybackInfo.pageIndex = (int) (bufferTimer.getTotalTime() / 1000);
        }
        if (bitrateTracker != null) {
            dacPlaybackInfo.setVersionCode(bitrateTracker.getBitrate());
        }
        // Wi-Fi is sent as "0" and mobile as "1". Any other network leaves the session key unset.
        if (NetworkUtils.isWifiNetwork(videoView.getContext())) {
            dacPlaybackInfo.setSessionKey("0");
        } else if (NetworkUtils.isMobileNetwork(videoView.getContext())) {
            dacPlaybackInfo.setSessionKey("1");
        }

        dacPlaybackInfo.setVideoId(videoView.getVideoId());

        // The index and program id are sent only when the view reports an index other than -1.
        if(videoView.getCurrentIndex() != -1 ){
            dacPlaybackInfo.setFileType("" + videoView.getCurrentIndex());
            dacPlaybackInfo.setFileName(videoView.getProgramId());
        }

        dacPlaybackInfo.ptType = errorCode;
        dacPlaybackInfo.ppType = playEndCode;
        dacPlaybackInfo.accessCode = dacTag;
        dacPlaybackInfo.lookupHost = dacExtra1;
        dacPlaybackInfo.fromSource = dacExtra2;
        dacPlaybackInfo.listType = dacExtra3;
        dacPlaybackInfo.totalBytes = dacLong1;
        dacPlaybackInfo.playWay = playWay;
        dacPlaybackInfo.playKey = isPlayStarted ? "1":"0";
        dacPlaybackInfo.playDevice = isPlayStarted ? AppUtils.getP2pVersion(videoView.getContext()) : null;
        dacPlaybackInfo.playVersion = MeetSDK.getVersion();
        dacPlaybackInfo.watchType = extraInfo;
        dacPlaybackInfo.userId = uiInitDuration;
        dacPlaybackInfo.loadTime = detailRequestDuration;
        dacPlaybackInfo.apiRequestTime = adInfoDuration;
        dacPlaybackInfo.adTime1 = adMaterialDuration;
        dacPlaybackInfo.adTime2 = adDisplayDuration;
        // If status 7 never stopped playStartTimer, its running total is used and the timer is
        // dropped. Otherwise the duration captured at status 7 is used.
        if (playStartTimer != null) {
            dacPlaybackInfo.uploadLength = playStartTimer.getTotalTime();
            playStartTimer = null;
        } else {
            dacPlaybackInfo.uploadLength = playToStartDuration;
        }
        LogUtils.debug("DAC UI Init Duration: " + uiInitDuration + "(ms)");
        LogUtils.debug("DAC Detail Request Duration: " + dacPlaybackInfo.loadTime + "(ms)");
        LogUtils.debug("DAC Play Request Duration: " + (seekTimer != null ? seekTimer.getTotalTime() : 0) + "(ms)");
        LogUtils.debug("DAC AD Info Request Duration: " + dacPlaybackInfo.apiRequestTime + "(ms)");
        LogUtils.debug("DAC AD Material Download Duration: " + dacPlaybackInfo.adTime1 + "(ms)");
        LogUtils.debug("DAC AD Display Duration: " + dacPlaybackInfo.adTime2 + "(s)");
        LogUtils.debug("DAC timeBetweenPlayAndPrepared Duration: " + prepareDuration + "(s)");
        LogUtils.debug("DAC timeBetweenPlayAndStart Duration: " + dacPlaybackInfo.uploadLength + "(ms)");
        // Channel type 4 attaches the first stored search keyword, and type 10 attaches the view's
        // push id.
        int type = ParseUtil.parseInt(videoView.playItem.channelType);
        if(4 == type){
            //搜索
            ArrayList<SearchRecord> recognitionList = SearchHistory.getInstance(videoView.getContext()).getAllRecords();
            if (recognitionList != null && !recognitionList.isEmpty()) {
                dacPlaybackInfo.keyWord = recognitionList.get(0).getKeyword();
            }
        }else if(10 == type){
            //push
            dacPlaybackInfo.contentKind = videoView.pushId;
        }
        dacPlaybackInfo.dataSource = PushReceiver.getToken();

        // The source id is sent only outside live mode and only when it is positive.
        if(videoView.getPlayMode2() != PlayMode.PLAYMODE_LIVE && videoView.programInfo != null && videoView.programInfo.source != null ){
            int sourceID = videoView.programInfo.source.id;
            if(sourceID > 0){
                dacPlaybackInfo.fileMime = sourceID + "";
            }
        }

        // On mobile networks the cache decides these fields. No cached mob value gives "0";
        // otherwise its channel and value are sent. Order states 1 and 2 mark an order, with WAP
        // enum 1 sent as "1" and anything else as "2".
        if(NetworkUtils.isMobileNetwork(videoView.getContext())) {
            String source = UnicomCache.getMob(videoView.getContext());
            if(TextUtils.isEmpty(source)){
                dacPlaybackInfo.remoteNetType = "0";
            }else{
                dacPlaybackInfo.remoteNetType = UnicomCache.getMobChannel(videoView.getContext());
                dacPlaybackInfo.networkType = source;
            }
            if(UnicomCache.getOrder(videoView.getContext()) == 1 ||
                    UnicomCache.getOrder(videoView.getContext()) == 2){
                dacPlaybackInfo.orderStatus = "1";
                dacPlaybackInfo.appVersion = UnicomCache.getWapEnum(videoView.getContext()) == 1 ? "1" : "2";
            }else{
                dacPlaybackInfo.orderStatus = "0";
                dacPlaybackInfo.appVersion = "0";
            }
        }
        dacPlaybackInfo.playHost = recommendSource;
        dacPlaybackInfo.playUrl = pageSource;

        // Uses the video's vid if there is one, otherwise the channel's. A failure in this block
        // is ignored, so the record below is still sent.
        try {
            int queryTypePid = ParseUtil.parseInt(dacPlaybackInfo.fileMime);
            long vid = 0l;
            if(videoView.getVideo() != null){
                vid = videoView.getVideo().getVid();
            }else if(channelInfo != null){
                vid = channelInfo.getVid();
            }
            LogUtils.error("---video time add---"+vid+"  "+queryTypePid);
            if(viewTimer!=null){
                UserBillingManager.getInstance(videoView.getContext()).recordWatch(vid, (viewTimer.getTotalTime()/1000));
            }
        }catch (Exception e) {}

        dacPlaybackInfo.redirectUrl = statTag1;
        dacPlaybackInfo.zoneTag = statTag2;
        dacPlaybackInfo.pmFlag = playFlag? 1:0;
        dacPlaybackInfo.timing = playerInfo;
        dacPlaybackInfo.setBePath(AppUtils.getSubscriberIdPrefix(videoView.getContext()));
        DacReporter.create(videoView.getContext()).send(dacPlaybackInfo);
        try {
           if (PlayMode.PLAYMODE_CHANNEL == videoView.getPlayMode2()) {
               // interval/60 uses integer division, so an interval of 899 seconds gives 14 and no
               // view-act report, while 900 gives 15 and a report.
               if (dacPlaybackInfo.getInterval()/60 >= 15 && videoView.getVideo() != null) {
                   new VideoActReporter().reportVideoAct(videoView.getContext(), channelInfo, "view");
               }
           }
        } catch (Exception e) {}


    }

    /**
     * Returns bufferTimer's current reading, or 0 before status 3 or after a reset.
     */
    public long getBufferDuration() {
        if (bufferTimer == null) return 0;
        return bufferTimer.getCurrentTime();
    }

    public int getSeekCount() {
        return seekCount;
    }

}
