/*
 * Base for the player controller panels. It holds the player host, the playback state bridge and a
 * PlayerPanelController for pop-up panels, and builds its root view through the overridable
 * createView. A shown flag drives show, hide and the tap toggle in resetView; most view hooks are
 * empty here for subclasses to fill in. refreshControllerView runs those hooks in a fixed order,
 * then refreshes the mobile network icon. updateTimeText turns positions into either durations or
 * clock-time labels depending on the playback type, and updateAndAutoHide hides the bar during
 * playback once four seconds have passed with no panel open.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 播放控制器面板基类
 *
 */
public class BaseVideoController implements ControllerViewCallback {

    protected Context context;
    protected View rootView;
    protected PlaybackControl playerHost;
    protected PlayerBridge playbackState;
    protected PlayerPanelController panel;

    /**
     * Starts true, so show() does nothing until hide() has run once; show, showAndRefresh and hide
     * are the only methods here that change it.
     */
    protected boolean shown = true;
    /**
     * Written only by setPlayingState, which showPlaying and showPaused call with true and false.
     */
    protected boolean lockedFlag;
    /**
     * While true, updateTime drops position ticks and updateTimeText does not call onTimeProgress,
     * so position updates do not move the progress UI.
     */
    protected boolean dragging;
    protected boolean fullState;

    protected int hideDelay = 8;

    protected boolean enabled = true;

    /**
     * The listeners below get this controller so their handlers can reach its state and methods.
     */
    protected View.OnClickListener defaultClickListener = new ControllerClickListener(this);

    protected final SeekBar.OnSeekBarChangeListener seekBarListener = new PlayerSeekListener(this);

    protected DanmuSwitch callback;
    /**
     * The icon is shown only on a mobile network while the player view exists and is not
     * buffering; updateUnicomIcon chooses either the unicom image or the 3G image.
     */
    protected ImageView unicomIcon;
    /** 移动网络下联通或 3G 标志正显示着 */
    protected boolean unicomFlag;

    public View.OnClickListener shareClickListener = new ShareClickListener(this);

    /**
     * The panel controller is created before createView runs, so an overriding createView can
     * already use panel. Because this constructor runs before subclass field initialisers,
     * subclass fields still hold their default values inside that call.
     */
    public BaseVideoController(PlaybackControl playerHost, PlayerBridge playbackState, Context context) {
        this.playerHost = playerHost;
        this.playbackState = playbackState;
        this.context = context;
        panel = new PlayerPanelController(playbackState, context);
        rootView = createView(LayoutInflater.from(context), null);
    }

