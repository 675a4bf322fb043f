/*
 * Hosts the player screen. It inflates the layout and connects ChannelVideoView to
 * VideoPlayerController, the danmu view, the ad wrappers and the logo, then turns host calls into
 * player actions. Content arrives through handleIntent or setPlayItem, which give a PlayItem to
 * the video view, and resumePlayback checks the network before it prepares and starts playback. An
 * intent that arrives before the view exists is kept and applied by the next resumePlayback.
 * Casting goes through DMCworker, which pauses local playback and drives a DLNA device by
 * broadcasts; while cloudPlaying is set, resume requests go to the device. Player events return to
 * the host through Callback, and the nested helpers read and write the fragment's flags directly.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmu.DanmuApi;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.danmuv2.DanmuView;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.loader.RefreshDanmuLoader;
import com.zalnera.androidphone.danmuv2.loader.SegmentDanmuLoader;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.WebJumpProxyActivity;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorViewBuilder;
import com.zalnera.androidphone.push.PushManager;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.ms.dmc.DMCPlayer;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.PlayStatistics;
import com.zalnera.androidphone.danmu.PlayerListener;
import com.zalnera.androidphone.ui.videoplayer.layout.ControllerGeatureView;
import com.zalnera.androidphone.ui.videoplayer.layout.VRSurfaceView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.PptvMediaPlayer;
import com.zalnera.player.VRVideoPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 播放器界面：ChannelVideoView 播放，VideoPlayerController 控制，弹幕、投屏（DMC）、推荐和错误提示都在这里汇合。
 * 宿主（全屏播放页、详情页、直播页）通过 Callback 得知播放事件。
 */
public class VideoPlayerFragment extends Fragment {

    /**
     * 宿主收到的播放事件。宿主各自取了不同的名字接收节目单变化和开播，这几个有默认的空实现；
     * ChannelVideoView 开播时的 onVideoPlay、onLivePlay 转给它们。
     */
    public interface Callback {
        void onPrepared();

        void onErrorCode(int errorCode);

        /**
         * Called by setPlayItem whenever the new item carries a video, and by the default
         * onVideoPlay.
         */
        void onVideoChanged(Video video);

        /**
         * Reached through ControlActions.onModeChange after the controller switches mode.
         */
        void onControllerModeChanged(ControllerMode mode);

        /**
         * Called from HostCallbackAdapter.onStopPlayback, after the video view has already been
         * stopped.
         */
        void onPlaybackStopped();

        /**
         * Called once from onActivityCreated, after the stored controller mode has been applied.
         */
        void onFinish();

        /**
         * The four schedule hooks below are all fired together by the default onLivePlay. A host
         * that overrides any one of them therefore receives the same item.
         */
        default void onScheduleItemChanged(ScheduleItem item) {
        }

        default void onStreamChanged(ScheduleItem item) {
        }

        default void onScheduleChanged(ScheduleItem item) {
        }

        default void onScheduleItem(ScheduleItem item) {
        }

        default void onStart() {
        }

        /**
         * Fired at the end of resumePlayback only when a fresh play was requested. It is not fired
         * when an already prepared player is started, when casting, or when the network check
         * fails.
         */
        default void onPlayStart() {
        }

        /**
         * ChannelVideoView 开始播放点播分集
         */
        default void onVideoPlay(Video video) {
            // A host that overrides only onVideoChanged still hears about episodes started by the
            // video view.
            onVideoChanged(video);
        }

        /**
         * ChannelVideoView 开始播放直播节目
         */
        default void onLivePlay(ScheduleItem item) {
            // Fans the item out to every schedule hook in this fixed order, so a host overriding
            // several of them is called once per hook.
            onScheduleItemChanged(item);
            onStreamChanged(item);
            onScheduleChanged(item);
            onScheduleItem(item);
        }
    }

    /**
     * 播放前的错误提示
     */
    public enum PlayError {
        /**
         * Each value picks the tip text in showPlayError(PlayError). Anything other than
         * WIFI_NOT_ALLOW and EPISODE_OFFLINE falls back to the detail-request text.
         */
        DETAIL_REQUEST_ERROR, EPISODE_OFFLINE, WIFI_NOT_ALLOW
    }

    /**
     * 投屏控制（DMR）：控制层通过它操作投屏设备
     */
    public interface IDMRControl {
        void onDmrStopped();

        void onDmrReady();

        /**
         * Receives the last known values from handleDmcEvent. A value missing from an event keeps
         * its previous value.
         */
        void onDmrProgress(int position, int duration);

        /**
         * Called by setDmcProgress and setDmcMute with the stored volume and mute flag, only one
         * of them replaced per call.
         */
        void onDmrVolume(int percent, boolean muted);

        /**
         * Called by DMCworker.start before the device player is created.
         */
        void onDmrDevice(PlayingDeviceInfo info);

        void onDmrUrl(String url);

        /**
         * true means the device status is 0, which is the same test DMCworker.isPlaying uses.
         */
        void onDmrPlayState(boolean playing);

        boolean isDmrActive();

        void onDmrPaused(boolean paused);

        boolean isSeekBarTracking();

        void setPlayItem(PlayItem item);

        /**
         * Called when notifyPlayStart clears the pending play flag.
         */
        void refresh();
    }

    /**
     * 控制层的动作
     */
    interface ControlListener {
        /**
         * ControlActions implements all of these. onBack is also the back action of the error view
         * built by showPlayError(int).
         */
        void replay();

        void onDipClick();

        void switchMode(ControllerMode mode);

        void onBack();

        void onModeChange(ControllerMode mode);
    }

    /**
     * 弹幕推送的接收者
     */
    interface ControllerListener {
        /**
         * The anonymous instance made in setCallback(PlayerListener) passes each result to
         * PlayerListener.onDanmuFetched.
         */
        void onDanmakuReceived(DanmakuResult result);
    }

    /**
     * 播放器内部事件，交给宿主的 Callback
     */
    interface PlayerCallback {
        /**
         * HostCallbackAdapter, held in the callback field, is the implementation used here.
         */
        void onCompletion();

        void onStopPlayback();

        void onReplay();

        void setControllerMode(ControllerMode mode);

        /**
         * The speed value is passed unchanged to DanmuController.setSpeedMode.
         */
        void setSpeed(int speed);
    }

