/*
 * A media controller that keeps one controller view per ControllerMode and shows the one the
 * current mode selects. Fields cache lock state, the DanmuSwitch value, progress visibility,
 * subtitle strings, full state and the last battery intent. syncControllerState pushes these, with
 * fresh volume, time and quality readings, into the active view whenever applyMode swaps views or
 * refreshState runs. The PlayerBridge arrives through setPlayerState. Until then player is null,
 * and methods that read it unchecked, such as syncControllerState, onBackPressed and onReset, must
 * not run.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment.IDMRControl;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.BaseVideoController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControlBarLayout;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControllerBase;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControllerViewCallback;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackControl;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerBridge;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.RadioController;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerController
  extends MediaControllerBase
{
  /**
   * This is the active view. It starts as the BaseVideoController built in init, and applyMode
   * replaces it with the per-mode instance it picks.
   */
  ControllerViewCallback controllerView;
  AudioManager audioManager;
  int volumePercent;
  /**
   * SystemClock.elapsedRealtime of the last touch, mode change or showAll.
   */
  long lastInteractionTime;
  private Intent batteryIntent;
  private IDMRControl dmrControl;
  boolean userInteracting;
  boolean panelShowing;
  boolean autoHideSuspended;
  PlayerBridge player;
  boolean lockState;
  private boolean progressVisible;
  private View anchorView;
  private String subtitle;
  private String subtitleText;
  /**
   * Filled by applyMode, so each mode's view is built once and then reused.
   */
  private Map<MediaControllerBase.ControllerMode, ControllerViewCallback> controllerViews = new HashMap();
  private DanmuSwitch danmuSwitch = DanmuSwitch.DISABLE;
  PlayerStateAdapter playerState = new PlayerStateAdapter(this);
  /** A cast (DMR) device is connected */
  boolean dmrConnected;
  /** Set while a seek gesture is in progress */
  boolean locked;
  /**
   * While true, syncControllerState copies lockState into the view; enableLockStateSync sets it.
   */
  boolean syncLockState = true;
  /**
   * Cached value from setControlsEnabled, applied to each view that applyMode installs.
   */
  boolean fullState = true;
  private PlayerController playerController = new PlayerControlAdapter(this);
  private PlaybackControl playbackControl = new ControllerCallback(this);
  
  public VideoPlayerController(Context context)
  {
    super(context);
    init();
  }
  
  public VideoPlayerController(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public VideoPlayerController(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  /**
   * Charging shows the charging icon; discharging, not charging and full the plain one; anything
   * else, including a missing value (-1), shows unknown.
   */
  private int getBatteryIcon(int status)
  {
    switch (status)
    {
    case BatteryManager.BATTERY_STATUS_CHARGING: 
      return R.drawable.stat_sys_battery_charge;
    case BatteryManager.BATTERY_STATUS_DISCHARGING: 
    case BatteryManager.BATTERY_STATUS_NOT_CHARGING: 
    case BatteryManager.BATTERY_STATUS_FULL: 
      return R.drawable.stat_sys_battery;
    default: 
      return R.drawable.stat_sys_battery_unknown;
    }
  }
  
  private void init()
  {
    this.audioManager = ((AudioManager)getContext().getSystemService("audio"));
    // Field initializers have already run, so playbackControl is set here, but player is still
    // null.
    this.controllerView = new BaseVideoController(this.playbackControl, this.player, getContext());
  }
  
  final boolean isControllerActive()
  {
    return (this.panelShowing) || (this.player.isControllerVisible());
  }
  
  final void toggleControllerMode()
  {
    // Full mode switches to HALF and any other mode to FULL. The request reaches the player only
    // while its isMuted reports true; otherwise nothing changes.
    MediaControllerBase.ControllerMode mode = MediaControllerBase.ControllerMode.FULL;
    if (isFullMode()) {
      mode = MediaControllerBase.ControllerMode.HALF;
    }
    if (this.player.isMuted()) {
      this.player.setControllerMode(mode);
    }
  }
  
  public void onPlayerEvent(int event)
  {
    // Codes other than those tested here are ignored. For code 0, lockState is set true before
    // showAll runs, because showAll pushes lockState into the view again. The time is zeroed only
    // when the stream is not sports live.
    if (event == 0)
    {
      enableLockStateSync();
      this.lockState = true;
      this.controllerView.setLockState(true);
      if (getVisibility() != View.VISIBLE) {
        showAll();
      }
      this.progressVisible = true;
      this.controllerView.hideControls();
      this.controllerView.showTitle(this.player.getVideoId());
      this.controllerView.showCaption(PlayerManager.getQualityName(this.player.getPosition(), getContext()));
      this.controllerView.setProgressVisible(this.progressVisible);
      if (!this.player.isSportsLive()) {
        this.controllerView.updateTime(0L, 0L);
      }
    }
    else if (event == MediaPlayer.MEDIA_INFO_BUFFERING_START)
    {
      this.controllerView.showControls();
    }
    else if (event == MediaPlayer.MEDIA_INFO_BUFFERING_END)
    {
      this.controllerView.showControls();
    }
    else if (event == 7)
    {
      this.controllerView.refreshView();
    }
    else if (event == 11)
    {
      this.lockState = false;
      this.controllerView.setLockState(false);
      this.progressVisible = false;
      this.controllerView.setProgressVisible(this.progressVisible);
      this.controllerView.showError();
    }
    else if (event == 10)
    {
      this.lockState = false;
      this.progressVisible = false;
      this.controllerView.showPlaying();
    }
    else if (event == 1)
    {
      this.controllerView.showCaption(PlayerManager.getQualityName(this.player.getPosition(), getContext()));
    }
  }
  
  public void updateProgress(int volume, int position)
  {
    this.controllerView.updateTime(volume, position);
  }
  
  /**
   * The one-second tick: duration (the bridge's getVolume) and position from the player.
   */
  public void updateProgress()
  {
    if (this.player != null) {
      updateProgress(this.player.getVolume(), this.player.getCurrentPosition());
    }
  }
  
  /**
   * True while a seek gesture is in progress.
   */
  public boolean isSeeking()
  {
    return this.locked;
  }
  
  public boolean isPlaying()
  {
    return (this.player != null) && (this.player.isPlayerReady());
  }
  
  public void start()
  {
    if (this.player != null) {
      this.player.resume();
    }
  }
  
  public void onBatteryChanged(Intent intent)
  {
    // Percent is the level scaled to 100 and rounded: level 45 of scale 100 gives 45, and level 3
    // of scale 5 gives 60. A missing level or a non-positive scale leaves -1, shown as "-1%". A
    // null intent returns before the stored one is replaced, so syncControllerState keeps
    // replaying the last non-null intent.
    int percent = -1;
    if (intent == null) {
      return;
    }
    this.batteryIntent = intent;
    int level = intent.getIntExtra("level", -1);
    int scale = intent.getIntExtra("scale", -1);
    int status = intent.getIntExtra("status", -1);
    if ((level >= 0) && (scale > 0)) {
      percent = Math.round((float)(level * 100) / scale);
    }
    this.controllerView.showSubtitle(percent + "%");
    this.controllerView.updateSeek(getBatteryIcon(status), percent);
  }
  
  public void setAnchorView(View view)
  {
    this.anchorView = view;
  }
  
  public void setDownloadInfo(DownloadInfo info)
  {
    this.controllerView.showDownload(info);
  }
  
  public void setDisplayMode(DanmuSwitch mode)
  {
    // A null mode is ignored and the previous switch kept.
    if (mode != null)
    {
      this.danmuSwitch = mode;
      this.controllerView.showDialog(mode);
    }
  }
  
  public void setPlayerState(PlayerBridge bridge)
  {
    this.player = bridge;
    // applyMode skips its view swap while player is null. It is therefore rerun here once a bridge
    // arrives, if the active view's mode differs from the controllerMode field.
    if (this.controllerView.getMode() != this.controllerMode) {
      applyMode(this.controllerMode);
    }
  }
  
  @Override
  public void showTitle(String title)
  {
    super.showTitle(title);
    if (this.controllerView != null) {
      this.controllerView.showTitle(title);
    }
  }
  
  public void setEnabledState(boolean enabled)
  {
    this.controllerView.setEnabledState(enabled);
  }
  
  @Override
  public boolean applyMode(MediaControllerBase.ControllerMode mode)
  {
    // A swap happens when the superclass reports a change, or when the active view is still in
    // NONE mode and another mode is requested. The timestamp is refreshed either way. wasShowing
    // is read from the outgoing view and decides whether the incoming one gets hideLoading or
    // showError.
    boolean changed = super.applyMode(mode);
    boolean wasShowing = this.controllerView.isShowing();
    if ((this.controllerView.getMode() == MediaControllerBase.ControllerMode.NONE) && (mode != MediaControllerBase.ControllerMode.NONE)) {
      changed = true;
    }
    this.lastInteractionTime = SystemClock.elapsedRealtime();
    if ((changed) && (this.player != null))
    {
      // The outgoing view is told the new mode before it is replaced.
      this.controllerView.setControllerMode(mode);
      // One controller view is created per mode and reused afterwards
      if (!this.controllerViews.containsKey(mode))
      {
        // isFullMode, isHalfMode and isRadioMode choose the class. If none holds, the current view
        // is cached under the requested mode as it is.
        if (isFullMode()) {
          this.controllerView = new ControlBarLayout(this.playbackControl, this.player, getContext());
        } else if (isHalfMode()) {
          this.controllerView = new ControllerBase(this.playbackControl, this.player, getContext());
        } else if (isRadioMode()) {
          this.controllerView = new RadioController(this.playbackControl, this.player, getContext());
        }
        this.controllerViews.put(mode, this.controllerView);
      }
      this.controllerView = this.controllerViews.get(mode);
      // The chosen view's root replaces every child and fills this layout in both directions.
      removeAllViews();
      addView(this.controllerView.getRootView(), new RelativeLayout.LayoutParams(-1, -1));
      if (wasShowing) {
        this.controllerView.hideLoading();
      } else {
        this.controllerView.showError();
      }
      this.controllerView.setFullState(this.fullState);
      syncControllerState();
    }
    return changed;
  }
  
  public void setQualityLevel(int level)
  {
    if (this.controllerView != null) {
      this.controllerView.showCaption(PlayerManager.getQualityName(level, getContext()));
    }
  }
  
  public void setSubtitle(String text)
  {
    // Stored, like subtitleText in setSubtitleText, so syncControllerState can reapply it after a
    // view swap.
    this.subtitle = text;
    this.controllerView.setImage(text);
  }
  
  public void onHalfModeToggle(boolean halfMode)
  {
    if ((!halfMode) && (isFullMode())) {
      toggleControllerMode();
    }
  }
  
  public void setTitle(String title)
  {
    this.controllerView.showTip(title);
  }
  
  public void setProgressVisible(boolean visible)
  {
    if (this.controllerView != null) {
      this.controllerView.setBufferState(visible);
    }
  }
  
  /**
   * Controls are disabled while an ad is playing.
   */
  public void setAdSetting(boolean adPlaying)
  {
    setEnabledState(!adPlaying);
  }
  
  public void setLocked(boolean locked)
  {
    this.lockState = locked;
    this.controllerView.setLockState(locked);
  }
  
  public void enableLockStateSync()
  {
    this.syncLockState = true;
  }
  
  public void setSubtitleText(String text)
  {
    this.subtitleText = text;
    this.controllerView.showNote(text);
  }
  
  public void setControlsEnabled(boolean enabled)
  {
    this.fullState = enabled;
    if (this.controllerView != null) {
      this.controllerView.setFullState(enabled);
    }
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Stamped before children see the event, so a touch anywhere in the controller counts as
    // interaction.
    this.lastInteractionTime = SystemClock.elapsedRealtime();
    return super.dispatchTouchEvent(event);
  }
  
  public void onBackPressed()
  {
    LogUtils.error("~~~ on back click");
    // In full mode with isMuted true, back only drops to HALF and records a tracking event.
    // Otherwise the player gets the back-button ad error code and refreshes its state. Both paths
    // need player to be set.
    if ((isFullMode()) && (this.player.isMuted()))
    {
      this.player.setControllerMode(MediaControllerBase.ControllerMode.HALF);
      DetailTracker.trackPlayEvent(getContext(), "bip\u2014ad\u2014qp\u2014fanh");
      return;
    }
    this.player.setDefinition(AdErrorCode.BACK_BTN_PRESSED.getCode());
    this.player.refreshState();
  }
  
  public void updateLoading()
  {
    // Loading shows only when a bridge is present, the bridge reports DLNA inactive, and this
    // controller is visible.
    if ((this.player != null) && (!this.player.isDlnaActive()) && (getVisibility() == View.VISIBLE)) {
      this.controllerView.showLoading();
    }
  }
  
  public void showError()
  {
    this.controllerView.showError();
  }
  
  public PlayerController getDlnaListener()
  {
    return this.playerController;
  }
  
  public void postRefresh()
  {
    // View.post queues the runnable on the UI thread, so it runs after the current work rather
    // than immediately.
    post(new RefreshRunnable(this));
  }
  
  public void hideAll()
  {
    // INVISIBLE keeps the layout space, unlike GONE, and the anchor view is hidden with it.
    setVisibility(View.INVISIBLE);
    showError();
    LogUtils.error("hideALLView touch~~~" + this.anchorView);
    if (this.anchorView != null) {
      this.anchorView.setVisibility(View.INVISIBLE);
    }
  }
  
  public void showAll()
  {
    // Visibility is set first because updateLoading at the end shows loading only while this view
    // is VISIBLE.
    setVisibility(View.VISIBLE);
    LogUtils.error("showALLView touch~~~" + this.anchorView);
    if (this.anchorView != null) {
      this.anchorView.setVisibility(View.VISIBLE);
    }
    this.controllerView.updateTime(0L, 0L);
    this.lastInteractionTime = SystemClock.elapsedRealtime();
    this.controllerView.setLockState(this.lockState);
    updateLoading();
  }
  
  public IDMRControl getDmrControl()
  {
    // Created on first use; the same instance is returned afterwards.
    if (this.dmrControl == null) {
      this.dmrControl = new DmrControlAdapter(this);
    }
    return this.dmrControl;
  }
  
  public void showPanel()
  {
    // panelShowing is kept so syncControllerState can restore the panel on a newly active view;
    // isControllerActive also reads it.
    this.panelShowing = true;
    this.controllerView.showPanel();
  }
  
  public void hidePanel()
  {
    this.panelShowing = false;
    this.controllerView.hidePanel();
  }
  
  public void syncControllerState()
  {
    // Replays every cached value into the active view, so a view that just became active matches
    // the one it replaced.
    if (this.syncLockState) {
      this.controllerView.setLockState(this.lockState);
    }
    this.controllerView.showControls();
    this.controllerView.showDialog(this.danmuSwitch);
    this.controllerView.setProgressVisible(this.progressVisible);
    this.controllerView.showCaption(PlayerManager.getQualityName(this.player.getPosition(), getContext()));
    this.controllerView.setImage(this.subtitle);
    this.controllerView.showNote(this.subtitleText);
    // Volume becomes an integer percent: 7 of a maximum of 15 gives 700 / 15 = 46. The same figure
    // goes to both showProgressValue and showSpeed.
    int maxVolume = this.audioManager.getStreamMaxVolume(3);
    int volume = this.audioManager.getStreamVolume(3);
    this.volumePercent = (volume * 100 / maxVolume);
    this.controllerView.showProgressValue(this.volumePercent);
    this.controllerView.showSpeed(volume * 100 / maxVolume);
    // Replays the stored battery intent through onBatteryChanged, which stores it again.
    if (this.batteryIntent != null) {
      onBatteryChanged(this.batteryIntent);
    }
    updateProgress(this.player.getVolume(), this.player.getCurrentPosition());
    if (this.panelShowing) {
      this.controllerView.showPanel();
    } else {
      this.controllerView.hidePanel();
    }
    this.controllerView.setVisibleState(this.player.isPlaying());
  }
  
  public DanmuSwitch getDisplayMode()
  {
    return this.danmuSwitch;
  }
  
  public void onReset()
  {
    this.controllerView.resetView();
    // The time is refreshed only while the player reports its controller visible.
    if (this.player.isControllerVisible()) {
      updateProgress(this.player.getVolume(), this.player.getCurrentPosition());
    }
  }
  
  public void onIdle() {}
  
  /**
   * The cast device went away: local state is shown again.
   */
  void onDmrDisconnected()
  {
    this.dmrConnected = false;
    refreshState();
  }
  
  public void refreshState()
  {
    syncControllerState();
  }
  
  public void showLoading()
  {
    this.controllerView.showEnded();
  }
  
  public void hideLoading()
  {
    this.controllerView.hideEnded();
  }
}