    /**
     * Does nothing when playbackState is null. With a player view and no buffering, it shows the
     * icon only on a mobile network, using the unicom image when UnicomCache allows ordering and
     * the 3G image otherwise. In every other case the icon is hidden. unicomFlag changes only on
     * the branch that checks the network.
     */
    private void updateUnicomIcon() {
        LogUtils.info("updateUnicomIcon");
        if (playbackState != null) {
            if (playbackState.getPlayerView() != null && !playbackState.isBuffering()) {
                if (unicomIcon != null) {
                    if (NetworkUtils.isMobileNetwork(getHostContext())) {
                        boolean isUnicomStatus = UnicomCache.canOrderByUnicom(getHostContext());
                        unicomFlag = true;
                        if (isUnicomStatus) {
                            unicomIcon.setImageResource(R.drawable.player_unicom);
                            unicomIcon.setVisibility(View.VISIBLE);
                        } else {
                            unicomIcon.setImageResource(R.drawable.player_3g);
                            unicomIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        unicomFlag = false;
                        unicomIcon.setVisibility(View.GONE);
                    }
                }

            } else {
                if (unicomIcon != null) {
                    unicomIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 分享回调 */
    ShareListener shareListener = new ShareCallback(this);

    protected boolean isLiveStream() {
        return playerHost.isLive();
    }

    /**
     * Called once from the constructor with a null root; the base returns a plain empty View, and
     * subclasses return their own layout.
     */
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        // override me
        return new View(inflater.getContext());
    }

    public Context getContext() {
        return getHostContext();
    }

    public boolean isFullScreenMode() {
        return fullState;
    }

    public boolean isSomethingVisible() {
        return isShowing();
    }

    public ControllerMode getControllerMode() {
        return getMode();
    }

    protected void onAttach() {
    }

    protected Context getHostContext() {
        return context;
    }

    protected Resources getHostResources() {
        return context.getResources();
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * Returns null when there is no root view, so callers have to handle a missing view.
     */
    protected View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected int getDisplayMode() {
        return playerHost.getCurrentPosition();
    }

    protected boolean isPlayerReady() {
        return playerHost.isLocked();
    }

    /**
     * Thresholds are 60 and above for high, 30 to 59 for mid, exactly 0 for none, and everything
     * else (1 to 29, or negative) for low; for example, 45 gives mid and 0 gives none.
     */
    protected int getVolumeIconRes(int volumePercent) {
        return volumePercent >= 60 ? R.drawable.volume_high
                : volumePercent >= 30 ? R.drawable.volume_mid
                        : volumePercent == 0 ? R.drawable.volume_none : R.drawable.volume_low;
    }

    private long getElapsedTime() {
        return playerHost.getDuration();
    }

    protected boolean isPlaying() {
        return playerHost.isPrepared();
    }

    /**
     * Does nothing when playbackState is null.
     */
    void showShareDialog(int platform) {
        if (playbackState != null) {
            Context context = getHostContext();
            PlayInfo2 dlnaInfo = playbackState.getDlnaInfo();
            ScheduleItem liveInfo = playbackState.getLiveInfo();
            ChannelDetail channelInfo = playbackState.getChannelInfo();
            Video currentVideo = playbackState.getCurrentVideo();

            ShareContent shareContent = null;
            // A live schedule item takes priority over the channel detail. The program slogan from
            // dlnaInfo is written into the live item whenever it is present, but into the channel
            // only when the channel has no share slogan of its own. These writes change the model
            // objects themselves, so the values stay on them after sharing.
            if (liveInfo != null) {
                if (dlnaInfo != null && dlnaInfo.program != null) {
                    liveInfo.setRemark(dlnaInfo.program.slogan);
                }
                shareContent = new ShareContent(context, liveInfo);
            } else if (channelInfo != null) {
                // 没有分享语时使用节目信息中的文案
                if (TextUtils.isEmpty(channelInfo.share_slogan)) {
                    if (dlnaInfo != null && dlnaInfo.program != null) {
                        channelInfo.share_slogan = dlnaInfo.program.slogan;
                    }
                }
                shareContent = new ShareContent(context, channelInfo, currentVideo);
            }

            ShareHelper2.startShareTask(context, platform, shareContent,
                    shareListener);
        }
    }

    /**
     * Acts only while hidden. showAndRefresh runs the same steps without the check, which lets
     * hideLoading re-run the refresh even when the bar is already showing.
     */
    public final void show() {
        if (!isShowing()) {
            LogUtils.info("controll view show()");
            shown = true;
            onShowControls();

            refreshControllerView();
        }
    }

    public void showAndRefresh() {
        LogUtils.info("controll showAndRefresh()");
        shown = true;
        onShowControls();

        refreshControllerView();
    }

    /**
     * The shown check guards only the flag and onHideControls; the icon is hidden and the panels
     * are considered on every call, even when the bar is already hidden.
     */
    public final void hide() {
        LogUtils.info("controll view hide()");
        if (isShowing()) {
            shown = false;
            onHideControls();
        }

        if (unicomIcon != null) {
            unicomIcon.setVisibility(View.GONE);
        }

        // Panels are dismissed only when getDisplayMode returns a nonzero value.
        if (getDisplayMode() != 0) {
            panel.dismissAllPanels();
        }

    }

    public void onInit() {
        // override me
    }

    protected void onDestroy() {
        // override me
    }

    protected void onResume() {
        // override me
    }

    protected void onPause() {
        // override me
    }

    protected void onReset() {
        // override me
    }

    protected void refreshViews() {
        // override me
    }

    protected void onShowControls() {
        // override me
    }

    protected void onHideControls() {
        // override me
    }

    protected void onHideStart() {
        // override me
    }

    protected void updateFromState(boolean available) {
        // override me
    }

    protected void onLockChanged(boolean isLocked) {
        // override me
    }

    protected void onTimeProgress(long currentPos, long totalPos) {
        // override me
    }

    /**
     * Returns early with no playback state. When both position and total are zero, both labels are
     * cleared but zero progress is still forwarded. Otherwise there are four cases: VOD
     * sports-live shows clock times from the event start; ended VOD uses getStartTime plus
     * getVolume as its end; other VOD works back from getEndTime; and non-VOD shows plain
     * durations.
     */
    protected void updateTimeText(long currentPos, long totalPos, boolean showBarsProgress) {
        if (playbackState == null) {
            return;
        }

        if (currentPos == 0 && totalPos == 0) {
            if (showBarsProgress && !dragging) {
                onTimeProgress(currentPos, totalPos);
            }
            setTimeText("", "");
        } else {
            if (playbackState.isVod()) {
                if (playbackState.isSportsLive()) {
                    long start = playbackState.getLiveInfo().startTime;
                    Calendar timeCalendar = GregorianCalendar.getInstance();

                    timeCalendar.setTimeInMillis(start);
                    int startHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                    int startMin = timeCalendar.get(Calendar.MINUTE);
                    int startSec = timeCalendar.get(Calendar.SECOND);

                    // Calendar uses the device's default time zone, so both labels are local clock
                    // times; for example, a start of 19:30:00 with currentPos 90000 ms gives
                    // 19:30:00 and 19:31:30.
                    timeCalendar.setTimeInMillis(start + currentPos);
                    int endHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                    int endMin = timeCalendar.get(Calendar.MINUTE);
                    int endSec = timeCalendar.get(Calendar.SECOND);

                    String startTime = String
                            .format("%02d:%02d:%02d", startHour, startMin, startSec);
                    String endTime = String.format("%02d:%02d:%02d", endHour, endMin, endSec);
                    endTime = new StringBuilder().append(totalPos == currentPos ? "" : "").append(endTime).toString();
                    // updateFromState receives true only when the sports state equals 0.
                    updateFromState(playbackState.getSportsState() == 0);

                    setTimeText(startTime, endTime);

                } else {
                    if (playbackState.isEnded()) {
                        long start = playbackState.getStartTime();
                        Calendar timeCalendar = GregorianCalendar.getInstance();

                        timeCalendar.setTimeInMillis(start);
                        int startHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                        int startMin = timeCalendar.get(Calendar.MINUTE);
                        int startSec = timeCalendar.get(Calendar.SECOND);

                        // The end label is getStartTime shifted by the value of getVolume,
                        // formatted the same way as the start.
                        timeCalendar.setTimeInMillis(start + playbackState.getVolume());
                        int endHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                        int endMin = timeCalendar.get(Calendar.MINUTE);
                        int endSec = timeCalendar.get(Calendar.SECOND);

                        String startTime = String.format("%02d:%02d:%02d", startHour, startMin, startSec); 
                        String endTime = String.format("%02d:%02d:%02d", endHour, endMin, endSec);

                        setTimeText(startTime, endTime);
                    } else {
                        // The right label is the end time minus the remaining span; for example,
                        // an end of 20:00:00 with total 3600000 ms and position 600000 ms gives
                        // 19:10:00.
                        long endTime = playbackState.getEndTime() - (totalPos - currentPos);
                        // The left label instead subtracts the bridge's own getCurrentPosition
                        // from the end time, not the currentPos argument.
                        long startTime = playbackState.getEndTime() - playbackState.getCurrentPosition();
                        Calendar timeCalendar = GregorianCalendar.getInstance();

                        timeCalendar.setTimeInMillis(startTime);
                        int startHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                        int startMin = timeCalendar.get(Calendar.MINUTE);
                        int startSec = timeCalendar.get(Calendar.SECOND);

                        timeCalendar.setTimeInMillis(endTime);
                        int endHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                        int endMin = timeCalendar.get(Calendar.MINUTE);
                        int endSec = timeCalendar.get(Calendar.SECOND);

                        String startTimeStr = String.format("%02d:%02d:%02d", startHour, startMin, startSec);
                        String endTimeStr = String.format("%02d:%02d:%02d", endHour, endMin, endSec);

                        setTimeText(startTimeStr, endTimeStr);
                    }
                }
            } else {
                // For non-VOD playback, the total and current positions are cast to int and
                // formatted as durations by TimeUtil.
                String endTime = TimeUtil.stringForHMS((int) totalPos);
                setTimeText(TimeUtil.stringForHMS((int) currentPos), endTime);
            }

            // Progress is forwarded only when the caller asks for it and no drag is under way.
            if (showBarsProgress && !dragging) {
                onTimeProgress(currentPos, totalPos);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        // no base implementation
    }

    @Override
    public void showQuality(int qualityInt) {
        // no base implementation
    }

    @Override
    public void showNote(final String msg) {
        // no base implementation
    }

    @Override
    public void showSubtitle(String string) {
        // no base implementation
    }

    @Override
    public void showCaption(String string) {
        // no base implementation
    }

    @Override
    public void showSpeed(int speedInt) {
        // no base implementation
    }

    @Override
    public void showVolume(int volumeInt) {
        // no base implementation
    }

    public void showProgress(int progress) {
        // no base implementation
    }

    @Override
    public void showTimeRange(int startTime, int endTime) {
        // no base implementation
    }

    @Override
    public void showDownload(final DownloadInfo info) {
        // no base implementation
    }

    @Override
    public void hidePanel() {
        // no base implementation
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void hideControls() {

    }

    /** 全屏下单击播放画面：控制栏隐藏时显示，显示时隐藏 */
    @Override
    public void resetView() {
        // Because the shown flag starts true, the first tap hides the bar.
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void updateState() {

    }

    public void resetState() {

    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void showTip(String msg) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void setImage(String url) {
    }

    @Override
    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setPlayingState(boolean playing) {
        lockedFlag = playing;
    }

    @Override
    public void setVisibleState(boolean shown) {
        
    }

    @Override
    public void setControllerMode(ControllerMode mode) {
        // Any mode change closes every open panel and passes null to showTip.
        panel.dismissAllPanels();
        showTip(null);
    }

    @Override
    public ControllerMode getMode() {
        return ControllerMode.NONE;
    }

    @Override
    public void setFullState(boolean full) {
        // Each full-screen change re-evaluates the network icon.
        fullState = full;
        updateUnicomIcon();
    }

    @Override
    public void showPanel() {
        
    }

    @Override
    public void showControls() {
        
    }

    @Override
    public void hideAll() {

    }

    @Override
    public void setProgressVisible(boolean visible) {

    }

    public void setLoadingVisible(boolean visible) {

    }

    public void setCallback(DanmuSwitch callback) {
        this.callback = callback;
    }

    public void setTimeText(String startTime, String endTime) {

    }

    @Override
    public void setBufferState(boolean show) {

    }

    @Override
    public void updateTime(long currentPos, long totalPos) {
        // Ticks that arrive during a drag are dropped entirely, labels included, not just the
        // progress.
        if (!dragging) {
            updateTimeText(currentPos, totalPos, true);
        }
    }

    @Override
    public void updateSeek(int progress, int secondaryProgress) {

    }

    /**
     * Runs refreshViews on every call, then hides only if more than 4000 ms separate
     * SystemClock.elapsedRealtime from getElapsedTime's value, no panel is open, the bar is
     * showing and playback is playing. For example, a value of 10000 hides from an elapsed
     * realtime of 10001 + 4000 onward.
     */
    public void updateAndAutoHide() {
        refreshViews();
        // 超过4秒后自动隐藏控制栏
        if (SystemClock.elapsedRealtime() - getElapsedTime() > 4000L && !panel.isAnyPanelShowing() && isShowing()
                && playbackState != null && playbackState.isPlaying()) {
            hide();
        }
    }

    /**
     * The order is showControls, refreshViews, hideAll, onInit, refreshView, then the icon update.
     * Every step before the icon update is a hook that does nothing here, so subclasses decide
     * what each one does.
     */
    public final void refreshControllerView() {
        LogUtils.info("updateControllerView");
        showControls();
        refreshViews();
        hideAll();
        onInit();
        refreshView();

        updateUnicomIcon();
    }

    // ---- ControllerViewCallback 的各项由上面的显示、隐藏和状态方法完成 ----

    @Override
    public void showLoading() {
        // The loading, error, end and pause callbacks below are routed onto the show, hide and
        // state methods above.
        show();
    }

    @Override
    public void hideLoading() {
        showAndRefresh();
    }

    @Override
    public void showError() {
        hide();
    }

    @Override
    public void showEnded() {
        // The ended state reuses the loading hook: showEnded passes true and hideEnded passes
        // false.
        setLoadingVisible(true);
    }

    @Override
    public void hideEnded() {
        setLoadingVisible(false);
    }

    @Override
    public void showPaused() {
        setPlayingState(false);
    }

    @Override
    public void showPlaying() {
        setPlayingState(true);
    }

    @Override
    public void setLockState(boolean locked) {
        // Locking calls updateState and unlocking calls resetState; both are empty hooks here.
        if (locked) {
            updateState();
        } else {
            resetState();
        }
    }

    @Override
    public void showDialog(DanmuSwitch danmuSwitch) {
        setCallback(danmuSwitch);
    }

    @Override
    public void showProgressValue(int progress) {
        showProgress(progress);
    }
}