    /**
     * 卡顿和播放时长的统计
     */
    static class TimeoutHelper {
        int lastSeconds;
        long lastTime;
        boolean reported;
        /**
         * Holds the time of the first startBuffering call and stays 0 until then. reset then fills
         * endTime once.
         */
        long startTime;
        long endTime;
        int startOffset;
        long startPos;
        /**
         * Start of the buffering spell in progress, or 0 when none is open. reset adds an open
         * spell into bufferTime.
         */
        long bufferStart;
        long pauseTime;
        private int stallCount;
        private long bufferTime;
        /**
         * Set when the helper is built, which happens with the fragment itself, so
         * getPlayedSeconds counts from fragment creation.
         */
        private long playStart = SystemClock.elapsedRealtime();

        /**
         * Closes any open buffering spell and stamps endTime if a start was recorded but no end
         * yet. A second call adds nothing, because bufferStart has been cleared.
         */
        void reset() {
            if (bufferStart > 0) {
                bufferTime += SystemClock.elapsedRealtime() - bufferStart;
                bufferStart = 0;
            }
            if (startTime > 0 && endTime == 0) {
                endTime = SystemClock.elapsedRealtime();
            }
        }

        /**
         * Calls must alternate with reset. Each call counts one stall and overwrites bufferStart,
         * so an earlier open spell that was not closed by reset never reaches bufferTime.
         */
        void startBuffering() {
            stallCount++;
            bufferStart = SystemClock.elapsedRealtime();
            if (startTime == 0) {
                startTime = bufferStart;
            }
        }

        void recordEnd() {
            endTime = SystemClock.elapsedRealtime();
        }

        int getStallCount() {
            return stallCount;
        }

        long getBufferTime() {
            return bufferTime;
        }

        int getBufferedCount() {
            return stallCount;
        }

        /**
         * Computes wall time since playStart minus closed buffering time, in whole seconds. For
         * example, 95,000 ms elapsed with 12,000 ms buffered gives 83. An open spell is not
         * subtracted until reset closes it.
         */
        long getPlayedSeconds() {
            return (SystemClock.elapsedRealtime() - playStart - bufferTime) / 1000;
        }
    }

    /**
     * 缓冲时的网络检测：缓冲超过阈值记一次卡顿，卡顿够多时提示
     */
    class NetworkMonitor {
        /**
         * 0 means no check is running.
         */
        private long checkStart;
        /**
         * Counts slow checks for the life of the monitor; only release clears it.
         */
        private int stuckCount;

        void startCheck() {
            checkStart = SystemClock.elapsedRealtime();
        }

        void stopCheck() {
            // A check counts only if it ran longer than 5 seconds. The third such check sets
            // networkStuck and shows the block tip, and every later one shows it again because the
            // count keeps rising.
            if (checkStart > 0 && SystemClock.elapsedRealtime() - checkStart > 5000) {
                stuckCount++;
                networkStuck = stuckCount >= 3;
                if (networkStuck) {
                    showBlockTip();
                }
            }
            checkStart = 0;
        }

        /**
         * Abandons the running check without counting it, unlike stopCheck.
         */
        void stop() {
            checkStart = 0;
        }

        void release() {
            checkStart = 0;
            stuckCount = 0;
            networkStuck = false;
        }
    }

    /**
     * 投屏播放：把当前节目交给 DLNA 设备，并跟踪它的进度
     */
    public class DMCworker {
        /**
         * The application context taken in onAttach; the receiver is registered on it.
         */
        Context context;
        PlayingDeviceInfo dmcState;
        IDMRControl control;
        /**
         * The handler and receiver get this worker so that delayed messages and device broadcasts
         * can act on it.
         */
        DmcHandler dmcHandler = new DmcHandler(this);
        DmcReceiver receiver = new DmcReceiver(this);
        /**
         * Set while a device play request awaits confirmation. isBuffering reports it and
         * notifyPlayStart clears it.
         */
        boolean isPlayPending;
        boolean isSeeking;
        boolean isVolumeSet;
        boolean playInfoRequested;
        /**
         * Guards registration, so a repeated start registers only once and release unregisters
         * only once.
         */
        boolean receiverRegistered;
        /**
         * seekToSeconds stores seconds here. getEndTime treats duration as seconds as well.
         */
        int position;
        int duration;

        DMCworker(Context context) {
            this.context = context;
        }

        void start(PlayingDeviceInfo info) {
            dmcState = info;
            // Taken from the controller on every start. handleDmcEvent and the volume setters
            // report through it, and the setters do not null-check it, so start must run first.
            control = controller.getDmrControl();
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(DLNASdkUIReceiver.ACTION_DMC);
                filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
                context.registerReceiver(receiver, filter);
                receiverRegistered = true;
            }
            // Registers the session by device id; stopDmcPlayback removes the same key.
            MsDeviceRegistry.playingDevices.put(info.device.id, info);
            control.onDmrDevice(info);
            DMCPlayer player = new DMCPlayer(context, info);
            player.setListener(new DmcPlayInfoListener(this));
            player.startPlay(null);
            controller.showPanel();
        }

        /**
         * Marks the request pending, sends play to the device by UDN, and queues two DmcHandler
         * messages, one of them 3 seconds later.
         */
        void startDevicePlayback(Context context, PlayingDeviceInfo info, int from) {
            isPlayPending = true;
            DMCUIReceiver.play(context, info.device.udn);
            dmcHandler.sendEmptyMessageDelayed(1001, 3000);
            dmcHandler.sendEmptyMessage(90003);
        }

        /**
         * Events are ignored until start has set dmcState, and when they carry no extras. Each key
         * updates only its own field, so an event with only a state still reports the previous
         * position and duration.
         */
        void handleDmcEvent(Context context, int key, Bundle value) {
            if (dmcState == null || value == null) {
                return;
            }
            if (value.containsKey("position")) {
                position = value.getInt("position");
            }
            if (value.containsKey("duration")) {
                duration = value.getInt("duration");
            }
            if (value.containsKey("state")) {
                dmcState.status = value.getInt("state");
            }
            if (control != null) {
                control.onDmrProgress(position, duration);
                control.onDmrPlayState(dmcState.status == 0);
            }
        }

