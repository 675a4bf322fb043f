package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.player.AdEventLogger;
import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.dac2.PlayTimings;
import com.zalnera.android.data.dac2.TimingEvent;
import com.zalnera.android.data.database.SkipTimeDatabase;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.RateInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.StreamItem;
import com.zalnera.android.data.model.Stopwatch;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailDataProvider;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.videoplayer.MediaInfoCache;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlayStatistics;
import com.zalnera.androidphone.ui.videoplayer.PlayerControl;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.StreamManager;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayHistoryHelper;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;
import com.zalnera.androidphone.utils.MediaUrlUtils;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.CompletionListener;
import com.zalnera.player.ErrorListener;
import com.zalnera.player.ZalneRaVideoPlayer;
import com.zalnera.player.PptvMediaPlayer;
import com.zalnera.player.PrepareListener;
import com.zalnera.player.SeekCompleteListener;
import com.zalnera.player.VRVideoPlayer;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ChannelVideoView extends BaseVideoView implements PlayerControl
{
    /**
     * Set by initWithActivity and cleared by release. UI-thread posting, ad setup and network tips
     * go through it, and isDestroyed treats null as destroyed.
     */
    Activity activity;
    /**
     * Ad wrappers: preRollAd plays before the program, pauseAd is loaded with the midRoll slot by
     * startPauseAd, and overlayAd with the pauseRoll slot by playOverlayAd.
     */
    public CommonAdWraper preRollAd;
    public CommonAdWraper pauseAd;
    public WebView webView;
    /**
     * Created in initWithActivity or adopted in setStatsHelper. setPlaybackState, startPlay and
     * onLoadingProgress call it without a null check.
     */
    PlayStatistics statsHelper;
    /**
     * Receives onVideoPlay and onLivePlay when a fetch starts, and error codes when no state
     * listener or activity is available.
     */
    private VideoPlayerFragment.Callback callback;
    PlayerLogo playerLogo;
    TextView titleText;

    public ChannelVideoView(Context context) {
        super(context);
    }

    public ChannelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelVideoView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 当前视频数据源定义 */
    public PlayItem playItem;

    /**
     * 当前清晰度索引，-1未知
     */
    int currentIndex = -1;

    /**
     * 默认清晰度,非会员选择超清(3)时返回高清(2)
     */
    public int getDefaultQuality() {
        int result = DownloadConfigManager.getPlayerQuality(getContext());
        if(result == 3 &&
                !AccountPreferences.isVip(getContext()))
            return 2;
        else
            return result;
    }


    /**
     * 当前节目的码流信息
     */
    public PlayInfo2 programInfo;

    public String pushId;

    /**
     * Prefers the path of programInfo's bitrate item for currentIndex. A file PlayItem supplies
     * its file path only when no such item exists, so while programInfo is set its stream path
     * takes precedence.
     */
    public String getProgramLink() {
        if (programInfo != null) {
            StreamItem item = programInfo.getBitrateItem(currentIndex);
            if (item != null) {
                return item.path;
            }
        }

        if (playItem != null) {
            if (playItem.isFile()) {
                return playItem.getFilePath();
            }
        }
        return null;
    }

    public String getProgramName() {
        if (programInfo != null) {
            RateInfo info = programInfo.findStream(currentIndex);
            if (info != null) {
                return info.bwType;
            }
        }
        return null;
    }

    /**
     * 获取码流ID
     */
    public String getProgramId() {
        if (programInfo != null) {
            StreamItem item = programInfo.getBitrateItem(currentIndex);
            if (item != null) {
                // Built by string concatenation, so a null name yields the text "null" rather than
                // an empty id.
                return "" + item.name;
            }
        }
        return "";
    }

    public String getProgramPlayId() {
        // Unlike getProgramName, it does not look up a stream while currentIndex is still -1.
        if (programInfo != null && currentIndex != -1) {
            RateInfo info = programInfo.findStream(currentIndex);
            if (info != null) {
                return info.host;
            }

        }
        return null;
    }

    public ChannelInfo getChannelInfo() {
        return playItem == null ? null : playItem.channelInfo;
    }

    public Video getVideo() {
        return playItem == null ? null : playItem.video;
    }

    public PlayMode getPlayMode2() {
        return playItem == null ? PlayMode.PLAYMODE_UNKNOWN : playItem.getPlayMode();
    }

    public boolean isLocalFile() {
        return playItem == null ? false : playItem.isFile();

    }

    public boolean isRecentPlay() {
        return playItem == null ? false : playItem.isPlayable();
    }

    public PlayItem getPlayItem2() {
        return playItem;
    }

    public ScheduleItem getLiveInfo() {
        return playItem == null ? null : playItem.liveInfo;
    }

    public boolean isLivePlay() {
        return playItem == null ? false : playItem.isLive();
    }

    /**
     * 视频总时长,单位毫秒
     */
    int totalDuration;

    /**
     * 是否正在播放直播历史节目
     */
    public boolean isTimeShifted() {
        // prepareLiveStream resets totalDuration to 0 and setTotalDuration sets it, so a nonzero
        // value during live play marks a program with a known length rather than the running live
        // edge.
        return isLivePlay() && totalDuration != 0;
    }

    public boolean isVirtualVideo() {
        return getVideo() != null && getVideo().isVirtual();
    }

    public boolean isStoppedOn3g() {
        return getVideo() != null && getVideo().is3gStop();
    }

    /**
     * Both a channelType and a file path are required. Type -1 is always special, and type 9 is
     * special only when no Video is attached. Every other case, including type 9 with a Video,
     * depends on whether the file path's URI scheme is "file", and a parse failure counts as
     * false.
     */
    public boolean isSpecialPlayback() {
        if (playItem != null && !TextUtils.isEmpty(playItem.channelType)
                && !TextUtils.isEmpty(playItem.getFilePath())) {
            int type = Integer.valueOf(playItem.channelType.trim());
            switch (type) {
            case -1:
                return true;
            case 9:
                if (getVideo() == null) {
                    return true;
                }
                break;
            }
            try {
                return "file".equalsIgnoreCase(Uri.parse(playItem.getFilePath()).getScheme());
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Narrower than isSpecialPlayback because only channelType -1 counts. saveHistory uses it to
     * choose the flagged progress save.
     */
    private boolean isSpecialPlayMode() {
        if (playItem != null && !TextUtils.isEmpty(playItem.channelType)
                && !TextUtils.isEmpty(playItem.getFilePath())) {
            int type = Integer.valueOf(playItem.channelType.trim());
            return type == -1;
        }
        return false;
    }

    /**
     * In local play the title comes from channelInfo, and is empty if there is none. Otherwise it
     * comes from PlayItem.getTitle, which needs the activity, so the result is empty before
     * initWithActivity.
     */
    public String getTitle2() {
        if (playItem != null && activity != null) {
            return isLocalPlay() ? (playItem.channelInfo == null ? "" : playItem.channelInfo
                    .getTitle()) : playItem.getTitle(activity);
        }
        return "";
    }

    Map<Long, int[]> historyCache;

    /**
     * Caches skip times per video id for the view's lifetime. A null result from the database is
     * cached too, because containsKey, not the stored value, decides whether to query again.
     */
    public int[] getTimeRange(long vid) {
        if (historyCache == null) {
            historyCache = new HashMap<Long, int[]>();
        }
        int[] ranges;
        if (historyCache.containsKey(vid)) {
            ranges = historyCache.get(vid);
        } else {
            ranges = SkipTimeDatabase.getInstance(getContext()).getSkipTimes(vid);
            historyCache.put(vid, ranges);
        }
        return ranges;
    }

    /**
     * Episode lists used by resumeLastPlay when the PlayItem has no next video. The local list is
     * tried before the download list.
     */
    private ChannelVideoView$DownloadPlayItem downloadItem = null;

    public ChannelVideoView$DownloadPlayItem getDownloadPlayItem() {
        return downloadItem;
    }

    public ChannelVideoView$LocalPlayItem getLocalPlayItem() {
        return localPlayItem;
    }

    private ChannelVideoView$LocalPlayItem localPlayItem = null;

    /**
     * Video built from the last program info that carried an id. setProgramInfo keeps attaching it
     * to the PlayItem even when a later info has no id.
     */
    private Video pendingVideo;

    private CommonAdWraper overlayAd = null;

    public void selectChannel(int index) {
        switchChannel(index, true);
    }

    /**
     * 切换到指定清晰度
     * @param index 码流类型
     * @param savePlayer 是否需要保存
     */
    public void switchChannel(int index, boolean savePlayer) {
        // Negative and unchanged indexes are ignored, so selecting the current quality does not
        // restart playback.
        if (index < 0 || index == currentIndex) return;

        // Raised before stopPlayback so that the stop skips releaseStream and the stream stays
        // available for the new quality.
        channelChanged = true;
        stopPlayback(true);
        if (savePlayer) {
            DownloadConfigManager.savePlayerQuality(getContext(), index);
        }

        // resetSession(true) keeps the live offset, so a live program resumes at the same distance
        // from the live edge after the switch.
        resetSession(true);

        // Cleared after resetSession set it to true, which makes shouldSkipPreAd skip the pre-roll
        // on this restart.
        needsReload = false;
        currentIndex = index;
        play();
    }

    /**
     * Must run before playback. The push id and a fallback id are read from the launching intent,
     * and the new PlayStatistics has its play state reset at once.
     */
    public void initWithActivity(Activity act, VideoPlayerController controller,
            CommonAdWraper preRollAd, CommonAdWraper pauseAd, CommonAdWraper overlayAd,
            WebView webView) {
        LogUtils.info("adlog:ad wraper init");

        this.activity = act;
        this.preRollAd = preRollAd;
        this.pauseAd = pauseAd;

        this.overlayAd = overlayAd;
        this.webView = webView;

        this.pushId = act.getIntent().getStringExtra("push_id");

        statsHelper = new PlayStatistics(this);
        statsHelper.fallbackId = act.getIntent().getStringExtra("");
        statsHelper.resetPlayState();
    }

    private Uri currentUri;

    public void setCurrentUri(Uri uri) {
        currentUri = uri;
    }

    /**
     * 在UI线程中播放指定地址
     *
     * @param uri
     * @param lastPositionl
     */
    @Override
    public void play(final Uri uri, final long lastPositionl) {
        // With no activity neither branch runs and the address is dropped. During a pre-roll only
        // a nonzero position replaces resumePosition, so a 0 keeps the position stored earlier.
        Activity act = activity;
        if (act != null && isAdPlaying()) {
            // 前贴广告未结束：像 startPlayback 一样先记下地址，广告结束后 AdPlaybackListener 再播
            resumePosition = lastPositionl != 0 ? lastPositionl : resumePosition;
            setCurrentUrl(uri.toString());
        } else if (act != null) {
            // PlayUrlRunnable opens the address on the UI thread, because play may be called from
            // loader threads.
            act.runOnUiThread(new PlayUrlRunnable(this, lastPositionl, uri));
        }
    }

    /**
     * Reuses an existing PlayItem and replaces only uri, offset and channelType, so a session
     * reset happens only when a new PlayItem has to be created. The int player type is stored as
     * its decimal string, for example 9 becomes "9".
     */
    public void setPlayItemSource(Uri uri, long offset, int playerType) {
        if (playItem == null) {
            resetPlayback();
            playItem = new PlayItem(uri, offset);
            playItem.channelType = "" + playerType;
        } else {
            playItem.uri = uri;
            playItem.uriOffset = offset;
            playItem.channelType = "" + playerType;
        }

    }

    /**
     * Installs a fresh PlayItem after resetting the session but does not start playback.
     * playLocalUri, playUri and resumeLastPlay call play() afterwards.
     */
    public void playUriWithKey(Uri uri, String playerType) {
        resetPlayback();
        playItem = new PlayItem(uri);
        playItem.channelType = playerType;
    }

    /**
     * 播点播节目列表或节目
     *
     * @param info
     * @param v
     * @param playerType
     * @param mediaTag
     */
    public void playChannel(ChannelInfo info, Video v, String playerType, String mediaTag) {
        // Unlike playChannelInfo, an existing PlayItem is kept and only its channel and video are
        // swapped, so the session is reset only when the first item is created.
        if (playItem == null) {
            resetPlayback();
            playItem = new PlayItem(info, v);
        } else {
            playItem.channelInfo = info;
            playItem.video = v;
        }
        playItem.channelType = playerType;
        playItem.mediaTag = mediaTag;
        // With position 0, saveHistory substitutes the stored history position, so this records
        // the entry at once without moving its saved progress.
        saveHistory(0, 0);
    }

    /**
     * 播放直播频道
     *
     * @param liveInfo
     * @param playerType
     * @param mediaTag
     */
    public void playLive(ScheduleItem liveInfo, String playerType, String mediaTag) {
        // Always replaces the PlayItem, so any video, download or list state from the previous
        // item is dropped.
        resetPlayback();
        playItem = new PlayItem(liveInfo);
        playItem.channelType = playerType;
        playItem.mediaTag = mediaTag;
    }

    /**
     * 设置当前节目的码流信息
     *
     * @param info
     */
    public void updateProgramInfo(PlayInfo2 info) {
        // Stored before the PlayItem checks, so getProgramLink and the quality getters see the new
        // info even with no PlayItem.
        programInfo = info;

        if (playItem != null) {
            // An info whose videoId parses to 3 and whose channelId is not 1 marks a live replay.
            // Extra detail is then fetched on the calling thread through DetailDataProvider:
            // channel detail for a Video, live detail for a schedule item. Any other info,
            // including null, clears isLiveReplay.
            if (info != null && ParseUtil.parseInt(info.videoId, 0) == 3 && ParseUtil
                    .parseInt(info.channelId, -1) != 1) {
                if (playItem != null && playItem.video != null) {
                    DetailDataProvider provider = new DetailDataProvider();
                    String vid = "" + playItem.video.vid;
                    playItem.playInfo = provider.getChannelDetail(getContext(), vid);
                } else if (playItem != null && playItem.liveInfo != null) {
                    DetailDataProvider provider = new DetailDataProvider();
                    playItem.playMeta = provider.getLiveDetail(getContext(), playItem.liveInfo);
                }

                playItem.isLiveReplay = true;
            } else {
                playItem.isLiveReplay = false;
            }

            // Live items take the program title from the info, so info.program must be present
            // whenever a live item receives info.
            if (playItem != null && playItem.liveInfo != null && info != null) {
                playItem.liveInfo.setTitle(info.program.title);
            }
        }
    }

    /**
     * Unlike updateProgramInfo, this never fetches details. The caller supplies the playback state
     * and the replay flag, and a PlayItem is created if none exists.
     */
    public void setProgramInfo(PlayInfo2 info, PlaybackState playInfo, boolean isLiveReplay) {
        if (info != null && info.program != null && !TextUtils.isEmpty(info.program.id)) {
            Video video = new Video();
            video.vid = ParseUtil.parseLong(info.program.id);
            video.title = info.program.title;
            pendingVideo = video;
        }
        this.programInfo = info;
        if (playItem == null) {
            resetPlayback();
            playItem = new PlayItem();
        }
        playItem.playInfo = playInfo;
        playItem.isLiveReplay = isLiveReplay;

        if (pendingVideo != null) {
            playItem.video = pendingVideo;
        }
    }

    /**
     * Stops the current playback first. With both a download and a PlayItem, the download list
     * moves its current id to this video and playback restarts. Otherwise the listener is told to
     * reset, which needs stateListener to be set.
     */
    public void playDownload(DownloadInfo download) {
        stopPlayback(true);

        if (download != null && playItem != null) {
            ChannelVideoView$DownloadPlayItem old = getDownloadPlayItem();
            if (old != null) {
                old.setVideoId(download.videoId);
            }
            // playItem.channelType is read before the PlayItem is replaced, so the new download
            // item keeps the previous player type.
            playDownloadWithKey(download, playItem.channelType);
            play();
        } else {
            notifyReset();
        }
    }

    public void playDownloadWithKey(DownloadInfo download, String playerType) {
        resetPlayback();
        playItem = new PlayItem(download);
        playItem.channelType = playerType;
    }

    /**
     * 设置下载剧集列表
     *
     * @param downloadItem
     */
    public void setDownloadItem(ChannelVideoView$DownloadPlayItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    /**
     * notifyReset, onLoadingProgress and the not-yet-begun branch of play() call it without a null
     * check, so it must be set before those paths run.
     */
    ChannelVideoView$IStateChangeListener stateListener;

    final void notifyReset() {
        stateListener.onReset();
    }

    /**
     * Passes false, so the live offset is cleared along with the other per-session state.
     */
    private void resetPlayback() {
        resetSession(false);
    }

    private DownloadInfo getDownloadInfo() {
        ChannelVideoView$DownloadPlayItem item = getDownloadPlayItem();
        return item != null ? item.getDownloadInfo() : null;
    }

    private Uri getLocalUri() {
        ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
        return item != null ? item.getUri() : null;
    }

    /**
     * Despite reading the local list, it answers whether that list has an item after the current
     * one, which is what hasPlayableSource needs.
     */
    private boolean hasLocalItem() {
        ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
        return item != null && item.hasLaterItem();
    }

    private boolean hasDownloadItem() {
        ChannelVideoView$DownloadPlayItem item = getDownloadPlayItem();
        return item != null && item.hasLaterItem();
    }

    final boolean isLastLocalItem() {
        ChannelVideoView$LocalPlayItem item = getLocalPlayItem();
        return item != null && item.isCurrentLast();
    }

    public void setLocalItem(ChannelVideoView$LocalPlayItem item) {
        this.localPlayItem = item;
    }

    public void setCallback(VideoPlayerFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Fetch path for on-demand content. It notifies the callback with the Video, warns on mobile
     * data, records the SDK start timing, and then hands the load to VideoLoadThread, which runs
     * on its own thread.
     */
    private void prepareStreaming() {
        if (callback != null && playItem != null && playItem.video != null) {
            callback.onVideoPlay(playItem.video);
        }

        if (NetworkUtils.isMobileNetwork(getContext())) {
            showNetworkTip();
        }

        timeTracker.recordEvent(TimingEvent.STEAMING_SDK_START);

        new VideoLoadThread(this).start();
    }

    /**
     * Picks one of two tip runnables depending on UnicomCache.canOrderByUnicom. Both are posted to
     * the UI thread, so activity must be set.
     */
    private void showNetworkTip() {
        if (UnicomCache.canOrderByUnicom(getContext())) {
            activity.runOnUiThread(new UnicomTipRunnable(this));
        } else {
            activity.runOnUiThread(new UnicomAltTipRunnable(this));
        }
    }

    private void prepareLiveStream(ScheduleItem live) {
        if (NetworkUtils.isMobileNetwork(getContext())) {
            showNetworkTip();
        }

        // Cleared so the view counts as not time-shifted until setTotalDuration supplies a program
        // length.
        totalDuration = 0;
        // Recomputed for every live start. Together with directPlay, it decides how live seeks and
        // positions work.
        this.freeFlowEnabled = UnicomCache.canOrderByUnicom(activity);


        timeTracker.recordEvent(TimingEvent.STEAMING_SDK_START);

        new ChannelVideoView$PullLiveStringThread(this).start();
    }

    /**
     * 直播拖动时是否需要重新拉流而不是直接seek
     */
    final boolean shouldSeekDirectly() {
        // Outside live play the result is always false. The checks run in order, so directPlay or
        // freeFlowEnabled returns true even for a time-shifted type-two source. A true result
        // makes seekTo restart playback through play() with the new offset instead of seeking the
        // player.
        if (isLivePlay()) {
            if (directPlay || freeFlowEnabled) { return true; }
            if (isTimeShifted() && isSourceTypeTwo()) { return false; }
            if (isLiveStream()) return true;
            if (statsHelper != null && statsHelper.playEndCode == "1") {
                return true;
            }
            if (isDirectSeekSupported()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reports a seek to the statistics. seekTo calls it after a successful seek, and
     * setSessionEnded calls it when a session ends.
     */
    private void stopStats() {
        if (statsHelper != null) {
            statsHelper.onSeek();
        }
    }

    /**
     * 从指定位置播放地址
     *
     * @param currentUrl 播放地址
     * @param position 视频偏移时间
     */
    @Override
    public void playAt(String currentUrl, long position) {
        if (activity == null) {
            LogUtils.error("mActivity == null");
        } else {
            // A live program with a known length and no offset yet gets an offset equal to its
            // length. For example, totalDuration 3,600,000 gives offset 3,600,000, so the
            // getDuration() − offset formula in getCurrentPosition yields 0, the program start.
            if (offset == 0 && totalDuration > 0) {
                offset = totalDuration;
            }

            // Clearing bufferBase makes getCurrentPosition capture a new base from the stream that
            // is about to open.
            bufferBase = 0;
            play(Uri.parse(currentUrl), position);
        }
    }

    /**
     * setMainContent(false) clears adPending, so isAdCompleted and isAdPlaying treat the next
     * opened video as an ad, not the program.
     */
    public void playVideoAd(String url, AdPlayerAdapter adListener) {
        setMainContent(false);
        LogUtils.info("adlog: play video ad, url: " + url);
        playAdUrl(url, adListener);
    }

    public void setStatsHelper(PlayStatistics playerParams) {
        if (playerParams == null) {
            return;
        }
        // With an existing helper only four fields are copied into it, so the object created in
        // initWithActivity, and anything holding it, stays in use. Otherwise the given helper is
        // adopted, and null is ignored.
        if (statsHelper != null) {
            statsHelper.dacTag = playerParams.dacTag;
            statsHelper.errorCode = playerParams.errorCode;
            statsHelper.playEndCode = playerParams.playEndCode;
            statsHelper.isPlayStarted = playerParams.isPlayStarted;
        } else {
            statsHelper = playerParams;
        }
    }

    /**
     * 获取统计实体
     */
    public PlayStatistics getStatsHelper() {
        return statsHelper;
    }

    public PlayStatistics getDacHelper() {
        return statsHelper;
    }

    /**
     * statsTag and statsSource are stored here and pushed into statsHelper by initStats at every
     * session reset.
     */
    private String statsTag;

    private String statsSource;

    public void setStatsTags(String tag, String source) {
        this.statsTag = tag;
        this.statsSource = source;
    }

    /**
     * Local play keeps history only in memory (cachedPosition) and takes its title from
     * channelInfo. shouldSkipPreAd and shouldShowPauseAd also check it to suppress ads.
     */
    private boolean localPlay;

    public void setLocalPlay(boolean localPlay) {
        this.localPlay = localPlay;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public boolean isLocalPlayMode() {
        return localPlay;
    }

    /**
     * Set by switchChannel and cleared only by resetChannelChanged. Until then every stopPlayback
     * skips releaseStream.
     */
    private boolean channelChanged = false;

    public boolean playVideo(Video nextVideo) {
        return playVideoChecked(nextVideo, false);
    }

    public boolean playVideoChecked(Video nextVideo, boolean force) {
        boolean play = true;
        try {
            // Unless forced, a non-virtual current video with the same vid is not replayed, and
            // false is returned.
            if (!force && !playItem.video.isVirtual() && playItem.video.getVid() == nextVideo.getVid()) {
                play = false;
            } else {
                stopPlayback(true);
                // Without a video list, playChannelInfo builds a fresh PlayItem with the same
                // channel, type and tag. With a list, the PlayItem is reused and channelInfo is
                // cleared, so play() first loads channel detail through ChannelDetailTask.
                if (!playItem.hasVideoList()) {
                    ChannelInfo info = getChannelInfo();
                    String channelType = playItem.channelType;
                    String mediaTag = playItem.mediaTag;
                    playChannelInfo(info, nextVideo, channelType, mediaTag);
                } else {
                    resetPlayback();
                    playItem.channelInfo = null;
                    playItem.video = nextVideo;
                }

                play();
            }
        } catch (Exception ex) {
            // Any exception is only logged. The method then returns the value play held at that
            // moment, which is still true if the exception came before the comparison decided.
            LogUtils.error(ex.toString(), ex);
        }
        return play;
    }

    /**
     * Player position captured as the zero point for live progress in free-flow or direct play. 0
     * means not yet captured, and both playAt and an out-of-range result reset it.
     */
    private int bufferBase;

    /**
     * Snapshot of playing taken at activity pause. onActivityResume resumes only when it was true.
     */
    private boolean wasPlayingOnPause;

    /**
     * Message 1 is removed on pause and stop and sent again by startPlay only if it is not already
     * queued. Message 4 is sent by play() for a video that has not begun.
     */
    private Handler handler = new PlaybackTickHandler(this);

    /**
     * openUri installs these program listeners every time, because playAdUrl replaces the
     * completion, error and prepare listeners with ad listeners.
     */
    private CompletionListener playerListener = new DownloadCheckPlayListener(this);

    private ErrorListener progressListener = new PlayerErrorListener(this);

    private SeekCompleteListener seekListener = new PlayerSeekListener(this);

    /**
     * 防止反复记录播放历史
     */
    boolean saveHistoryPending = false;

    private PrepareListener preparedListener = new PlayerPreparedListener(this);


    /**
     * True means the pre-roll is finished or was skipped for this session, which makes
     * isAdCompleted true and isAdPlaying false. play() sets it per session, and
     * setMainContent(false) clears it before an ad video opens. It is volatile so a write on one
     * thread is visible on others.
     */
    private volatile boolean adPending;

    public void setPlayerLogo(PlayerLogo playerLogo) {
        this.playerLogo = playerLogo;
    }

    /**
     * 前贴广告是否已结束或未请求
     */
    public boolean isAdCompleted() {
        // Also true when there is no pre-roll wrapper at all. Duration, position, seek and history
        // logic switch to program behaviour only once this is true.
        return adPending || preRollAd == null || preRollAd.isAdStopped();
    }

    /**
     * When set, play() neither saves history first nor fetches a stream. It opens currentUri at
     * resumePosition directly and then clears the flag.
     */
    private boolean skipFirstSeek = false;

    public void setSkipFirstSeek(boolean skipFirstSeek) {
        this.skipFirstSeek = skipFirstSeek;
    }

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        // bufferPaused stays raised for the buffering span, and setPlaybackState forwards the
        // player's buffering code to statistics and the listener.
        bufferPaused = true;
        timeTracker.recordEvent(TimingEvent.PLAYER_BUFFING_START);
        setPlaybackState(MediaPlayer.MEDIA_INFO_BUFFERING_START);
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        bufferPaused = false;
        timeTracker.recordEvent(TimingEvent.PLAYER_BUFFING_END);
        setPlaybackState(MediaPlayer.MEDIA_INFO_BUFFERING_END);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getServerTime() {
        long time;

        // Server time is the active stream's time plus the time elapsed since programInfo was
        // updated. Any failure, such as missing programInfo or no stream for currentIndex, falls
        // back to the device clock.
        try {
            RateInfo activeRate = programInfo.findStream(currentIndex);

            time = new Date(activeRate.time).getTime() + getServerOffset();

        } catch (Exception e) {
            time = System.currentTimeMillis();
        }

        return time;
    }

    /**
     * 直播时获取当前播放的时间点,非直播返回0
     */
    public long getLivePosition() {
        // Example: for a live stream that is not time-shifted, with server time T and offset
        // 60,000, it returns T − 60,000, one minute behind live. Time-shifted programs add the
        // player position to the parsed program start instead.
        if (isTimeShifted()) {
            return getProgramStartTime() + getCurrentPosition();
        } else if (isLivePlay()) {
            return getServerTime() - offset;
        } else {
            return 0;
        }
    }

    public long getProgramStartTime() {
        long start = 0;
        int current = totalDuration;

        try {
            // The start is parsed only for programs with a known length, from the schedule item's
            // category and subtitle joined by a space. A missing item or a parse error leaves 0.
            if (current > 0) {
                ScheduleItem item = getLiveInfo();

                if (item != null) {
                    String dateString = item.category + " " + item.subtitle;
                    start = ParseUtil.parseDate(dateString, "yyyy-MM-dd HH:mm:ss").getTime();
                }
            }
        } catch (Exception e) {
        }

        return start;
    }

    public long getServerOffset() {
        // Measured on the elapsed-realtime clock, so updateTime must come from
        // SystemClock.elapsedRealtime for the difference to mean time since the info was fetched.
        return programInfo == null ? 0 : SystemClock.elapsedRealtime() - programInfo.updateTime;
    }

    String currentUrl;

    public String getPlayUrl() {
        return currentUrl;
    }

    private void resetSession(boolean warmupPlayer) {
        LogUtils.debug("reset");

        // true (quality switch) keeps the live offset. false clears it, so the next live start
        // begins at the live edge.
        keepPosition = warmupPlayer;
        if (!keepPosition) {
            offset = 0;
        }

        // The first reset creates an id before initStats runs. Later resets run initStats while
        // the previous id is still current, and only then replace it.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            initStats();
        } else {
            initStats();
            sessionId = UUID.randomUUID().toString();
        }

        forcePlayAtStart = false;
        // needsReload becomes true so the next play() may show a pre-roll. A pause-held ad, the
        // chosen player class, the audio focus mark and the pending start are all cleared, and the
        // logo is reset.
        needsReload = true;
        adPaused = false;
        playerClass = null;
        audioFocusGranted = false;
        pendingStart = false;
        if (playerLogo != null) {
            playerLogo.setLogo((PlayInfo2) null);
        }
    }

    /**
     * false makes the next play() skip the pre-roll through shouldSkipPreAd. Quality switches,
     * seeks and resumes set it false after resetSession has set it true.
     */
    private boolean needsReload;

    public void setNeedsReload(boolean reload) {
        this.needsReload = reload;
    }

    public void pauseAdPlayback() {
        if (preRollAd != null) {
            preRollAd.skipAd();
        }
    }

    /**
     * For local or special files, it is true only if the download or local list has a later item.
     * For online videos it depends on the PlayItem having a next video. Live items without a video
     * give false.
     */
    public boolean hasPlayableSource() {
        if (playItem == null) { return false; }

        if (isLocalFile() || isSpecialPlayback()) {
            return (getDownloadPlayItem() != null && hasDownloadItem()) || (getLocalPlayItem() != null && hasLocalItem());
        }

        if (playItem.video != null) {
            return playItem.getNextVideo() != null;
        }

        return false;
    }

    /**
     * 传入视频，准备播放前复位并清理现有播放
     *
     * @param p
     */
    public void setPlayItem(PlayItem p) {
        resetPlayback();
        playItem = p;
        // Both flags are derived from the new item: a download item is offline, and any item
        // carrying a uri plays directly. Direct play later skips the pre-roll and bypasses the
        // codec preference in openUri.
        offline = p != null && p.isDownload();
        directPlay = p != null && p.uri != null;
    }


    /**
     * 复位并清除当前视频
     */
    public void clearPlayItem() {
        resetPlayback();
        playItem = null;
    }

    public boolean isDirectPlay() {
        return directPlay;
    }

    public boolean isPlaying2() {
        return playing;
    }

    public boolean isChannelChanged() {
        return channelChanged;
    }

    public void resetChannelChanged() {
        channelChanged = false;
    }

    public String getStatsKey() {
        return statsHelper != null ? statsHelper.getStatusTag() : null;
    }

    public DanmuSwitch getDanmuSwitch() {
        DanmuSwitch result = DanmuSwitch.DISABLE;
        PlayInfo2 item = programInfo;
        // VR double-screen disables danmu. Otherwise programInfo must carry a resolution value, or
        // the result stays DISABLE.
        if (vrMode && PlayerPreferences.isVrDoubleScreen(activity)) {
            result = DanmuSwitch.DISABLE;
        } else if (item != null && item.resolution != null) {
            // A stored user preference overrides programInfo's value. Both are read the same way:
            // "true" in any case gives ON, and anything else gives OFF.
            String sp = PlayerPreferences.getDanmuOn(getContext());
            if (sp == null) {
                result = "true".equalsIgnoreCase(item.resolution) ? DanmuSwitch.ON : DanmuSwitch.OFF;
            } else {
                result = "true".equalsIgnoreCase(sp) ? DanmuSwitch.ON : DanmuSwitch.OFF;
            }
        }

        return result;
    }

    public boolean playOverlayAd() {
        boolean loading = false;
        if (overlayAd != null && activity != null) {
            overlayAd.stopAd(0);
            overlayAd.resetAd();
            // Returns whether loading started. A null request, which happens when there is no
            // file, channel or live info, leaves the overlay stopped and reset.
            AdRequest request = buildAdRequest(AdSlot.pauseRoll);
            if (request != null && overlayAd.initAd(activity, request, null, null)) {
                loading = overlayAd.loadAd();
            }
        }
        return loading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean isPaidVideo(Video video) {
        return video != null && "1".equalsIgnoreCase(video.pay);
    }

    /** 最近一次的播放状态 */
    int playbackState;

    public void setPlaybackState(int mode) {
        playbackState = mode;
        // Called without a null check, so initWithActivity or setStatsHelper must have run before
        // any state change. The listener receives the same code through onOpen.
        statsHelper.onPrepareStatus(mode);

        if (stateListener != null) {
            stateListener.onOpen(mode);
        }
    }

    public void startStats(long start) {
        LogUtils.debug("dacHelper is null: " + (statsHelper == null));
        if (statsHelper != null) {
            LogUtils.debug("dacHelper start: " + start);
            // Timers are created only when absent, so a running timer keeps its original start,
            // while playStartElapsed is refreshed on every call.
            statsHelper.durationTimer = statsHelper.durationTimer == null ? new Stopwatch(start)
                    : statsHelper.durationTimer;
            statsHelper.playStartTimer = statsHelper.playStartTimer == null ? new Stopwatch(start)
                    : statsHelper.playStartTimer;
            statsHelper.playStartElapsed = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 广告播放期间预加载正片地址
     */
    public void preloadUrl(String url) {
        // Only while the pre-roll plays and the view is marked playing is the program address
        // preloaded, on UrlPreloadThread.
        boolean shouldPreload = !TextUtils.isEmpty(url) && isAdPlaying() && playing;
        if (!TextUtils.isEmpty(url) && shouldPreload) {
            UrlPreloadThread p = new UrlPreloadThread(this, url);
            p.start();
        }
    }

    public void handleActivityPause(boolean ad) {
        LogUtils.debug("onActivityPause");

        // Raising this blocks play(), openUri and startPlay until onActivityResume clears it.
        this.activityPaused = true;
        wasPlayingOnPause = playing;

        // The branches are tried in priority order. An explicit ad flag stops everything, and an
        // unfinished pre-roll is held and stopped. Live content, or a player that is not prepared,
        // is stopped. Otherwise the player only pauses, so resume can continue in place.
        if (ad) {
            stopPlayback(true);
        } else if (!isAdCompleted()) {
            // adPaused keeps stopPlayback from closing the pre-roll and makes startPreRollAd
            // resume it with togglePause on the next play().
            adPaused = true;
            preRollAd.isAdActive();
            timeTracker.recordEvent(TimingEvent.AD_END);
            stopPlayback(true);
        } else if (getPlayMode2() == PlayMode.PLAYMODE_LIVE || !isInPlaybackState()) {
            stopPlayback(true);
        } else {
            pausePlay();
        }
    }

    /**
     * While true, play(), openUri and startPlay return without doing anything.
     */
    boolean activityPaused;

    /**
     * true from play(), or from a successful openPlayer, until stopPlayback runs with stopAd.
     * stopPlayback returns early while it is false.
     */
    boolean playing;

    boolean keepPosition;

    /**
     * Replaced by play() on each attempt and passed to statsHelper, so timing events of separate
     * attempts stay apart.
     */
    PlayTimings timeTracker = new PlayTimings();

    private String sessionId;

    /**
     * Position used when an address is opened. It survives session resets and is updated only by
     * nonzero positions from startPlayback and play(uri, position). It is also sent with the close
     * report for type-two sources.
     */
    long resumePosition;

    @Override
    public int getDuration() {
        // After the pre-roll, live duration is the item's live delay for a live stream, or the
        // program length when known. Otherwise it is a fixed 30 minutes (1,800,000 ms). Ads and
        // non-live content use the player's own duration.
        if (isLivePlay() && isAdCompleted()) {
            if (isLiveStream()) {
                return playItem.getLiveDelay();
            } else if (totalDuration > 0) {
                return totalDuration;
            } else {
                return 30 * 60 * 1000;
            }
        } else {
            return super.getDuration();
        }
    }

    public boolean isLiveStream() {
        return playItem == null || playItem.liveInfo == null ? false : playItem.liveInfo
                .isSelected();
    }

    @Override
    public int getCurrentPosition() {
        if (isLivePlay() && isAdCompleted()) {
            if (isLiveStream()) {
                // 直播的处理
                if (playItem.liveInfo.startTime == 0) { return 0; }
                // Example: server time 10,000,000 ms, start 9,000,000 and offset 200,000 give
                // 800,000. Negative results, for example from a start in the future, are clamped
                // to 0.
                int progress = (int) (TimeSync.getServerTimeSeconds() * 1000L
                        - playItem.liveInfo.startTime - offset);
                progress = progress >= 0 ? progress : 0;
                return progress;
            }

            // With an unknown length, or within 5 s of a seek, it reports getDuration() − offset.
            // Because seekTo set offset = length − target, this shows the seek target at once. For
            // example, length 3,600,000 and target 3,000,000 give offset 600,000 and position
            // 3,000,000.
            if (totalDuration == 0 || SystemClock.elapsedRealtime() - lastSeekTime < 5000L) { // SEEK
                return getDuration() - offset;
            } else if (freeFlowEnabled || directPlay) {
                // The first call captures the player position as bufferBase and reports 0 at
                // offset 0, or duration − offset otherwise. Later calls add the player's progress
                // since then. A result outside 0..totalDuration drops the base so the next call
                // captures a new one.
                if (bufferBase == 0) {
                    bufferBase = super.getCurrentPosition();
                    return 0 + (offset == 0 ? 0 : getDuration()) - offset;
                } else {
                    int progress = super.getCurrentPosition() - bufferBase + (getDuration() - offset);
                    if (progress > totalDuration || progress < 0) {
                        bufferBase = 0;
                        return getDuration() - offset;
                    } else {
                        return progress;
                    }
                }
            }
        }

        // Other live cases fall through to the player position. During a pre-roll, a player in
        // state 5 reports 0 instead of its position.
        if (!isAdCompleted()) {
            return mediaPlayer != null ? (currentState == 5 ? 0 : super.getCurrentPosition())
                    : 0;
        } else {
            return super.getCurrentPosition();
        }
    }

    /**
     * Source types come from statsHelper.playEndCode and count only after playback has started.
     */
    public boolean isSourceTypeTwo() {
        return statsHelper != null
                && "2".equals(statsHelper.playEndCode) && statsHelper.isPlayStarted;
    }

    public boolean isSourceTypeZero() {
        return statsHelper != null && "0".equals(statsHelper.playEndCode) && statsHelper.isPlayStarted;
    }

    @Override
    protected boolean openPlayer() {

        boolean opened = super.openPlayer();
        // On success the view is marked playing and the listener receives onOpen(1). The open
        // timing is recorded only for program content, not for ads.
        if (opened) {
            playing = true;
            LogUtils.error("~~~ok open~~" + openTime);

            if (isAdCompleted()) {
                timeTracker.recordEvent(TimingEvent.PLAYER_OPEN_START);
            }
            if (stateListener != null) {
                stateListener.onOpen(1);
            }
        }
        return opened;
    }

    /**
     * Set by handleActivityPause for an unfinished pre-roll. resetSession clears it, so a held ad
     * survives only until the next session reset.
     */
    private boolean adPaused = false;

    long seekStartTime;

    long playCheckpoint;

    /**
     * Live offset in milliseconds. For a live stream it is how far playback lags the live edge.
     * For a program with a length it is the distance from the target position to the end, so
     * position = duration − offset.
     */
    public int offset;

    /**
     * Copied into AdRequest.autoPlay for every ad request built by buildAdRequest.
     */
    public boolean adRequestFlag = true;

    /**
     * 拖动到指定播放时间点
     *
     * @param ms 播放时间点
     */
    @Override
    public boolean seekTo(int ms, boolean done) {
        timeTracker.recordEvent(TimingEvent.SEEK);
        // For the next 5 seconds, getCurrentPosition on a live program reports the seek target
        // instead of the player clock.
        lastSeekTime = SystemClock.elapsedRealtime();

        if (isLivePlay() && isAdCompleted()) {

            // VR live content cannot seek, and returns false without touching the player.
            if (vrMode)
                return false;

            // A live stream is pulled again rather than seeked: duration is how long the stream
            // has run. Targets within 5 s of live return to the edge (offset 0) and report false,
            // restarting only if playback was behind the edge. Other targets restart with offset =
            // duration − ms, for example running 600,000 and target 480,000 give offset 120,000.
            if (isLiveStream()) {
                if (playItem.liveInfo.startTime > 0) {
                    int duration = (int) (TimeSync.getServerTimeSeconds() * 1000L
                            - playItem.liveInfo.startTime);

                    if (duration - ms < 5000) {
                        if (offset != 0) {
                            offset = 0;
                            stopPlayback(true);
                            needsReload = false;
                            play();
                        }

                        return false;
                    }

                    stopPlayback(true);
                    offset = duration - ms;
                    needsReload = false;
                    play();
                } else {
                    return false;
                }

                return true;
            }

            // With a known length outside free-flow and direct play, only the offset changes, and
            // the code falls through to a plain player seek to ms below.
            if (totalDuration != 0 && !freeFlowEnabled && !directPlay) {
                offset = totalDuration - ms;
            } else {
                // Otherwise the target is clamped: below 100 it becomes 100, within 100 of the end
                // it becomes the end. The offset is kept at least 1 so it never reads as unset.
                // For example, total 1,800,000 and ms 1,799,950 give ms 1,800,000 and offset 1.
                ms = ms < 100 ? 100 : ms;
                int total = getDuration();
                ms = ms > total - 100 ? total : ms;
                offset = total - ms;
                offset = offset > 0 ? offset : 1;
                if (shouldSeekDirectly()) {
                    stopPlayback(true);
                    needsReload = false;
                    play();
                    return true;
                }
                // The player target adds to ms either the server offset, when no seek start is
                // recorded, or the time elapsed since seekStartTime.
                int target = (int) (seekStartTime == 0 ? getServerOffset() : SystemClock
                        .elapsedRealtime()
                        - seekStartTime) + ms;
                boolean result = super.seekTo(target, done);
                if (result) {
                    stopStats();
                }
                LogUtils.error("-----seek to:" + ms / 1000);
                // The target is reported to statistics as a percentage of the duration, for
                // example 450,000 of 1,800,000 gives 25.
                float percent = (ms * 100f / getDuration());
                statsHelper.onNetworkBuffering((int) percent);
                return result;
            }
        }
        boolean result = super.seekTo(ms, done);
        LogUtils.debug("seek to:" + ms / 1000);

        // For non-live seeks only program seeks, made after the pre-roll, are reported to
        // statistics.
        if (isAdCompleted() && result) {
            float percent = (ms * 100f / getDuration());
            statsHelper.onNetworkBuffering((int) percent);
            stopStats();
        }

        return result;
    }


    /**
     * 强制拖动的播放位置
     */
    private int forceSeekTo;

    /**
     * One-shot target. seekToHistoryPosition uses it instead of the saved history and then clears
     * it.
     */
    public void setForceSeekTo(int ms) {
        this.forceSeekTo = ms;
    }

    /**
     * Set by playLocalUri and resumeLastPlay so that the next item starts from 0. It is consumed
     * once by seekToHistoryPosition and cleared by resetSession.
     */
    private boolean forcePlayAtStart;

    /**
     * seek到上次观看位置时间
     */
    final void seekToHistoryPosition() {
        LogUtils.debug("samhale seekToHistoryPosition forceSeekTo:" + forceSeekTo + "---forcePlayAtStart:" + forcePlayAtStart);
        // Live items never seek to a history position.
        if (this.playItem != null && playItem.isLive()) {
            LogUtils.debug("");
        } else if (forceSeekTo > 0) {
            LogUtils.debug("samhale seekToHistoryPosition forceSeekTo > 0");
            seekTo(forceSeekTo, false);
            forceSeekTo = 0;
        } else {
            long history;
            if (forcePlayAtStart) {
                LogUtils.debug("");
                forcePlayAtStart = false;
                history = 0;
            } else {
                // The history source depends on the item: special files look it up by file path,
                // local play uses the in-memory cachedPosition, and everything else reads the
                // saved channel and video history.
                if (isSpecialPlayback()) {
                    history = PlayHistoryHelper.getHistoryPositionById(getContext(), playItem.getFilePath());
                } else if (isLocalPlay()) {
                    history = cachedPosition;
                } else {
                    history = PlayHistoryHelper.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
                }
                LogUtils.debug("samhale seekToHistoryPosition historyPosition:" + history);
            }

            boolean goBack = true;
            // Skip rules apply only to channel and download modes. Online programs take the skip
            // points from programInfo's free and VIP durations, in seconds converted to ms.
            // Downloads take them from the skip-time database, which must return at least two
            // values.
            if (playItem != null && (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL || playItem
                    .getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO)) {
                int skipStart;
                int skipEnd;
                if (programInfo != null) { // 在线视频
                    skipStart = programInfo.getFreeDuration()
                            * 1000;
                    skipEnd = programInfo.getVipDuration() * 1000;
                } else if (playItem.downloadInfo != null) {
                    int[] tmp = SkipTimeDatabase.getInstance(getContext())
                            .getSkipTimes(playItem.downloadInfo.videoId);
                    skipStart = tmp[0] * 1000;
                    skipEnd = tmp[1] * 1000;
                } else {
                    skipEnd = 0;
                    skipStart = 0;
                }

                if (skipStart > 0) {
                    LogUtils.debug("" + skipStart);
                }

                // With skipping enabled, a position at or past the end-skip point restarts at 0. A
                // position within 5 s after the start-skip point snaps to that point without the 5
                // s rewind, for example skipStart 90,000 and history 92,000 give 90,000. An
                // earlier position on an online program jumps to the skip point with a toast.
                if (PlayerPreferences.isSkip(getContext())) {
                    if (skipEnd > 0 && history >= skipEnd) {
                        history = 0;
                    }
                    if (skipStart > 0) {
                        if (history < skipStart + 5000 && history >= skipStart) {
                            history = skipStart;
                            goBack = false;
                        } else if (history < skipStart && playItem != null && playItem.downloadInfo == null) {
                            ToastHelper.makeToast(getContext().getString(
                                    R.string.player_message_skipstart), getContext());
                            history = skipStart;
                            goBack = false;
                        }
                    }
                } else {
                    // With skipping disabled, only a toast is shown when the resume point (history
                    // − 5 s) would land before the start-skip point.
                    if (skipStart > 0 && history - 5000L < skipStart) {
                        ToastHelper.makeToast(getContext().getString(
                                R.string.player_message_skipstartinsetting), getContext());
                    }
                }
            }

            // A position within 3 s of the end restarts at 0. Other positions rewind 5 s unless
            // they were snapped to a skip point, and never go below 0; for example 65,000 becomes
            // 60,000.
            if (history > 0) {
                long duration = getDuration();
                if (history >= duration - 3000L && duration > 0) {
                    history = 0;
                } else if (goBack) {
                    history -= 5 * 1000;
                }
                if (history < 0) {
                    history = 0;
                }
            }

            // 下载任务中的预览不需要seek
            if (playItem.downloadInfo != null && DownloadManager.getInstance(getContext()).getTask
                    (playItem.downloadInfo.mId) != null) {
                history = 0;
            }

            // Zero means no seek, so the player keeps the position it opened at.
            if (history > 0) {
                seekTo((int) history, false);
            }
        }
    }

    /**
     * 停止播放并自动保存播放历史
     */
    @Override
    public void stopPlayback(boolean stopAd) {
        LogUtils.error("stop play");

        if (activity != null) { // 释放音频焦点
            AppUtils.abandonAudioFocus(activity, null);
        }

        // When not playing there is nothing to release. The pending-history mark is still cleared
        // so that a later stop cannot save history for this attempt.
        if (!playing) {
            saveHistoryPending = false;
            return;
        }

        // stopAd false keeps playing true and the current address. replayCurrent uses this to
        // reopen the same session with another player.
        if (stopAd) {
            playing = false;
        }

        LogUtils.debug("" + audioFocusGranted);
        // The MP4 cache is trimmed only when audio focus had been granted during this playback.
        if (audioFocusGranted) {
            AppUtils.trimMp4Cache(getContext().getApplicationContext());
        }

        if (stopAd) {
            audioFocusGranted = false;
            setCurrentUrl(null);
        }

        if (statsHelper != null && statsHelper.getViewTimer() != null) {
            statsHelper.getViewTimer().pause();
        }
        handler.removeMessages(1);

            // After the pre-roll, history with the real position is saved only if startPlayback
            // opened an address (saveHistoryPending). During a pre-roll an entry is saved with
            // position 0, which saveHistory replaces with the stored position. The ad is then
            // closed unless handleActivityPause marked it as held.
            if (isAdCompleted()) {
                if (saveHistoryPending) {
                    saveHistory(getCurrentPosition(), getDuration());
                    LogUtils.info("samhale saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" +
                            getDuration());
                }
            }
            else {
                LogUtils.debug("adlog: 广告还未结束");
                saveHistory(0, 0);
                LogUtils.info("adlog: saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" +
                        getDuration());

                if (!adPaused) {
                    preRollAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
                }
            }

            if (pauseAd != null && pauseAd.isAdPlaying()) {
                pauseAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
            }

            if (overlayAd != null && overlayAd.isAdPlaying()) {
                overlayAd.stopAd(0);
            }

        setPlaybackState(10);

        // The type-two check is read before the base stop, and the close report then carries
        // resumePosition as text.
        boolean unicom = isSourceTypeTwo();
        super.stopPlayback(stopAd);

        if (unicom) {
            MediaUrlUtils.sendCloseAsync(resumePosition + "");
        }

        // Stream info for a live replay is dropped, so isLoadingDetail reports true until new info
        // arrives.
        if (playItem != null && playItem.isLiveReplay) {
            programInfo = null;
        }

        // A quality switch keeps the stream: releaseStream is skipped while channelChanged is set.
        if (!channelChanged) {
            releaseStream();
        }

        saveHistoryPending = false;
    }

    @Override
    public void pausePlay() {
        // Like stop, pause halts the view timer and removes message 1, but the player, history and
        // ads are left as they are.
        super.pausePlay();
        setPlaybackState(8);
        if (statsHelper != null && statsHelper.getViewTimer() != null) {
            statsHelper.getViewTimer().pause();
        }
        handler.removeMessages(1);
    }

    @Override
    public boolean startPlay() {
        // Audio focus is requested before the paused-activity check, so it is requested even when
        // the start is refused.
        if (activity != null) {
            AppUtils.requestAudioFocus(activity, null);
        }
        boolean started;
        if (activityPaused) {
            LogUtils.info("isActivityPause");
            started = false;
        } else if (preRollAd != null && preRollAd.isAdPlaying()) {
            LogUtils.info("~~~ start add~~~");
            // During a pre-roll the player simply starts. None of the program steps below run for
            // an ad.
            started = super.startPlay();
        } else {
            LogUtils.info("~~~ start play~~~");
            started = super.startPlay();
            LogUtils.debug("start:" + started);
            // A visible pause ad is closed whenever the program starts or resumes.
            if (pauseAd != null && pauseAd.isAdPlaying()) {
                pauseAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
            }
            // On a successful start, the listener hears onTrailerStart for live replays, or
            // onVipPlay for VIP videos of M-VIP users. The periodic message 1 is started once and
            // the view timer resumes. statsHelper is used without a check here.
            if (started) {
                setPlaybackState(7);
                if (stateListener != null) {
                    if (playItem != null && playItem.isLiveReplay) {
                        stateListener.onTrailerStart();
                    } else if (AccountPreferences.isMVip(activity) && playItem != null && playItem.video != null
                            && "1".equals(playItem.video.vip)) {
                        stateListener.onVipPlay();
                    }
                }
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessage(1);
                }
                if (statsHelper.getViewTimer() != null) {
                    statsHelper.getViewTimer().start();
                }
            }
        }
        return started;
    }

    /**
     * Releases the shared StreamManager state. stopPlayback calls it unless a quality switch is in
     * progress.
     */
    public void releaseStream() {
        StreamManager.getInstance().release();
    }

    /**
     * Applies the stored tags, closes the previous play with onPlayStop, and starts new timers
     * from now.
     */
    public void initStats() {
        if (statsHelper != null) {
            statsHelper.setStatTag1(statsTag);
            statsHelper.setStatTag2(statsSource);
            statsHelper.onPlayStop();
            startStats(SystemClock.elapsedRealtime());
        }
    }

    /**
     * 准备播放：当前频道节目,或从下载跳转而来
     */
    public void play() {
        // A list item without channel info first loads the channel detail through
        // ChannelDetailTask and returns. This check runs even while the activity is paused.
        if (playItem != null && playItem.hasVideoList() && playItem.video != null &&
                playItem.channelInfo == null) {
            new ChannelDetailTask(this).execute(playItem.video.vid);
            return;
        }

        if (activityPaused) {
            return;
        }

        // Stopping first lets history and statistics of the previous attempt close before the new
        // one starts.
        if (playing) {
            LogUtils.error("~~~fix here");
            stopPlayback(true);
        }

        playing = true;
        LogUtils.error("~~~ ChannelVideoView.play()");
        // 节目尚未开始,等待
        if (playItem != null && playItem.video != null && !playItem.video.isVideoBegin()) {
            LogUtils.error("ChannelVideoView video not begin");
            // Message 4 carries the video's olt value to the handler. The listener is reset, and
            // play ends with playing left true.
            handler.sendMessage(handler.obtainMessage(4, Long.valueOf(playItem.video.olt)));
            stateListener.onReset();
            return;
        }

        // History is not saved when reopening a remembered address, so its position is not
        // overwritten at start.
        if (!skipFirstSeek) {
            saveHistory(0, 0);
        }

        updateStatsTimer();
        setPlaybackState(0);

        if (statsHelper != null) {
            statsHelper.setPhase(10);
            statsHelper.setPlayFlag(isDirectPlay());
            /** 复位播放时间戳记录 */
            LogUtils.error("times onEvent--->RESET");
            timeTracker = new PlayTimings();
            statsHelper.setPlayerInfo(timeTracker);
        }

        // Media info for an existing local file is loaded before the ad decision, because
        // buildAdRequest reads the file's duration and title from MediaInfoCache.
        boolean isFile = playItem != null && playItem.isFile();
        if (isFile) {
            Uri uri = Uri.parse(playItem.fileUriString);
            File file = new File(uri.getPath());
            if (file.exists())
                MediaInfoCache.preloadMediaInfo(file.getPath());
        }

        // Loads a fixed page in the WebView with JavaScript enabled, no more often than
        // AdUtils.isTimeToIPDXSync allows, and records the time of the sync.
        if (webView != null && AdUtils.isTimeToIPDXSync(activity)) {
            AdUtils.setLastIPDXSyncTime(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("http://ads.service.example/ipservice/servicejump.html");
        }

        // adPending true means this session has no pre-roll: either a skip rule applies or the ad
        // did not start loading, and any ad still playing is closed. Otherwise the ad start is
        // recorded, and addresses arriving meanwhile are only stored until the ad ends.
        if (shouldSkipPreAd() || !startPreRollAd()) {
            adPending = true;
            if (preRollAd != null && preRollAd.isAdPlaying()) {
                preRollAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
            }
        } else {
            adPending = false;
            timeTracker.recordEvent(TimingEvent.AD_START);
        }

        // Files open directly, and live items pull their address on a thread. On-demand items
        // either fetch a stream or open currentUri at resumePosition; the latter happens with
        // skipFirstSeek, or for an item that carries a uri and no channel info.
        if (isFile) {
            playUrl(playItem.getFilePath());
        } else {
            if (isLivePlay()) {
                prepareLiveStream(playItem.liveInfo);
                if (callback != null) {
                    callback.onLivePlay(playItem.liveInfo);
                }
            } else {
                if (!skipFirstSeek && (playItem == null || playItem.uri == null || playItem.channelInfo != null)) {
                    prepareStreaming();
                    // Every play after the first in this view marks the item as coming from cache.
                    if (!firstPlay && playItem != null) {
                        playItem.isFromCache = true;
                    }
                    firstPlay = false;
                } else {
                    skipFirstSeek = false;
                    LogUtils.error("joeltan vipFirst mCurrentUri = " + currentUri);
                    if (NetworkUtils.isMobileNetwork(getContext())) {
                        showNetworkTip();
                    }
                    startPlayback(currentUri, resumePosition);
                }
            }
        }
    }

    private boolean firstPlay = true;

    /**
     * Cleared by resetSession.
     */
    boolean pendingStart;

    /**
     * 开始播放前广告，或恢复前广告
     */
    public boolean startPreRollAd() {
        boolean result = false;

        if (preRollAd != null) {
            // A pre-roll held by handleActivityPause resumes with togglePause. Otherwise the
            // wrapper is closed, reset and loaded with a fresh preRoll request. The result tells
            // whether an ad is resuming or loading.
            if (adPaused) {
                preRollAd.togglePause();
                result = true;
            } else {
                adPaused = false;
                preRollAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
                preRollAd.resetAd();
                AdRequest request = buildAdRequest(AdSlot.preRoll);
                if (request != null && preRollAd.initAd(activity, request, preAdCallback, preAdListener)) {
                    result = preRollAd.loadAd();
                }
            }
        }

        return result;
    }

    /**
     * 返回true时不展示中插广告
     */
    private boolean shouldShowPauseAd() {
        // Ad-only and VR modes suppress the pause ad even without an activity. Without an activity
        // in any other mode, the pause ad is allowed.
        if (adOnlyMode || vrMode) {
            return true;
        }
        if (activity == null) {
            return false;
        }
        return isLocalFile() || AccountManager.isVip(getContext()) || UnicomCache
                .canOrderByUnicom(getContext()) || isLocalPlay() || isVirtualVideo() || (playItem !=
                null && "10".equals(playItem.channelType));
    }

    /**
     * 是否跳过前贴广告
     */
    private boolean shouldSkipPreAd() {
        // VR mode returns before skipAdOnce is read, so in VR the one-time skip stays pending for
        // a later call.
        if (vrMode) {
            return true;
        }

        if (skipAdOnce) {
            skipAdOnce = false;
            return true;
        }

        if (adOnlyMode || directPlay) {
            return true;
        }

        // needsReload false marks a restart of the same session (quality switch, seek, resume),
        // which never shows a pre-roll.
        if (!needsReload) {
            return true;
        }

        if (activity == null) {
            return false;
        }

        // The pre-roll is skipped for VIPs, carrier ordering, local play, virtual or paid videos,
        // invisible live items, and channelType "10" or "45". It is also skipped for local files
        // of any type other than "9", and for type "9" local files on Wi-Fi.
        return AccountPreferences.isTrueVip(getContext()) || UnicomCache.canOrderByUnicom(getContext()) ||
                isLocalPlay() || isVirtualVideo() || (playItem != null && playItem.video != null &&
                isPaidVideo(playItem.video)) || (playItem != null && playItem.liveInfo != null && !
                playItem.liveInfo.isVisible()) || (playItem != null && "10".equals(playItem
                .channelType)) || (playItem != null && isLocalFile() && !"9".equals
                (playItem.channelType)) || (playItem != null && isLocalFile() && "9".equals
                (playItem.channelType) && NetworkUtils.isWifiNetwork(getContext())) ||
                (playItem != null && "45".equals(playItem.channelType));
    }

    public AdRequest buildAdRequest(String slot) {
        // playState is 0 while the listener reports an ad playing and 1 otherwise, in all three
        // request shapes.
        boolean adPlaying;
        if (stateListener == null) {
            adPlaying = false;
        } else {
            adPlaying = stateListener.isAdPlaying();
        }
        AdRequest request;
        // For local files the request uses the cached media info: duration in whole seconds,
        // title, and isLocal. A missing file or a failed read gives null.
        if (playItem != null && playItem.isFile()) {
            try {
                Uri uri = Uri.parse(playItem.fileUriString);
                File file = new File(uri.getPath());
                if (file.exists()) {
                    MediaInfo info = MediaInfoCache.getMediaInfo(file.getPath());
                    String session = getSessionId();
                    long duration = info.getDuration() / 1000L;
                    request = new AdRequest(slot, session, "", "", duration);
                    request.setTitle(info.getTitle());
                    request.setType("");
                    request.isLocal = true;
                    if (adPlaying) {
                        request.playState = 0;
                    } else {
                        request.playState = 1;
                    }
                    request.autoPlay = adRequestFlag;
                    request.channelType = playItem.channelType;
                    return request;
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
            request = null;
        } else if (getChannelInfo() != null) {
            String vid = getVideo() == null ? "" : "" + getVideo().vid;
            String session = getSessionId();
            String cataId = getChannelInfo().getCataId();
            String channelVid = "" + getChannelInfo().getVid();
            double duration = getVideo() == null ? 0.0 : getVideo().durationSecond;
            request = new AdRequest(slot, session, vid, cataId, (long) duration);
            request.setTitle(getTitle2());
            request.setType(getChannelInfo().getType());
            request.autoPlay = adRequestFlag;
            request.channelVid = channelVid;
            if (adPlaying) {
                request.playState = 0;
            } else {
                request.playState = 1;
            }
            if (playItem != null) {
                request.channelType = playItem.channelType;
            }
        } else if (getLiveInfo() != null) {
            // Live content uses the item's vid and a fixed 1800 s duration.
            String vid = "" + getLiveInfo().getVid();
            String session = getSessionId();
            request = new AdRequest(slot, session, vid, "", 1800L);
            request.setTitle(getTitle2());
            request.autoPlay = adRequestFlag;
            if (getChannelInfo() != null) {
                request.setType(getChannelInfo().getCataId());
            }
            if (adPlaying) {
                request.playState = 0;
            } else {
                request.playState = 1;
            }
            if (playItem != null) {
                request.channelType = playItem.channelType;
            }
        } else {
            // Callers treat null as no ad and leave the wrapper idle.
            request = null;
        }
        return request;
    }

    @Override
    public void reportPlayError(long position) {
        // Maps programInfo.videoId to one statistics code: 2 gives 426, 1 gives 425, 100 gives
        // 424, 106 gives 423, 101 or 102 give 422, and other values report nothing. Without
        // programInfo, 420 is reported.
        if (statsHelper != null) {
            if (programInfo != null) {
                if ("2".equals(programInfo.videoId)) {
                    statsHelper.reportErrorCode("426");
                }
                if ("1".equals(programInfo.videoId)) {
                    statsHelper.reportErrorCode("425");
                } else if ("100".equals(programInfo.videoId)) {
                    statsHelper.reportErrorCode("424");
                } else if (!"102".equals(programInfo.videoId) && !"101".equals(programInfo.videoId)) {
                    if ("106".equals(programInfo.videoId)) {
                        statsHelper.reportErrorCode("423");
                    }
                } else {
                    statsHelper.reportErrorCode("422");
                }
            } else if (programInfo == null) {
                statsHelper.reportErrorCode("420");
            }
        }
    }

    /**
     * forcePlayAtStart makes the new file start at 0 instead of its history position.
     */
    public void playLocalUri(Uri uri, String playerType) {
        playUriWithKey(uri, playerType);
        forcePlayAtStart = true;
        play();
    }

    /**
     * Always builds a new PlayItem, unlike playChannel, which reuses the existing one.
     */
    public void playChannelInfo(ChannelInfo info, Video video, String playerType, String mediaTag) {
        resetPlayback();
        playItem = new PlayItem(info, video);
        playItem.channelType = playerType;
        playItem.mediaTag = mediaTag;
    }

    public void playAdUrl(String url, final AdPlayerAdapter adListener) {
        // The program listeners are replaced by ad listeners: completion is wrapped in
        // AdPlayerListener, and error and prepare come from the adapter, which must implement
        // those interfaces. openUri reinstalls the program listeners for the next program open.
        if (url != null && !"".equals(url)) {
            super.setOnCompletionListener(new AdPlayerListener(this, adListener));
            super.setOnErrorListener((ErrorListener) adListener);
            super.setPrepareListener((PrepareListener) adListener);

            // Ad play mode 1 opens the ad with ZalneRaVideoPlayer. Any other value uses the base
            // view's default player.
            if (ConfigUtil.getAdPlayMode(getContext()) == 1) {
                super.openVideo(ZalneRaVideoPlayer.class, Uri.parse(url));
            } else {
                super.openVideo(null, Uri.parse(url));

            }
        }
    }

    private void startPlayback(Uri uri, long position) {

        timeTracker.recordEvent(TimingEvent.STEAMING_SDK_END);

        // Only a nonzero position replaces resumePosition, so 0 means the remembered position is
        // kept.
        if (position != 0) {
            resumePosition = position;
            LogUtils.info("~~~ok set last->" + resumePosition);
        }

        // Without an activity or during a pre-roll only the address is stored. A later play() with
        // skipFirstSeek, or the ad's end, can then open currentUrl.
        if (activity == null || isAdPlaying()) {
            LogUtils.error("mActivity == null, " + activity);
            setCurrentUrl(uri.toString());
            return;
        }

        if (statsHelper != null) {
            statsHelper.setPhase(50);
        }

        // Raising this lets stopPlayback save history with the real position, since an address is
        // now actually opened.
        saveHistoryPending = true;

        openUri(uri);
    }

    public void startPauseAd() {

        // shouldShowPauseAd returns true to suppress, so the midRoll ad loads only when it returns
        // false.
        if (!shouldShowPauseAd()) {
            if (pauseAd != null) {
                pauseAd.stopAd(AdErrorCode.OTHER_USER_CLOSE.getCode());
                pauseAd.resetAd();
                AdRequest request = buildAdRequest(AdSlot.midRoll);
                if (request != null && pauseAd.initAd(activity, request, pauseAdCallback, null)) {
                    pauseAd.loadAd();
                }
            }
        }
    }

    /**
     * Stops the duration timer and stores its total as the UI init duration that play() reports.
     */
    public void updateStatsTimer() {
        if (statsHelper != null && statsHelper.durationTimer != null) {
            statsHelper.durationTimer.stop(true);
            statsHelper.uiInitDuration = statsHelper.durationTimer.getTotalTime();
        }
    }

    private long detailLoadCost;

    public int getStartOffset() {
        return offset;
    }

    public long getPlayCheckpoint() {
        return playCheckpoint;
    }

    /**
     * The log shows the previous value, before it is overwritten.
     */
    public void setDetailLoadCost(long detailLoadCost) {
        LogUtils.error("times onEvent---> DETAIL COST:" + this.detailLoadCost);
        this.detailLoadCost = detailLoadCost;
    }

    /**
     * Read-and-clear, so each detail cost is reported once.
     */
    public long takeDetailCost() {
        long cost = detailLoadCost;
        detailLoadCost = 0;
        return cost;
    }

    /**
     * 播放本地文件地址
     *
     * @param path
     */
    private void playUrl(String path) {
        // Local config 1 selects ZalneRaVideoPlayer for local files. openUri can still change the
        // player for non-live, non-direct content.
        if(ConfigUtil.getLocalFullPlayer(super.getContext())==1) {
            this.playerClass = ZalneRaVideoPlayer.class;
            MeetSDK.setPPBoxLibName("");
        }

        Uri uri = Uri.parse(path);
        if (statsHelper != null) {
            // Both branches record the CPU architecture number as dacTag, so the scheme does not
            // change statistics.
            String scheme = uri.getScheme();
            if (scheme == null || scheme.equalsIgnoreCase("file")) {
                statsHelper.playEndCode = "";
                statsHelper.dacTag = Integer.toString(MeetSDK.getCpuArchNumber());
            } else {
                statsHelper.playEndCode = "";
                statsHelper.dacTag = Integer.toString(MeetSDK.getCpuArchNumber());
            }
        }

        // 文件不存在时尝试去掉最后一个扩展名
        if (path != null && path.contains(".")) {
            // Example: a missing "movie.mp4.tmp" is retried as "movie.mp4" when that file exists.
            // Otherwise the original URI is kept.
            File file = new File(path);
            if (file != null && !file.exists()) {
                path = path.substring(0, path.lastIndexOf("."));
                File f = new File(path);
                if (f != null && f.exists()) {
                    uri = Uri.parse(path);
                }
            }
        }


        // Position 0 means the remembered resumePosition is kept for the open.
        play(uri, 0);

    }

    private void openUri(Uri uri) {
        // Final step before the player opens, and ignored while the activity is paused.
        if (activityPaused) {
            LogUtils.error("~~~activity pause~~~");
            return;
        }

        // 从设置中获取播放内核
        int codec = PlayerPreferences.getPlayCodec(getContext());
        // For on-demand content that is not direct play, the codec preference picks the player. 1
        // uses ZalneRaVideoPlayer with errorCode "2", 2 uses the default player with "0", and any
        // other value keeps the current playerClass.
        if (statsHelper != null && !isLivePlay() && !directPlay) {
            if (codec == 1) {
                statsHelper.errorCode = "2";
                this.playerClass = ZalneRaVideoPlayer.class;
            } else if (codec == 2) {
                statsHelper.errorCode = "0";
                this.playerClass = null;
            }
        }

        setCurrentUrl(uri.toString());
        // The address is kept for a software-decoding retry, and softwareFallback is cleared so
        // the first failure of this address can still retry.
        fallbackUri = uri;
        softwareFallback = false;
        fromLocal = isLocalFile();

        super.setOnCompletionListener(playerListener);
        super.setOnErrorListener(progressListener);
        super.setOnSeekCompleteListener(seekListener);

        attachListeners(null);

        // The open state is published before openVideo, so listeners see it before any prepare or
        // error callback.
        setPlaybackState(3);

        super.openVideo(this.playerClass, uri);
    }

    /**
     * Player class for the next open. resetSession clears it to the default, and openUri, playUrl
     * and setPlayerClass set it.
     */
    Class<? extends AbstractMediaPlayer> playerClass;

    @Override
    public void setPlayerClass(Class<? extends AbstractMediaPlayer> playerClass) {
        if (vrMode) {
            this.playerClass = vrNativePlayer
                    ? PptvMediaPlayer.class : VRVideoPlayer.class;
        } else {
            this.playerClass = playerClass;
        }
    }

    /**
     * Cleared by resetSession and by stopPlayback with stopAd. While it is true, stopPlayback
     * trims the MP4 cache.
     */
    boolean audioFocusGranted;

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    private void attachListeners(AbstractMediaPlayer mediaPlayer) {
        // Only the prepare listener and the statistics buffering listener are attached.
        setPrepareListener(preparedListener);

        if (statsHelper != null) {
            setOnBufferingUpdateListener(statsHelper.getPlayerListener());
        }
    }

    private void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setStateListener(ChannelVideoView$IStateChangeListener listener) {
        this.stateListener = listener;
    }

    private void saveHistory(long position, int duration) {

        // Local play keeps only positive positions in memory, and nothing is written to stored
        // history.
        if (isLocalPlay()) {
            if (position > 0) {
                cachedPosition = position;
            }

            return;
        }

        LogUtils.info("" + position);
        if (playItem == null) {
            return;
        }

        boolean liveInfo = isLivePlay();
        LogUtils.info("" + liveInfo);
        // Live items with a positive vid and an index other than 1 are saved as a channel entry
        // with vt "4", the live slot image, and the sequence as type when it is positive.
        if (liveInfo && playItem.liveInfo.getVid() > 0 &&
                1 != playItem.liveInfo.getIndex()) {
            /** 记录直播 */
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setTitle(playItem.liveInfo.getTitle());
            channelInfo.vt = "4";
            channelInfo.setVid(playItem.liveInfo.getVid());
            ImageUrlAdjuster adjuster = new ImageUrlAdjuster(activity);

            String slotUrl = playItem.liveInfo.getSlotUrl();
            String spec = adjuster.selectImageSpec(slotUrl);
            channelInfo.setSloturl(spec);
            if (playItem.liveInfo.getSequence() > 0) {
                channelInfo.setType(playItem.liveInfo.getSequence()+"");
            }
            LogUtils.info("tomreed save liveVideo history: " + channelInfo.getTitle() + ", type is " + channelInfo.getType());
            PlayHistoryHelper.saveHistory(getContext(), channelInfo, new Video(), position, duration);
            return;
        }

        // Items with neither a channel title nor a video title are not saved, unless they are
        // special files.
        if ((getChannelInfo() == null ||
                getChannelInfo().getTitle() == null ||
                "".equalsIgnoreCase(getChannelInfo().getTitle())) &&
                (getVideo() == null ||
                        getVideo().getTitle() == null ||
                        "".equalsIgnoreCase(getVideo().getTitle())) && !isSpecialPlayback()) { return; }

        // Playback started by a third-party file intent, or with no activity, is never recorded.
        if (isThirdPartyIntent()) {
            LogUtils.error("tomreed , play from third party app = >");
            return;
        }

        // Zero or negative positions are replaced by the stored history, so saveHistory(0, 0)
        // refreshes an entry without moving its progress.
        if (position <= 0) {
            position = PlayHistoryHelper.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
        }

        LogUtils.info("position:" + position);
        // Special files save progress by item, with flag 1 for channelType -1. Virtual videos use
        // saveHistoryEntry with true, and all others use plain saveHistory.
        if (isSpecialPlayback()) {
            if (!isSpecialPlayMode()) {
                PlayHistoryHelper.saveVideoProgress(getContext(), playItem, position);
            } else {
                PlayHistoryHelper.saveVideoProgressWithFlag(getContext(), playItem, position, 1);
            }
        } else {
            if (isVirtualVideo()) {
                PlayHistoryHelper.saveHistoryEntry(getContext(), getChannelInfo(), getVideo(), position, duration, true);
            } else {
                PlayHistoryHelper.saveHistory(getContext(), getChannelInfo(), getVideo(), position, duration);
            }
        }

    }

    /** 最后一次seek的时间 */
    private long lastSeekTime;

    /**
     * Set by prepareLiveStream from carrier ordering. Like directPlay, it makes live seeks work
     * through offsets and live positions track bufferBase.
     */
    private boolean freeFlowEnabled;

    /**
     * Suppresses both the pre-roll and the pause ad.
     */
    private boolean adOnlyMode;

    public void setAdOnlyMode(boolean adOnly) {
        this.adOnlyMode = adOnly;
    }

    /**
     * In-memory resume position for local play, written by saveHistory and read by
     * seekToHistoryPosition.
     */
    private long cachedPosition = 0;

    /**
     * Event callbacks for the pause ad and the pre-roll, handed to initAd. The pre-roll also gets
     * an AdPlayerCallback.
     */
    private AdEventLogger pauseAdCallback = new PauseAdListener(this);


    private AdEventLogger preAdCallback = new AdPlaybackListener(this);

    private AdPlayerCallback preAdListener = new AdCallbackListener(this);

    public boolean isChannelSource() {
        return playItem != null && playItem.downloadInfo != null &&
                "45".equals(playItem.channelType);
    }

    /**
     * Set by onActivityResume on mobile data. The next shouldSkipPreAd call consumes it, unless VR
     * mode returns first.
     */
    public boolean skipAdOnce = false;

    /**
     * adPending overrides the wrapper state, so once play() has decided to skip the pre-roll, an
     * ad still reporting playing does not hold back the program.
     */
    public boolean isAdPlaying() {
        return !adPending && preRollAd != null && preRollAd.isAdPlaying();
    }

    public void setTotalDuration(int duration) {
        totalDuration = duration;
    }

    /**
     * Same rule as playAt: an unset offset becomes the program length, placing the position at the
     * program start.
     */
    public void initOffset() {
        if (offset == 0) {
            offset = totalDuration;
        }
    }

    public PlayInfo2 getProgramInfo() {
        return programInfo;
    }

    /**
     * Unlike switchChannel, this only records the index and notifies the listener; it does not
     * restart playback.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (stateListener != null) {
            stateListener.onChannelChanged(index);
        }
    }

    /**
     * Both stateListener and statsHelper are called without checks, so both must be set before
     * loading progress arrives.
     */
    public void onLoadingProgress(int percent) {
        stateListener.onLoading(percent);
        statsHelper.onNetworkBuffering(percent);
    }

    /**
     * Resets the session and stops message 1. Clearing activity makes later UI-thread posts and ad
     * setups skip or do nothing.
     */
    public void release() {
        resetPlayback();
        handler.removeMessages(1);
        activity = null;
    }

    public void onActivityResume() {
        LogUtils.debug("onActivityResume");
        // A resume without a preceding pause is ignored.
        if (!activityPaused) {
            LogUtils.error("!isActivityPause");
            return;
        }

        activityPaused = false;

        // 移动网络下未开启自动播放时不继续播放
        if (NetworkUtils.isMobileNetwork(getContext()) && !ConfigUtil.isMobileAutoplayEnabled
                (getContext())) {
            // On mobile data without autoplay, files keep their state, and a pre-roll playing on a
            // file is skipped. Streams are not resumed: the video URI is cleared, the next
            // pre-roll is skipped once, a playing ad is closed with the home-button code, and
            // playback stops.
            if (playItem == null || playItem.isFile()) {
                if (playItem != null && playItem.isFile() && preRollAd != null && preRollAd
                        .isAdPlaying()) {
                    preRollAd.skipAd();
                }
            } else {
                skipAdOnce = true;
                setVideoUri((Uri) null);
                if (preRollAd != null && preRollAd.isAdPlaying()) {
                    preRollAd.stopAd(AdErrorCode.HOMEBTN_PRESS_IN_3G.getCode());
                }
                if (playing) {
                    stopPlayback(true);
                }
                return;
            }
        }
        // Only playable items that were playing when the activity paused are resumed.
        if (playItem == null || !playItem.isPlayable() || !wasPlayingOnPause) {
            LogUtils.error("playItem == null || !playItem.isValid()");
            return;
        }

        // An unfinished pre-roll restarts through play() with needsReload true, so startPreRollAd
        // resumes the held ad.
        if (!isAdCompleted()) {
            needsReload = true;
            play();
        } else if (isRecentPlay()) {
            // A prepared player simply restarts. Otherwise playback reopens with needsReload
            // false, so no pre-roll runs.
            if (isInPlaybackState()) {
                startPlay();
            } else {
                needsReload = false;
                play();
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 播放下一个视频,依次尝试剧集、本地列表和下载列表
     */
    public boolean resumeLastPlay() {
        boolean result = true;
        // Playback stops first, so history of the finished item is saved before the PlayItem
        // changes.
        stopPlayback(true);
        if (playItem != null) {
            Video next = playItem.getNextVideo();
            if (next != null) {
                if (playItem.hasVideoList()) {
                    resetPlayback();
                    playItem.channelInfo = null;
                    playItem.video = next;
                } else {
                    ChannelInfo info = getChannelInfo();
                    String channelType = playItem.channelType;
                    String mediaTag = playItem.mediaTag;

                    playChannelInfo(info, next, channelType, mediaTag);
                }

                // Each path sets forcePlayAtStart so the next item starts at 0 rather than at its
                // saved history.
                forcePlayAtStart = true;

                play();
            } else {
                // getUri also advances the local list's current id, so repeated calls walk forward
                // through the list.
                Uri uri = getLocalUri();
                if (uri != null) {
                    playUriWithKey(uri, playItem.channelType);
                    forcePlayAtStart = true;
                    play();
                } else {
                    DownloadInfo download = getDownloadInfo();
                    if (download != null) {
                        playDownloadWithKey(download, playItem.channelType);
                        forcePlayAtStart = true;
                        play();
                    } else {
                        // With nothing left, the listener is reset and false is returned.
                        notifyReset();
                        result = false;
                    }
                }
            }
        } else {
            notifyReset();
            result = false;
        }
        return result;
    }

    public int getChannelIndex() {
        return currentIndex;
    }

    private boolean isThirdPartyIntent() {

        // true without an activity or intent, and false for anything but a VIEW of a file-scheme
        // intent. For such a VIEW, the result depends on the extras, the default category and
        // three flag bits.
        boolean result = true;
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            if ("file".equals(intent.getScheme()) && "android.intent.action.VIEW".equals(intent
                    .getAction())) {
                if ((intent.getExtras() != null || !intent.hasCategory(Intent.CATEGORY_DEFAULT))
                        && ((intent.getFlags() & 0x1000000) <= 0 || (intent.getFlags() & 0x2000000) <= 0)
                        && (intent.getFlags() & 0x400000) <= 0) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    // ---------- 播放器界面读取的状态和命令（PlayerControl 及播放器界面用到的） ----------

    /** 当前节目为离线（已下载）文件 */
    public boolean offline;

    /** 体育直播的状态（解说、比分切换时由直播页设置） */
    public int sportsState;

    boolean liveSwitching;

    /** 1 全屏，0 半屏（播放器界面按控制栏模式设置） */
    int screenMode;

    /**
     * Separate from getTitle2; it is written and read only through setTitle and getTitle.
     */
    private String title;

    @Override
    public boolean isLive() {
        return isLivePlay();
    }

    /**
     * 本次播放的会话标识
     */
    @Override
    public String getVvid() {
        return getSessionId();
    }

    /**
     * PlayerControl's stop always passes stopAd true, so ads are closed as well.
     */
    @Override
    public void stopPlayback() {
        stopPlayback(true);
    }

    /**
     * A prepared player that is not running counts as paused, which includes a player that has
     * just finished preparing.
     */
    public boolean isPaused() {
        return isInPlaybackState() && !isPlaying();
    }

    public long getChannelId() {
        return playItem != null && playItem.channelInfo != null ? playItem.channelInfo.getVid() : 0L;
    }

    @Override
    public void pausePlayback() {
        pausePlay();
    }

    /**
     * The long is truncated to int and the seek is marked done.
     */
    @Override
    public void seekTo(long msec) {
        seekTo((int) msec, true);
    }

    /**
     * 当前清晰度索引
     */
    @Override
    public int getPosition() {
        // Maps PlayerControl's position onto the quality index, not the playback position.
        return currentIndex;
    }

    /**
     * 云播：节目带 playCode（用户云盘），取流时不再取详情、按 playCode 取地址
     */
    @Override
    public boolean isFullScreen() {
        return playItem != null && playItem.channelInfo != null && !TextUtils.isEmpty(playItem.channelInfo.getPlayCode());
    }

    /**
     * 取流失败，mode 为错误码（0 未分类）
     */
    @Override
    public void setScreenMode(int mode) {
        showPlayError(mode);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Sets the music stream volume directly with no UI flags. The value is an index in that
     * stream's own range, not a percentage.
     */
    @Override
    public void setVolume(int volume) {
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Only records the quality index and notifies; use switchChannel to actually restart at the
     * new quality.
     */
    @Override
    public void setDefinition(int level) {
        setCurrentIndex(level);
    }

    @Override
    public boolean isAdShowing() {
        // StreamManager reads it as audio only (isaudio=1, system player): the radio mode
        return audioMode;
    }

    /** 电台（只听声音）模式，由播放界面的控制模式设置 */
    boolean audioMode;

    /**
     * Returns the stream info, not the PlayItem.
     */
    @Override
    public PlayInfo2 getPlayItem() {
        return programInfo;
    }

    /**
     * Goes through updateProgramInfo, which may fetch details on the calling thread for live
     * replays.
     */
    @Override
    public void setPlayItem(PlayInfo2 item) {
        updateProgramInfo(item);
    }

    /**
     * Returns the statistics helper.
     */
    @Override
    public PlayStatistics getPlayMode() {
        return statsHelper;
    }

    public boolean isSeekable() {
        return isInPlaybackState() && !isLivePlay();
    }

    public boolean isSportsLive() {
        return playItem != null && playItem.sportLiveItems != null && !playItem.sportLiveItems.isEmpty();
    }

    public int getLiveMode() {
        return isSportsLive() ? 1 : 0;
    }

    /**
     * Uses the overridden duration and position, so live rules apply. For example, a live stream
     * compares its lag-based position with the live delay.
     */
    public boolean isPlaybackFinished() {
        return !isPlaying() && getDuration() > 0 && getCurrentPosition() >= getDuration();
    }

    public boolean isEnded() {
        return isPlaybackFinished();
    }

    public long getStartTime() {
        return getProgramStartTime();
    }

    /**
     * When the program length is unknown the start is 0, so the result is just the duration.
     */
    public long getEndTime() {
        return getProgramStartTime() + getDuration();
    }

    /**
     * Returns getTitle2, the display title, not a numeric id.
     */
    public String getVideoId() {
        return getTitle2();
    }

    /**
     * Every mode other than 1 counts as half screen.
     */
    public boolean isHalfScreen() {
        return screenMode != 1;
    }

    /**
     * Seeks with done true and then starts playback, so a paused player resumes at the target.
     */
    public void seekToAndPlay(int position, boolean manually) {
        seekTo(position, true);
        startPlay();
    }

    public void playUri(Uri uri, String playerType) {
        stopPlayback(true);
        playUriWithKey(uri, playerType);
        play();
    }

    /**
     * playVideo is not forced, so a next video with the same vid as the current one is not
     * replayed.
     */
    public void playNext() {
        if (playItem != null && playItem.hasNext()) {
            playVideo(playItem.getNextVideo());
        }
    }

    public void playLocalDownload(DownloadInfo download) {
        playDownload(download);
    }

    public void notifyPaused() {
        startPauseAd();
    }

    /**
     * True for items without a live schedule item that are not local files, including downloads
     * that are not files.
     */
    public boolean isVodPlay() {
        return playItem != null && playItem.liveInfo == null && !isLocalFile();
    }

    public boolean isReplayPlay() {
        return playItem != null && playItem.isLiveReplay;
    }

    public boolean isTitleShown() {
        return titleText != null && titleText.getVisibility() == VISIBLE;
    }

    public boolean isDanmuEnabled() {
        return getDanmuSwitch() != DanmuSwitch.DISABLE;
    }

    public boolean isAdPending() {
        return adPending;
    }

    /**
     * 节目码流信息还没取到
     */
    public boolean isLoadingDetail() {
        return programInfo == null;
    }

    /**
     * Recommendations are offered only for content that is neither live nor a local file.
     */
    public boolean canShowRecommend() {
        return !isLivePlay() && !isLocalFile();
    }

    public void setLiveSwitching(boolean switching) {
        liveSwitching = switching;
    }

    // ---------- 播放器内部监听用到的 ----------

    /** 直接播放给定的地址，不经取流 SDK */
    boolean directPlay;

    /** VR 视频，由播放器界面按参数设置 */
    boolean vrMode;

    /** VR 视频用 SDK 播放器而不是 VR 播放器 */
    boolean vrNativePlayer;

    /**
     * 直播时播放器自己能拖动（SDK 播放器）
     */
    boolean isDirectSeekSupported() {
        return isSdkPlayer();
    }

    /**
     * false 表示接下来播的是广告视频而不是节目（adPending 为 true 时广告已放完，播节目）
     */
    void setMainContent(boolean main) {
        adPending = main;
    }

    /** 正在缓冲，这时不向 MediaSDK 报缓冲时间 */
    boolean bufferPaused;

    /** 正在播放的地址，硬解出错时用软解再开一次 */
    Uri fallbackUri;

    /** 已经换成软解播放 */
    boolean softwareFallback;

    /** 当前播放的是本地文件 */
    boolean fromLocal;

    /** 前贴片广告还没放完 */
    public boolean isPreAdPlaying() {
        return isAdPlaying();
    }

    boolean isPlayerActive() {
        return isInPlaybackState();
    }

    public boolean isPlayerStarted() {
        return isInPlaybackState() || isPlaying();
    }

    public String getPlayIdentity() {
        return getProgramPlayId();
    }

    /**
     * A missing or finishing activity both count as destroyed.
     */
    boolean isDestroyed() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Static entry points that let helper classes reach the private openUri, and report an
     * unopened address with error code 2.
     */
    static void openUriOnUi(ChannelVideoView view, Uri uri) {
        view.openUri(uri);
    }

    static void reportErrorOnUi(ChannelVideoView view, String url) {
        LogUtils.error("play url not opened: " + url);
        view.showPlayError(2);
    }

    /**
     * 停掉当前会话。还没打开过地址时重新播放当前节目；已打开过时由调用者换播放内核再开，准备好后接着播
     * （softwareFallback 记下已换过，不再重复）。
     */
    void replayCurrent(boolean stopAd) {
        stopPlayback(stopAd);
        // softwareFallback records that the retry is a player change, so it is not repeated.
        softwareFallback = !stopAd;
        // fallbackUri is set only by openUri. Without it the program restarts from scratch. With
        // it, the base view is asked to start once the reopened player is ready.
        if (fallbackUri == null) {
            play();
        } else {
            targetState = 3;
        }
    }

    /**
     * 会话结束：停止播放统计的计时
     */
    void setSessionEnded(boolean ended) {
        // false does nothing. true reports a seek to the statistics, the same call seekTo makes.
        if (ended) {
            stopStats();
        }
    }

    /**
     * 播放出错，交给播放器界面（取流线程上也可调用）
     */
    public void showPlayError(final int code) {
        // The listener is reached on the UI thread. Without a listener or an activity, the
        // callback receives the code on the calling thread. With neither available, the error is
        // not delivered.
        if (stateListener != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateListener.onPlayError(code);
                }
            });
        } else if (callback != null) {
            callback.onErrorCode(code);
        }
    }

    /**
     * 广告放完，节目可以起播
     */
    void onAdComplete() {
        // Has the same effect as setMainContent(true): the view treats the pre-roll as finished
        // and shows the program.
        adPending = true;
    }

    /**
     * 广告还在播放时控制栏不可用
     */
    public boolean getAdSetting() {
        // Mirrors isAdPlaying, so controls stay unavailable only until play() sets adPending.
        return isAdPlaying();
    }

    /**
     * 水印第一次显示出来，即画面已开始播放
     */
    public void onAdLogoShown() {
        if (stateListener != null) {
            stateListener.onPlayStart();
        }
    }
}