        /**
         * Stores a volume for the device and passes it, with the current mute flag, to the
         * control.
         */
        void setDmcProgress(int volume) {
            if (dmcState != null) {
                dmcState.volume = volume;
                control.onDmrVolume(volume, dmcState.muted);
            }
        }

        void setDmcMute(boolean mute) {
            if (dmcState != null) {
                dmcState.muted = mute;
                control.onDmrVolume(dmcState.volume, mute);
            }
        }

        /**
         * Clears the pending flag set by startDevicePlayback and lets the control refresh.
         */
        void notifyPlayStart() {
            isPlayPending = false;
            if (control != null) {
                control.refresh();
            }
        }

        void sendBreakBroadcast() {
            context.sendBroadcast(new Intent("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
        }

        /**
         * The device is told to stop and removed from the registry while dmcState still names it.
         * Then messages and the receiver are dropped, and stopCloudPlay clears cloudPlaying and
         * hides the panel. dmcState itself stays set, so isAvailable still returns true
         * afterwards.
         */
        void stopDmcPlayback() {
            if (dmcState != null) {
                DMCUIReceiver.stop(context, dmcState.device.udn, dmcState.deviceId);
                MsDeviceRegistry.playingDevices.remove(dmcState.device.id);
            }
            if (control != null) {
                control.onDmrReady();
            }
            release();
            stopCloudPlay();
        }

        void release() {
            // Drops pending delayed messages, such as the 3-second one from startDevicePlayback,
            // so they cannot run after release.
            dmcHandler.removeCallbacksAndMessages(null);
            if (receiverRegistered) {
                context.unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        }

        String getPlayUrl() {
            return dmcState != null && dmcState.player != null && dmcState.player.uri != null ? dmcState.player.uri.toString() : null;
        }

        String getDeviceName() {
            return dmcState != null && dmcState.device != null ? dmcState.device.name : null;
        }

        /**
         * Converts milliseconds to whole seconds by integer division; 125,900 ms seeks to 125.
         */
        void seekTo(int ms) {
            seekToSeconds(ms / 1000);
        }

        void seekToSeconds(int sec) {
            if (dmcState != null) {
                isSeeking = true;
                position = sec;
                DMCUIReceiver.seek(context, dmcState.device.udn, sec);
                isSeeking = false;
            }
        }

        /**
         * Replaces the episode on the cast item and restarts device playback. Nothing happens
         * before an item has been cast.
         */
        void playVideo(Video video) {
            if (dmcState != null && dmcState.player != null) {
                dmcState.player.video = video;
                playItem(dmcState.player);
            }
        }

        /**
         * Resets position to 0 before asking the device to play, so the old item's progress is not
         * shown for the new one.
         */
        void playItem(PlayItem item) {
            if (dmcState != null) {
                dmcState.player = item;
                position = 0;
                startDevicePlayback(context, dmcState, 1);
            }
        }

        /**
         * Advances only when the cast item reports a next video; at the last episode nothing
         * happens.
         */
        void playNext() {
            if (dmcState != null && dmcState.player != null && dmcState.player.hasNext()) {
                playVideo(dmcState.player.getNextVideo());
            }
        }

        boolean isAvailable() {
            return dmcState != null;
        }

        boolean isBuffering() {
            return isPlayPending;
        }

        boolean isVod() {
            return dmcState != null && dmcState.player != null && !dmcState.player.isLive();
        }

        /**
         * Status 0 counts as playing, here and in handleDmcEvent.
         */
        boolean isPlaying() {
            return dmcState != null && dmcState.status == 0;
        }

        boolean isHalfScreen() {
            return controller != null && controller.isHalfMode();
        }

        long getVid() {
            return dmcState != null && dmcState.player != null && dmcState.player.video != null ? dmcState.player.video.getVid() : 0L;
        }

        long getStartTime() {
            return 0L;
        }

        /**
         * Converts seconds to milliseconds, e.g. 5400 gives 5,400,000. The long literal keeps
         * large durations from overflowing int.
         */
        long getEndTime() {
            return duration * 1000L;
        }

        /**
         * Returns the video's title, while getVid gives the numeric id.
         */
        String getVideoId() {
            return dmcState != null && dmcState.player != null && dmcState.player.video != null ? dmcState.player.video.getTitle() : null;
        }

        int getPosition() {
            return position;
        }

        PlayInfo2 getPlayInfo() {
            return dmcState != null ? dmcState.videoInfo : null;
        }

        /**
         * Stores the volume locally before the device answers, and queues message 1002 for
         * DmcHandler one second later.
         */
        void setVolume(int volume) {
            if (dmcState != null) {
                isVolumeSet = true;
                dmcState.volume = volume;
                DMCUIReceiver.setVolume(context, dmcState.device.udn, volume);
                dmcHandler.sendEmptyMessageDelayed(1002, 1000);
            }
        }

        void pause() {
            if (dmcState != null) {
                DMCUIReceiver.pause(context, dmcState.device.udn);
            }
        }

        /**
         * Resume reuses the play command; resumeCloudPlay routes here while cloudPlaying is set.
         */
        void resume() {
            if (dmcState != null) {
                DMCUIReceiver.play(context, dmcState.device.udn);
            }
        }
    }

    Activity activity;
    /**
     * The application context from onAttach. The cast worker and the push manager use it.
     */
    Context context;
    View rootView;
    ChannelVideoView videoView;
    VideoPlayerController controller;
    View loadingView;
    ViewGroup errorContainer;
    View recommendView;
    View tryWatchTip;
    PlayerLogo playerLogo;
    VRSurfaceView vrSurfaceView;
    DanmuView danmuView;
    DanmuController danmuController;
    SegmentDanmuLoader danmuHelper;
    RefreshDanmuLoader danmuPlayer;
    CommonAdWraper prerollAd;
    Dialog progressDialog;
    Dialog currentDialog;
    AudioManager audioManager;

    /**
     * Its messages are removed in onDestroyView, so none run against a torn-down view.
     */
    final PlayerMessageHandler handler = new PlayerMessageHandler(this);
    final TimeoutHelper timeoutHelper = new TimeoutHelper();
    final NetworkMonitor networkMonitor = new NetworkMonitor();
    final Map<Long, Boolean> playedVideoIds = new HashMap<Long, Boolean>();
    /**
     * Given to the controller as its player state in onCreateView. HostCallbackAdapter also uses
     * it to hide the controller.
     */
    final PlayerControllerListener playerBridge = new PlayerControllerListener(this);

    Callback hostCallback;
    PlayerListener playerListener;
    PlayerCallback callback = new HostCallbackAdapter();
    ControlListener controlListener = new ControlActions();
    ControllerListener controllerListener;
    DMCworker dmcWorker;

    PlayStatsTask playStatsTask;
    Timer playTimer;
    Timer cloudHistoryTimer;
    ProgressPollThread dmcConfig;
    PlayAction playAction = PlayAction.PLAY;
    Video pendingVideo;

    /**
     * The requested mode, reapplied in onActivityCreated and on every setPlayItem. The applied
     * mode may differ, because setControllerMode turns radio channels into RAIDO.
     */
    ControllerMode controllerMode = ControllerMode.HALF;
    /**
     * When false, resumePlayback and startPlay only prepare, and the host must call resumePlayback
     * again to start.
     */
    boolean autoPlay = true;
    boolean viewCreated;
    /**
     * True from restoreCast until stopCloudPlay. While set, resumePlayback resumes the device
     * instead of local playback, and both cast and orientation switching report as blocked.
     */
    boolean cloudPlaying;
    /**
     * Cleared by setPlayItem and by replay.
     */
    boolean completed;
    boolean buffering;
    /**
     * Toggled by onDipClick and read by isScreenLocked.
     */
    boolean overlayShowing;
    boolean recBackHidden;
    boolean recommendEnabled = true;
    /**
     * Written by NetworkMonitor and cleared by its release.
     */
    boolean networkStuck;
    boolean playerEnabled = true;
    boolean isVrVideo;
    boolean adLogoShown;
    boolean bpxSupported;
    boolean polling;
    boolean dmcCheckEnabled;
    boolean dmcCheckReady;
    boolean flagL;
    boolean castDisabled;
    boolean virtualShown;
    boolean networkOff;
    /**
     * Set by resumeOrPlay and never cleared in this class, so later items also play on mobile
     * data.
     */
    boolean mobileNetworkAllowed;

    int viewFrom;
    int hideDelay = View.VISIBLE;
    int errorHideDelay = View.VISIBLE;
    int controlsHideDelay = View.VISIBLE;
    int initialVisibility = View.VISIBLE;
    int state;
    long duration;
    long elapsedBeforePause;
    long lastPlayTime;
    long playStartTime;
    long startTime;
    int startPosition;
    String sourceType;
    String pushId;
    String playUrl;
    Uri videoUri;
    PlayError playError;
    /**
     * An intent received before onCreateView, replayed by the next resumePlayback.
     */
    private Intent pendingIntent;

    /**
     * May be called before or after onCreateView. The callback is stored for onCreateView to hand
     * on, and an existing view gets it at once.
     */
    public void setCallback(Callback callback) {
        this.hostCallback = callback;
        if (videoView != null) {
            videoView.setCallback(callback);
        }
    }

    /**
     * 收到推送的弹幕时交给 listener（直播、独唱成名页的聊天区）
     */
    public void setCallback(final PlayerListener listener) {
        this.playerListener = listener;
        // Each call replaces the previous wrapper. The listener is captured, so results always go
        // to the one passed in the latest call.
        this.controllerListener = new ControllerListener() {
            @Override
            public void onDanmakuReceived(DanmakuResult result) {
                listener.onDanmuFetched(result);
            }
        };
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.dmcWorker = new DMCworker(context);
        if (getArguments() != null) {
            isVrVideo = getArguments().getBoolean("extra_is_vr_video", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_player_fragment_layout, container, false);
        videoView = (ChannelVideoView) rootView.findViewById(R.id.player_video_view);
        controller = (VideoPlayerController) rootView.findViewById(R.id.player_controller);
        ((ControllerGeatureView) rootView.findViewById(R.id.player_gesture_view)).setController(controller.getDlnaListener());
        loadingView = rootView.findViewById(R.id.player_loading);
        errorContainer = (ViewGroup) rootView.findViewById(R.id.player_error_container);
        recommendView = rootView.findViewById(R.id.player_recommend);
        tryWatchTip = rootView.findViewById(R.id.player_try_watch_tip);
        playerLogo = (PlayerLogo) rootView.findViewById(R.id.player_logo);
        danmuView = (DanmuView) rootView.findViewById(R.id.player_danmu_view);

        // The danmu controller exists from here on, so reportPlayInfo can add danmu once the view
        // is created.
        danmuController = new DanmuController();
        danmuController.init(danmuView);
        playerLogo.setListener(new AdLogoListener(this));
        tryWatchTip.setOnClickListener(new HideViewClickListener(this));

        // The VR flags are set on the video view before it is initialised below.
        videoView.vrMode = isVrVideo;
        videoView.vrNativePlayer = PlayerPreferences.isVrUsePptvPlayer(context);
        vrSurfaceView = (VRSurfaceView) rootView.findViewById(R.id.player_vr_view);
        if (isVrVideo) {
            // VR：全景画面在 VRSurfaceView 上，渲染起来后由它开播所选的 VR 播放器
            vrSurfaceView.setVisibility(View.VISIBLE);
            vrSurfaceView.setFrameListener(videoView.vrNativePlayer ? PptvMediaPlayer.getInstance(context) : VRVideoPlayer.getInstance(context));
        }
        prerollAd = (CommonAdWraper) rootView.findViewById(R.id.player_preroll_ad);
        // initWithActivity receives the preroll, pause and logo ad wrappers. The preroll wrapper
        // is also kept for hideAd and notifyAdState.
        videoView.initWithActivity(activity, controller, prerollAd, (CommonAdWraper) rootView.findViewById(R.id.player_pause_ad),
                (CommonAdWraper) rootView.findViewById(R.id.player_logo_ad), null);
        videoView.setStateListener(new PlayerStateListener(this));
        videoView.setPlayerLogo(playerLogo);
        // Passes on a host callback that was set before the view existed.
        videoView.setCallback(hostCallback);
        controller.setPlayerState(playerBridge);
        controller.setAnchorView(playerLogo);
        // Cleared again in onDestroyView.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the stored mode now that the controller exists.
        setControllerMode(controllerMode);
        handler.sendEmptyMessage(1);
        if (hostCallback != null) {
            // The host's onFinish runs here, once the activity has been created.
            hostCallback.onFinish();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Removes every queued message and runnable, including the block-tip and danmu-switch
        // posts.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 从 Intent 取播放内容：下载、直播、点播、投屏条目或地址
     */
    public void handleIntent(Intent intent) {
        // A null intent is stored too, so it clears any earlier pending one. A non-null intent
        // that arrives before the view waits for resumePlayback.
        if (intent == null || videoView == null) {
            pendingIntent = intent;
            return;
        }
        // Keeps the previous viewFrom when the extra is absent.
        viewFrom = intent.getIntExtra("view_from", viewFrom);
        DownloadInfo download = (DownloadInfo) intent.getSerializableExtra("videoPlayer_DownloadInfo");
        ScheduleItem live = (ScheduleItem) intent.getSerializableExtra("videoPlayer_LiveVideo");
        ChannelInfo channel = (ChannelInfo) intent.getSerializableExtra("videoPlayer_ChannelInfo");
        Video video = (Video) intent.getSerializableExtra("videoPlayer_Video");
        PlayItem item = (PlayItem) intent.getSerializableExtra("playItem");
        String link = intent.getStringExtra("playlink");
        // Extras are checked in a fixed priority: download, live item, channel with optional
        // episode, ready PlayItem, data URI, jump link, then plain link. Only the first one
        // present is used, and an intent with none of them changes only viewFrom.
        if (download != null) {
            setPlayItem(new PlayItem(download));
            // 离线播放：播完接着播同一剧集已下载的下一集
            videoView.setDownloadItem(new ChannelVideoView$DownloadPlayItem(context, download));
        } else if (live != null) {
            playScheduleItem(live, viewFrom, null);
        } else if (channel != null) {
            setPlayItem(new PlayItem(channel, video));
        } else if (item != null) {
            setPlayItem(item);
        } else if (intent.getData() != null) {
            setPlayItem(new PlayItem(intent.getData()));
            videoView.setCurrentUri(intent.getData());
            // 从本地视频列表打开：播完接着播列表里的下一个
            long localId = intent.getLongExtra("local_video_id", -1);
            if (localId != -1) {
                videoView.setLocalItem(new ChannelVideoView$LocalPlayItem(context, localId));
            }
        } else if (!TextUtils.isEmpty(link) && WebJumpProxyActivity.isJumpUri(Uri.parse(link))) {
            // 网页跳转链接（pptv://…?type=&sid=&vid=）：点播按节目和剧集播放，其他按直播频道
            Uri uri = Uri.parse(link);
            // Missing or malformed ids parse as 0. For type=ppvod, sid=300 with vid=12 plays
            // channel 300 episode 12, while sid=0 with vid=77 plays channel 77 with no episode.
            long sid = ParseUtil.parseLong(uri.getQueryParameter("sid"), 0);
            long vid = ParseUtil.parseLong(uri.getQueryParameter("vid"), 0);
            if ("ppvod".equals(uri.getQueryParameter("type"))) {
                Video episode = null;
                if (sid > 0 && vid > 0) {
                    episode = new Video();
                    episode.setVid(vid);
                }
                setPlayItem(new PlayItem(new ChannelInfo(sid > 0 ? sid : vid), episode));
            } else {
                ScheduleItem channelLive = new ScheduleItem();
                channelLive.setVid(sid > 0 ? sid : vid);
                // A viewfrom value in the link wins over the intent's view_from.
                playScheduleItem(channelLive, ParseUtil.parseInt(uri.getQueryParameter("viewfrom"), viewFrom), null);
            }
        } else if (!TextUtils.isEmpty(link)) {
            setPlayItem(new PlayItem(Uri.parse(link)));
            videoView.setCurrentUri(Uri.parse(link));
        }
    }

    public void setPlayItem(PlayItem item) {
        completed = false;
        // 换成另一个内容，或同一内容换了解说（liveSwitching）：先停下为上一个准备好的播放器，resumePlayback 才为新内容取流
        if (videoView.isInPlaybackState() && item != null && (videoView.liveSwitching || !item.equals(videoView.getPlayItem2()))) {
            videoView.stopPlayback(true);
        }
        // The switching flag is cleared after the check above, so it forces at most one stop.
        videoView.setLiveSwitching(false);
        videoView.setPlayItem(item);
        // Reapplied so the radio check sees the new item's channel.
        setControllerMode(controllerMode);
        // The host hears about the change at once, before any playback starts. A live item fires
        // all four schedule hooks through onLivePlay.
        if (hostCallback != null && item != null) {
            if (item.video != null) {
                hostCallback.onVideoChanged(item.video);
            }
            if (item.liveInfo != null) {
                hostCallback.onLivePlay(item.liveInfo);
            }
        }
    }

    public void setPlayItem(PlayInfo2 info, PlaybackState playInfo, boolean isLiveReplay) {
        videoView.setProgramInfo(info, playInfo, isLiveReplay);
    }

    void playItem(PlayItem item) {
        setPlayItem(item);
    }

    /**
     * Stores viewFrom before wrapping the schedule item in a live PlayItem.
     */
    void playScheduleItem(ScheduleItem item, int viewFrom, String mediaTag) {
        this.viewFrom = viewFrom;
        setPlayItem(new PlayItem(item));
    }

    /**
     * 开始（或继续）播放当前的内容，网络不允许时给出提示
     */
    public void resumePlayback() {
        // Returns without effect before onCreateView; handleIntent stores its intent for this
        // call.
        if (videoView == null) {
            return;
        }
        // A stored intent is applied first, so the play below uses its item.
        if (pendingIntent != null) {
            Intent intent = pendingIntent;
            pendingIntent = null;
            handleIntent(intent);
        }
        // While casting, nothing plays locally and the device is resumed instead.
        if (cloudPlaying) {
            resumeCloudPlay();
            return;
        }
        if (videoView.isInPlaybackState()) {
            // 已经准备好：开始播放
            loadingView.setVisibility(View.GONE);
            videoView.startPlay();
            return;
        }
        // Stops here with the Wi-Fi tip shown, and onPlayStart is not called.
        if (!checkNetworkCanPlay()) {
            return;
        }
        hideError();
        loadingView.setVisibility(View.VISIBLE);
        videoView.play();
        if (autoPlay) {
            // 准备好后自动开始；否则等宿主在 onPrepared 里再调 resumePlayback
            videoView.startPlay();
        }
        if (hostCallback != null) {
            hostCallback.onPlayStart();
        }
    }

    void resumeOrPlay() {
        // 点了"继续播放"（提示或对话框）：移动网络下也播
        mobileNetworkAllowed = true;
        if (videoView.isInPlaybackState()) {
            videoView.startPlay();
        } else {
            resumePlayback();
        }
    }

    /**
     * 宿主已取到地址（先经 setVideoUri、setStartTime、setPrepared 交来）：播放器照常先放前贴片，再播这个地址
     */
    public void startPlay(Uri uri, long startTime, int viewFrom) {
        // Unlike resumePlayback, this skips the network check, the error reset and the loading
        // view.
        this.viewFrom = viewFrom;
        this.videoUri = uri;
        this.startTime = startTime;
        videoView.play();
        if (autoPlay) {
            videoView.startPlay();
        }
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
        videoView.setCurrentUri(uri);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // The start time also becomes the position that playback resumes from.
        videoView.setResumePosition(startTime);
    }

    public void setPrepared(boolean prepared) {
        // true makes the video view skip its first seek.
        videoView.setSkipFirstSeek(prepared);
    }

    public void setPlayerClass(Class<? extends AbstractMediaPlayer> playerClass) {
        videoView.setPlayerClass(playerClass);
    }

    public void setUrl(String url) {
        this.playUrl = url;
        videoView.preloadUrl(url);
    }

    public void setPlayStatistics(PlayStatistics statistics) {
        videoView.setStatsHelper(statistics);
    }

    public void setState(int state) {
        this.state = state;
        videoView.setPlaybackState(state);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    void setStartPosition(int position) {
        this.startPosition = position;
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    /**
     * Stops timers and the cast worker first, then stops and releases the player, then destroys
     * danmu and drops the push tag. Each part is null-checked, so this may run before
     * onCreateView.
     */
    public void releaseVideo() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (cloudHistoryTimer != null) {
            cloudHistoryTimer.cancel();
            cloudHistoryTimer = null;
        }
        if (dmcWorker != null) {
            dmcWorker.release();
        }
        if (videoView != null) {
            videoView.stopPlayback(true);
            videoView.release();
        }
        if (danmuController != null) {
            danmuController.destroy();
        }
        unregisterPush();
    }

    public void onPauseFragment() {
        if (videoView != null) {
            videoView.handleActivityPause(false);
        }
    }

    public void onResumeFragment() {
        if (videoView != null) {
            videoView.onActivityResume();
        }
    }

    public void closeUdp() {
        if (videoView != null) {
            videoView.releaseStream();
        }
    }

    public void hideControllerUi() {
        if (controller != null) {
            controller.hideAll();
        }
    }

    public void refreshVideoView() {
        if (videoView != null) {
            videoView.requestLayout();
        }
    }

    public void setControllerMode(ControllerMode mode) {
        // The requested mode is stored even when radio overrides it, so a later non-radio item
        // gets it back.
        this.controllerMode = mode;
        // 电台节目（频道类型 211118，历史记录里用电台底图）只听声音，用电台控制层
        ChannelInfo channel = videoView != null ? videoView.getChannelInfo() : null;
        if (mode != ControllerMode.NONE && channel != null && "211118".equals(channel.getType())) {
            mode = ControllerMode.RAIDO;
        }
        if (controller != null) {
            controller.applyMode(mode);
        }
        if (videoView != null) {
            // screenMode is 1 only in FULL; HALF, RAIDO and NONE all give 0.
            videoView.screenMode = mode == ControllerMode.FULL ? 1 : 0;
            videoView.audioMode = mode == ControllerMode.RAIDO;
        }
    }

    public VideoPlayerController getController() {
        return controller;
    }

    public boolean isCastDisabled() {
        // An active cast also counts as disabled.
        return castDisabled || cloudPlaying;
    }

    public boolean isVirtualShown() {
        return virtualShown;
    }

    void setNavigationHidden(boolean hidden) {
        this.virtualShown = !hidden;
    }

    public boolean isVideoPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isDownloadPlaying() {
        return videoView != null && videoView.getPlayItem2() != null && videoView.getPlayItem2().downloadInfo != null;
    }

    public boolean isLastEpisode() {
        return videoView != null && videoView.getPlayItem2() != null && videoView.getPlayItem2().isLastVideo();
    }

    public PlayItem getPlayingVideo() {
        return videoView != null ? videoView.getPlayItem2() : null;
    }

    public PlayInfo2 getCurrentVideo() {
        return videoView != null ? videoView.getProgramInfo() : null;
    }

    public PlayItem getPlayInfo() {
        // Returns the same item as getPlayingVideo.
        return videoView != null ? videoView.getPlayItem2() : null;
    }

    /**
     * 锁屏时不随传感器切换横竖屏
     */
    public boolean isScreenLocked() {
        return overlayShowing;
    }

    /**
     * 投屏时不切换
     */
    public boolean isSwitchBlocked() {
        return cloudPlaying;
    }

    /**
     * 半屏转全屏之前：切到全屏控制
     */
    public void prepareFullPlay() {
        setControllerMode(ControllerMode.FULL);
    }

    public void showError(PlayError error) {
        showPlayError(error);
    }

    /**
     * 自己发出的聊天消息作为弹幕显示
     */
    public void showSentMessage(String message) {
        // Adds the message to the local danmu view and sends it to the server through
        // reportPlayInfo.
        reportPlayInfo(message);
    }

    public long getPlayPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public String getCloudPlayId() {
        // Returns null unless a cast is active.
        return cloudPlaying && dmcWorker.dmcState != null ? dmcWorker.dmcState.device.id : null;
    }

    public void hideAd() {
        if (prerollAd != null) {
            prerollAd.skipAd();
        }
    }

    public void notifyAdState(int code) {
        if (prerollAd != null) {
            prerollAd.stopAd(code);
        }
    }

    /**
     * 登录（或开通会员）回来后重新取播放地址
     */
    public void loginAndRefresh() {
        // Stops and re-enters resumePlayback so a new address is fetched. Nothing happens before
        // an item is set.
        if (videoView != null && videoView.getPlayItem2() != null) {
            videoView.stopPlayback(false);
            resumePlayback();
        }
    }

    public void prepareLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onDetailReady() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setPlayError(PlayError error) {
        // Keeps the error in playError, then shows it.
        this.playError = error;
        showPlayError(error);
    }

    /**
     * 在播放器上显示播放前的提示，点击重试。这不是播放出错，不报 onErrorCode（那是带错误码的播放错误）
     */
    public void showPlayError(PlayError error) {
        // Nothing is shown before onCreateView.
        if (errorContainer == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Old content is removed, so only one tip is ever shown.
        errorContainer.removeAllViews();
        TextView tip = new TextView(activity);
        int text = error == PlayError.WIFI_NOT_ALLOW ? R.string.player_error_wifi_not_allow
                : error == PlayError.EPISODE_OFFLINE ? R.string.player_error_episode_offline : R.string.player_error_detail_request;
        tip.setText(text);
        // Tapping the tip reloads through ReloadClickListener.
        tip.setOnClickListener(new ReloadClickListener(this));
        errorContainer.addView(tip);
        errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 取流或播放出错：按错误码显示提示，点按钮重试，点错误码去反馈
     */
    public void showPlayError(int code) {
        if (errorContainer == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // 出错时前贴广告也停下（不回调重播，否则广告结束又重新取这个出错的节目）
        notifyAdState(AdErrorCode.OTHER_USER_CLOSE.getCode());
        errorContainer.removeAllViews();
        ErrorViewBuilder.showErrorView(errorContainer, code, activity, new ReloadClickListener(this), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlListener.onBack();
            }
        });
        // The feedback listener is bound to the error text that ErrorViewBuilder added, so the
        // built view must contain R.id.error_text.
        errorContainer.findViewById(R.id.error_text).setOnClickListener(new FeedbackClickListener(this, code));
        errorContainer.setVisibility(View.VISIBLE);
        if (hostCallback != null) {
            // Only this coded variant reports to the host.
            hostCallback.onErrorCode(code);
        }
    }

    private void hideError() {
        if (errorContainer != null && errorContainer.getVisibility() == View.VISIBLE) {
            errorContainer.removeAllViews();
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 移动网络下未允许播放时提示，返回能否播放
     */
    boolean checkNetworkCanPlay() {
        // Local files and local playback never need the network check.
        if (videoView.isLocalPlay() || videoView.isLocalFile()) {
            return true;
        }
        // Playback is blocked only when all three hold: mobile data, no permission from the user,
        // and mobile auto-play switched off.
        if (NetworkUtils.isMobileNetwork(context) && !mobileNetworkAllowed
                && !ConfigUtil.isMobileAutoplayEnabled(context)) {
            showPlayError(PlayError.WIFI_NOT_ALLOW);
            return false;
        }
        return true;
    }

    boolean canReplay() {
        // Live playback cannot be replayed.
        return !videoView.isLivePlay();
    }

    // ---------- 投屏 ----------

    public void playOnDevice(RenderDeviceInfo device) {
        setDlnaDevice(device);
    }

    void setDlnaDevice(RenderDeviceInfo device) {
        // A current item is required; otherwise the request is dropped.
        if (device == null || videoView.getPlayItem2() == null) {
            return;
        }
        startCast(device, videoView.getPlayItem2());
    }

    public void startCast(RenderDeviceInfo device, PlayItem item) {
        PlayingDeviceInfo info = new PlayingDeviceInfo();
        info.device = device;
        // deviceId copies device.id, and stopDmcPlayback passes it in the stop broadcast.
        info.deviceId = device.id;
        info.player = item;
        restoreCast(info);
    }

    /**
     * Serves both new casts and restored ones. Local playback is paused rather than stopped, so
     * the prepared player is kept.
     */
    public void restoreCast(PlayingDeviceInfo info) {
        cloudPlaying = true;
        if (videoView != null) {
            videoView.pausePlay();
        }
        dmcWorker.start(info);
    }

    void resumeCloudPlay() {
        dmcWorker.resume();
    }

    void stopCloudPlay() {
        // After this, resumePlayback plays locally again.
        cloudPlaying = false;
        controller.hidePanel();
    }

    // ---------- 弹幕 ----------

    /** 直播的弹幕（推送和按服务器时间刷新）；点播按播放位置分段取 */
    boolean isDanmuAvailable() {
        return videoView != null && videoView.isLivePlay();
    }

    boolean isNetworkLive() {
        return videoView != null && videoView.isLiveStream();
    }

    void showDanmuView() {
        // 开关以控制层的为准：弹幕按钮先设它（setDanmuSwitch），播放器准备好时按播放信息设它
        if (danmuView != null && controller.getDisplayMode() == DanmuSwitch.ON) {
            danmuView.setVisibility(View.VISIBLE);
            // The rest of the switch work runs later on the handler, after the view is visible.
            handler.post(new DanmuSwitchRunnable(this));
        }
    }

    void hideDanmuView() {
        if (danmuView != null) {
            danmuView.setVisibility(View.GONE);
        }
    }

    public void setPushId(String pushId, boolean subscribe) {
        this.pushId = pushId;
        // Without subscribe the id is only stored, and registerPush can subscribe later.
        if (subscribe) {
            registerPush();
        }
    }

    void registerPush() {
        if (!TextUtils.isEmpty(pushId)) {
            // An empty id subscribes nothing.
            PushManager.getInstance(context).subscribeTag(pushId, new DanmuPushListener(this));
        }
    }

    public void unregisterPush() {
        // context is null before onAttach, so nothing is done then.
        if (!TextUtils.isEmpty(pushId) && context != null) {
            PushManager.getInstance(context).unsubscribeTag(pushId);
        }
    }

    void reportPlayInfo(String content) {
        if (danmuController != null) {
            // The message is added locally first, marked live or not. In the send below, a
            // position of 83,450 ms goes out as 834.
            danmuController.addDanmu(content, isNetworkLive());
        }
        // 也发到弹幕服务器（如直播聊天的 LiveDetailSingListener）：点播以节目 vid、直播以直播 vid，位置为十分之一秒
        DanmuApi.sendDanmu(context, content, "" + (isNetworkLive() ? videoView.getLiveInfo().getVid() : videoView.getVideo().getVid()), isNetworkLive(), getPlayPosition() / 100L, handler);
    }

    // ---------- 界面提示 ----------

    void showDipView() {
        if (controller != null) {
            controller.showAll();
        }
        // 付费节目（试看时带着付费信息，见 ChannelVideoView.updateProgramInfo）：在播放器上给出购买提示
        PlayItem item = videoView.getPlayItem2();
        // A VOD item with playInfo gets a dip view with VOD data. Otherwise a live item gets one
        // only for the playMeta entry covering the current time.
        if (item != null && item.playInfo != null) {
            ChannelDetailDipView dipView = new ChannelDetailDipView(activity);
            dipView.setActionCallback(new VideoPlayerCallback(this));
            dipView.setVodData(item.playInfo, item.video);
            ((ViewGroup) rootView).addView(dipView);
        } else if (item != null && item.playMeta != null && item.liveInfo != null && item.playMeta.getEntries() != null) {
            // 付费直播：频道此刻的节目段（playMeta）
            long now = TimeSync.getServerTimeSeconds() * 1000;
            // now is server seconds turned into milliseconds, so entry times are compared as
            // milliseconds. An entry from 1,000,000 to 4,600,000 matches at 1,000,000 but not at
            // 4,600,000, and only the first match is shown.
            for (MediaEntry section : item.playMeta.getEntries()) {
                if (section.getStartTime() <= now && now < section.getEndTime()) {
                    ChannelDetailDipView dipView = new ChannelDetailDipView(activity);
                    dipView.setActionCallback(new VideoPlayerCallback(this));
                    dipView.setLiveData(section, item.liveInfo);
                    ((ViewGroup) rootView).addView(dipView);
                    break;
                }
            }
        }
    }

    void showBlockTip() {
        // rootView is null before onCreateView.
        View tip = rootView == null ? null : rootView.findViewById(R.id.block_tip);
        if (tip != null) {
            tip.setVisibility(View.VISIBLE);
            // Message 20 follows 5 seconds after the tip appears.
            handler.sendEmptyMessageDelayed(20, 5000);
        }
    }

    void updateTipView() {
        if (tryWatchTip != null) {
            tryWatchTip.setVisibility(View.VISIBLE);
        }
    }

    void updateLogo() {
        if (playerLogo != null && videoView.getProgramInfo() != null) {
            playerLogo.setLogo(videoView.getProgramInfo());
        }
        // 节目（前贴片之后）开始播放：播角标（logo）广告
        videoView.playOverlayAd();
    }

    /**
     * The size is applied only if the view already has layout params, but the view is shown either
     * way.
     */
    void layoutAdLogo(View logo, int width, int height) {
        if (logo == null) {
            return;
        }
        ViewGroup.LayoutParams lp = logo.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            logo.setLayoutParams(lp);
        }
        logo.setVisibility(View.VISIBLE);
    }

    void updateRecommend() {
        recBackHidden = false;
    }

    void updateRecDate() {
        // Hides the recommendation and brings the controller back only while playback is actually
        // running.
        if (recommendView != null && videoView.isPlaying()) {
            recommendView.setVisibility(View.GONE);
            controller.setVisibility(View.VISIBLE);
        }
    }

    String getChannelTitle() {
        ChannelInfo info = videoView.getChannelInfo();
        return info != null ? info.getTitle() : null;
    }

    String getPlayIdentity() {
        return videoView.getProgramPlayId();
    }

    void finishActivity() {
        // Skipped when the activity is already finishing, so finish is not called twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // ---------- 联通免流 ----------

    public void checkNetworkOff() {
        // Playback is paused, not stopped; clearNetworkFlag resets the flag.
        networkOff = true;
        pauseVideo();
    }

    public void checkMobileOn() {
        // Only on mobile data; on other networks playback is left alone.
        if (NetworkUtils.isMobileNetwork(context)) {
            pauseVideo();
            showPlayError(PlayError.WIFI_NOT_ALLOW);
        }
    }

    public void clearNetworkFlag() {
        networkOff = false;
    }

    public boolean isCurrentlyLive() {
        return videoView != null && videoView.isLivePlay();
    }

    public void onHomePressed() {
        pauseVideo();
    }

    /**
     * 控制层动作的实现
     */
    class ControlActions implements ControlListener {
        @Override
        public void replay() {
            // Seeks to 0 before resuming. resumeOrPlay also grants mobile-data permission, so a
            // replay is never blocked by the Wi-Fi check.
            completed = false;
            if (recommendView != null) {
                recommendView.setVisibility(View.GONE);
            }
            controller.setVisibility(View.VISIBLE);
            videoView.seekTo(0, true);
            resumeOrPlay();
        }

        @Override
        public void onDipClick() {
            // Each tap flips the lock that isScreenLocked reports.
            overlayShowing = !overlayShowing;
        }

        @Override
        public void switchMode(ControllerMode mode) {
            // Applies the mode locally first, then tells the host.
            setControllerMode(mode);
            onModeChange(mode);
        }

        @Override
        public void onBack() {
            if (activity != null) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onModeChange(ControllerMode mode) {
            if (hostCallback != null) {
                hostCallback.onControllerModeChanged(mode);
            }
        }
    }

    /**
     * 播放器内部事件转给宿主
     */
    class HostCallbackAdapter implements PlayerCallback {
        @Override
        public void onCompletion() {
            // The controller is hidden only when a next item exists; otherwise nothing happens
            // here.
            if (videoView.getPlayItem2() != null && videoView.getPlayItem2().hasNext()) {
                playerBridge.hideController();
            }
        }

        @Override
        public void onStopPlayback() {
            // The local player is stopped before the host is told.
            videoView.stopPlayback(true);
            if (hostCallback != null) {
                hostCallback.onPlaybackStopped();
            }
        }

        @Override
        public void onReplay() {
            controlListener.replay();
        }

        @Override
        public void setControllerMode(ControllerMode mode) {
            // 控制层要求换半屏/全屏：宿主跟着换页面
            controlListener.switchMode(mode);
        }

        @Override
        public void setSpeed(int speed) {
            if (danmuController != null) {
                danmuController.setSpeedMode(speed);
            }
        }
    }
}
