/*
 * Drives the half-screen video player overlay. The constructor looks up the play, seek, time,
 * title, DLNA, share, live and tip views by id and wires their clicks. The overridden callbacks
 * then toggle those views as playback moves between loading, playing, paused, ended, locked and
 * panel states. Progress arrives through onTimeProgress and is scaled onto seek bars with a
 * 1000-step range, which showTimeRange and showQuality copy to the center progress bar during
 * drags. When playback ends while the network is stuck, showEnded offers a lower level through the
 * stuck tip, whose buttons are handled by SwitchQualityClickListener and
 * CancelSwitchClickListener, both of which read this class's package-visible fields.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.videoplayer.layout.BrightnessView;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * getMode always returns HALF here, so the HALF branches in onShowControls, onHideControls and the
 * constructor run unless a subclass overrides getMode.
 */
public class ControllerBase extends BaseVideoController {
    public ImageView playButton;
    public TextView timeLeft;
    protected TextView timeRight;
    /**
     * Main seek bar, set to 1000 steps in the constructor, so its progress is in thousandths of
     * the duration.
     */
    protected SeekBar seekBar;
    /**
     * Optional in the layout; every use in this class is null-checked.
     */
    private View halfFullView;
    private View halfControlBar;
    protected View backView;
    protected ImageView centerLogo;
    protected View centerProgressLine;
    protected View progressView;
    protected View logoLayout;
    protected View topView;
    protected View bottomView;
    protected TextView titleView;
    private View dragView;
    private TextView locationTimeView;
    private ImageView seekIconView;
    private TextView volumeBrightnessView;
    private BrightnessView brightnessView;
    private TextView numberView;
    /**
     * Optional thin bar that replaces the control bar while controls are hidden in half mode;
     * every use is null-checked.
     */
    private ProgressBar seekBar2;
    private View controlBarLayout;
    protected View dlnaLayout;
    protected ImageView dlnaButton;
    private ProgressBar centerProgress;
    protected TextView loadingTip;
    private ImageView shareButton;
    protected ImageView videoTypeView;
    /**
     * Sports-live thumb, created once in updateFromState; levels 0 and 1 select its two icons.
     */
    private LevelListDrawable levelDrawable;
    View liveButton;
    /**
     * Tip shown by showEnded on a stall; its visibility is also read as a flag there and in
     * showControls.
     */
    View stuckTip;
    private AsyncImageView previewImage;

    public ControllerBase(PlaybackControl host, PlayerBridge player, Context context) {
        super(host, player, context);
        playButton = (ImageView) findView(R.id.player_play);
        playButton.setOnClickListener(defaultClickListener);
        timeLeft = (TextView) findView(R.id.player_time_left);
        timeRight = (TextView) findView(R.id.player_time_right);
        seekBar = (SeekBar) findView(R.id.player_seekbar);
        // Matches the scale used in onTimeProgress, which maps the position onto 0..1000.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Starts disabled; setLockState later enables it according to isControllerVisible, and
        // showPanel disables it again for VOD.
        seekBar.setEnabled(false);
        halfFullView = findView(R.id.player_halffull);
        if (halfFullView != null) {
            halfFullView.setOnClickListener(defaultClickListener);
        }

        halfControlBar = findView(R.id.half_controlbar_layout);
        backView = findView(R.id.player_back);
        backView.setOnClickListener(defaultClickListener);
        centerLogo = (ImageView) findView(R.id.player_center_logo);
        centerProgressLine = findView(R.id.player_center_progressLine);
        progressView = findView(R.id.player_progress);
        unicomIcon = (ImageView) findView(R.id.unicom_img);
        logoLayout = findView(R.id.player_logo_layout);
        topView = findView(R.id.player_top);
        bottomView = findView(R.id.player_bottom);
        titleView = (TextView) findView(R.id.player_title);
        dragView = findView(R.id.player_drag_view);
        locationTimeView = (TextView) findView(R.id.player_location_time);
        seekIconView = (ImageView) findView(R.id.player_seek_icon);
        volumeBrightnessView = (TextView) findView(R.id.player_volume_brightness);
        brightnessView = (BrightnessView) findView(R.id.player_brightness);
        numberView = (TextView) findView(R.id.player_number);
        seekBar2 = (ProgressBar) findView(R.id.player_seekbar2);
        if (seekBar2 != null)
            seekBar2.setMax(1000);
        controlBarLayout = findView(R.id.relative_controlbar);
        dlnaLayout = findView(R.id.dlna_layout);
        dlnaButton = (ImageView) findView(R.id.player_dlna);
        dlnaButton.setOnClickListener(defaultClickListener);
        // Uses dlna_unlink only when at least one renderer is known and the player is ready;
        // onShowControls re-evaluates the same test each time controls appear.
        dlnaButton.setImageResource((DMCUIReceiver.renderers.size() > 0 && isPlayerReady()) ? R.drawable.dlna_unlink : R.drawable.player_dlna_disable);

        // With getMode as defined here, this depends only on isHalfMode.
        if (playbackState.isHalfMode() && getMode() == MediaControllerBase.ControllerMode.HALF) {
            backView.setVisibility(GONE);
        }

        centerProgress = (ProgressBar) findView(R.id.player_center_progress);
        centerProgress.setMax(1000);
        loadingTip = (TextView) findView(R.id.loading_tip);

        shareButton = (ImageView) findView(R.id.player_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(shareClickListener);
        }

        videoTypeView = (ImageView) findView(R.id.player_video_type);
        // Panel dialog callbacks hide and restore dlnaLayout for live streams.
        panel.setPanelCallback(new DlnaDialogListener(this));
        liveButton = findView(R.id.tolive);
        liveButton.setOnClickListener(new SeekToEndClickListener(this));

        stuckTip = findView(R.id.player_stucktip);
        previewImage = (AsyncImageView) findView(R.id.player_preview_img);
    }

    @Override
    public void showEnded() {
        super.showEnded();
        // Only a stall reported while the host is not playing builds the tip; an already visible
        // tip returns early, so its text and buttons are not rebuilt.
        if (!playerHost.isPlaying() && playbackState.isNetworkStuck()) {
            if (stuckTip.getVisibility() == VISIBLE)
                return;
            // When getDlnaInfo returns null, no tip is built and the other overlays stay as they
            // were.
            PlayInfo2 info = playbackState.getDlnaInfo();
            if (info != null) {
                int level = 0;
                String switchName = null;
                // getPosition is compared with 3, 2 and 1; each branch tries bitrate items from
                // the next lower index downward and ends with index 5, which gets the same label
                // as index 0. For example, current 3 with only items 0 and 1 gives level 1 with
                // index 1's label. Any other position leaves level 0 and switchName null, so the
                // no-switch message is shown.
                int current = playbackState.getPosition();
                // offer the next lower quality this video provides
                if (current == 3) {
                    if (info.getBitrateItem(2) != null) {
                        level = 2;
                        switchName = "超清";
                    } else if (info.getBitrateItem(1) != null) {
                        level = 1;
                        switchName = "高清";
                    } else if (info.getBitrateItem(0) != null) {
                        level = 0;
                        switchName = "标清";
                    } else if (info.getBitrateItem(5) != null) {
                        level = 5;
                        switchName = "标清";
                    } else {
                        level = -1;
                    }
                } else if (current == 2) {
                    if (info.getBitrateItem(1) != null) {
                        level = 1;
                        switchName = "高清";
                    } else if (info.getBitrateItem(0) != null) {
                        level = 0;
                        switchName = "标清";
                    } else if (info.getBitrateItem(5) != null) {
                        level = 5;
                        switchName = "标清";
                    } else {
                        level = -1;
                    }
                } else if (current == 1) {
                    if (info.getBitrateItem(0) != null) {
                        level = 0;
                        switchName = "标清";
                    } else if (info.getBitrateItem(5) != null) {
                        level = 5;
                        switchName = "标清";
                    } else {
                        level = -1;
                    }
                }
                // The tip is shown in both cases; only the button row depends on whether a lower
                // level was found.
                stuckTip.setVisibility(VISIBLE);
                if (switchName != null && level != -1) {
                    stuckTip.findViewById(R.id.stuck_btns).setVisibility(VISIBLE);
                    ((TextView) (stuckTip.findViewById(R.id.stuck_tiptext))).setText(String.format("您的网络状况不好，先切换至%s模式吧", switchName));
                    TextView ok = (TextView) stuckTip.findViewById(R.id.do_switch);
                    ok.setText("切换" + switchName);
                    // A new listener carrying the chosen level is attached each time the tip is
                    // built.
                    ok.setOnClickListener(new SwitchQualityClickListener(this, level));
                    stuckTip.findViewById(R.id.cancel_switch).setOnClickListener(new CancelSwitchClickListener(this));
                } else {
                    ((TextView) stuckTip.findViewById(R.id.stuck_tiptext)).setText("您的网络状况不好，请稍后再试试吧");
                    stuckTip.findViewById(R.id.stuck_btns).setVisibility(GONE);
                }
                // Logo, loading view and center logo are cleared so only the tip sits over the
                // video.
                logoLayout.setVisibility(GONE);
                progressView.setVisibility(GONE);
                centerLogo.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showPaused() {
        super.showPaused();
        // Pausing always dismisses the stuck tip; a still-stuck network brings the logo and
        // loading view back instead.
        stuckTip.setVisibility(GONE);
        if (playbackState.isNetworkStuck()) {
            logoLayout.setVisibility(VISIBLE);
            progressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showPlaying() {
        super.showPlaying();
        // The override of setProgressVisible also hides centerProgressLine.
        setProgressVisible(false);
        logoLayout.setBackgroundResource(R.drawable.player_viewbg2);
        logoLayout.setVisibility(VISIBLE);
        refreshView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root, inflate attaches the layout and returns container itself rather
        // than the layout's root view.
        return inflater.inflate(R.layout.half_control, container);
    }

    @Override
    public void onTimeProgress(long currentTime, long totalTime) {
        super.onTimeProgress(currentTime, totalTime);

        // Zero or unknown duration and negative positions would divide by zero or give a negative
        // thumb, so both bars are reset to 0 instead.
        if (totalTime > 0 && currentTime >= 0) {
            // The 1L widens to long before multiplying, so large millisecond positions do not
            // overflow int: 1000 * 30000 / 120000 gives 250, a quarter of the bar.
            int progress = (int) ((seekBar.getMax() * 1L * currentTime / totalTime));
            seekBar.setProgress(progress);
            // The buffer value is multiplied by 10 to fit the 1000-step scale, so 45 becomes 450.
            seekBar.setSecondaryProgress(playbackState.getBufferPercent() * 10);
            if (seekBar2 != null) {
                seekBar2.setProgress(progress);
                seekBar2.setSecondaryProgress(playbackState.getBufferPercent() * 10);
            }
        } else {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            if (seekBar2 != null) {
                seekBar2.setProgress(0);
                seekBar2.setSecondaryProgress(0);
            }
        }
    }

    @Override
    public void showTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.requestFocus();
        }
    }

    @Override
    public void setTimeText(String cacheText, String positionText) {
        timeLeft.setText(cacheText);
        timeRight.setText(positionText);
    }

    @Override
    public void showProgressValue(int value) {
        // Draws only when lockedFlag is set; the icon from getVolumeIconRes sits above the text,
        // and a value of 35 reads 35%.
        if (lockedFlag) {
            volumeBrightnessView.setVisibility(VISIBLE);
            volumeBrightnessView.setText("");
            volumeBrightnessView.setCompoundDrawablesWithIntrinsicBounds(0, getVolumeIconRes(value), 0, 0);
            volumeBrightnessView.setText(String.format("%d%%", value));
            volumeBrightnessView.requestLayout();
        }
    }

    @Override
    public void showTimeRange(int currentSeekTime, int range) {
        super.showTimeRange(currentSeekTime, range);
        String to = "";
        // Three cases build the target label. Sports live under VOD adds the seek offset to the
        // live item's startTime. Other VOD derives a clock time from start or end time. Everything
        // else formats the offset itself.
        if (playbackState.isVod()) {
            if (playbackState.isSportsLive()) {
                // Without live info the label stays empty.
                if (playbackState.getLiveInfo() != null) {
                    Calendar clendar = GregorianCalendar.getInstance();
                    clendar.setTimeInMillis(currentSeekTime + playbackState.getLiveInfo().startTime);
                    to = String.format("%02d:%02d:%02d", clendar.get(Calendar.HOUR_OF_DAY), clendar.get(Calendar.MINUTE), clendar.get(Calendar.SECOND));
                }
            } else {
                // When ended, the offset counts from getStartTime; otherwise getEndTime minus
                // getCurrentPosition is the base before adding the offset.
                long timeTo = playbackState.isEnded() ?
                        playbackState.getStartTime() + currentSeekTime :
                        playbackState.getEndTime() - playbackState.getCurrentPosition() + currentSeekTime;
                // Calendar uses the default time zone, so the label is local clock time as
                // HH:mm:ss.
                Calendar clendar = GregorianCalendar.getInstance();
                clendar.setTimeInMillis(timeTo);
                to = String.format("%02d:%02d:%02d", clendar.get(Calendar.HOUR_OF_DAY), clendar.get(Calendar.MINUTE), clendar.get(Calendar.SECOND));
            }
        } else {
            to = TimeUtil.stringForHMS(currentSeekTime);
        }
        // A non-negative range shows the forward icon, a negative one the backward icon.
        seekIconView.setImageResource(range >= 0 ? R.drawable.player_small_forward : R.drawable.player_small_backward);
        if (dragView != null)
            dragView.setVisibility(VISIBLE);
        locationTimeView.setVisibility(VISIBLE);
        locationTimeView.setText(to);
        // The center bar mirrors the main seek bar on the same 1000-step scale.
        centerProgress.setProgress(seekBar.getProgress());
    }

    @Override
    public void setLockState(boolean locked) {
        super.setLockState(locked);
        // setEnabledState(true) re-enables halfFullView, which is then hidden unless isMuted
        // reports true.
        if (halfFullView != null) {
            setEnabledState(true);
            if (!playbackState.isMuted())
                halfFullView.setVisibility(GONE);
        }
        // Passes the negation of isSportsLiveAvailable as updateFromState's playing flag, which
        // selects the sports thumb level.
        updateFromState(!playbackState.isSportsLiveAvailable());
        showTitle(playbackState.getVideoId());
        // The seek bar, disabled at construction, is enabled only while isControllerVisible holds.
        seekBar.setEnabled(playbackState.isControllerVisible());
        // Locked shows the backdrop, starts loading if controls are not showing, and clears the
        // logo, loading view and stuck tip.
        if (locked) {
            logoLayout.setBackgroundResource(R.drawable.player_viewbg2);
            logoLayout.setVisibility(VISIBLE);
            if (!isShowing())
                showLoading();
            centerLogo.setVisibility(View.INVISIBLE);
            progressView.setVisibility(GONE);
            stuckTip.setVisibility(GONE);
            refreshView();
        } else {
            // Unlocked and playing clears the overlay; unlocked and not playing keeps the backdrop
            // with an empty center logo.
            if (isPlaying()) {
                logoLayout.setBackgroundResource(0);
                logoLayout.setVisibility(GONE);
                centerLogo.setVisibility(View.INVISIBLE);
                progressView.setVisibility(GONE);
                refreshView();
            } else {
                logoLayout.setVisibility(VISIBLE);
                logoLayout.setBackgroundResource(R.drawable.player_viewbg2);
                centerLogo.setVisibility(View.VISIBLE);
                centerLogo.setImageResource(0);
                progressView.setVisibility(GONE);
                centerProgressLine.setVisibility(GONE);
            }
        }

        // Live streams then switch to the DLNA panel, which shows the logo layout again.
        if (isLiveStream()) {
            showPanel();
        }
    }

    @Override
    public void setBufferState(boolean isBuffering) {
        super.setBufferState(isBuffering);
        refreshControllerView();
    }

    @Override
    public void refreshView() {
        // The icon follows isPlayerReady: ready shows player_playerbtn, otherwise player_pausebtn.
        boolean isPlaying = playbackState.isPlayerReady();
        playButton.setImageResource(isPlaying ? R.drawable.player_playerbtn : R.drawable.player_pausebtn);
    }

    @Override
    public void showVolume(int volume) {
        volumeBrightnessView.setVisibility(VISIBLE);
        // Clears any icon left by showProgressValue, then shows the percentage and gives the
        // brightness view the same value as its level.
        volumeBrightnessView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        volumeBrightnessView.setText(String.format("%d%%", volume));
        volumeBrightnessView.requestLayout();
        brightnessView.setVisibility(VISIBLE);
        brightnessView.setLevel(volume);
    }

    @Override
    public void showTip(String tip) {
        super.showTip(tip);
        if (loadingTip != null) {
            // A null tip hides and clears the label; any other text, even empty, is shown with the
            // loading view while the center progress line is hidden.
            if (tip == null) {
                loadingTip.setVisibility(GONE);
                loadingTip.setText("");
            } else {
                centerProgressLine.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                loadingTip.setVisibility(VISIBLE);
                loadingTip.setText(tip);
            }
        }
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Only halfFullView is affected; without it, this does nothing.
        if (halfFullView != null) {
            halfFullView.setEnabled(enabled);
        }
    }

    @Override
    public void hideAll() {
        super.hideAll();
        // Clears the drag and volume overlays that showTimeRange, showQuality, showProgressValue
        // and showVolume turn on.
        if (dragView != null)
            dragView.setVisibility(GONE);
        locationTimeView.setVisibility(GONE);
        volumeBrightnessView.setVisibility(GONE);
        brightnessView.setVisibility(GONE);
    }

    @Override
    public void showQuality(int range) {
        super.showQuality(range);
        seekIconView.setImageResource(range >= 0 ? R.drawable.player_small_forward : R.drawable.player_small_backward);
        if (dragView != null)
            dragView.setVisibility(VISIBLE);
        locationTimeView.setVisibility(VISIBLE);
        // The prefix depends on the sign and the number is the absolute value, so -15 gives the
        // backward label, then 15 and the seconds unit.
        String diff = range > 0 ? "快进" : "快退";
        locationTimeView.setText(diff + Math.abs(range) + "秒");
        centerProgress.setProgress(seekBar.getProgress());
    }

    @Override
    public void showNote(String text) {
        super.showNote(text);
        // Null or empty text hides the number view.
        if (!TextUtils.isEmpty(text)) {
            numberView.setText(text);
            numberView.setVisibility(VISIBLE);
        } else {
            numberView.setVisibility(GONE);
        }
    }

    @Override
    protected void onHideControls() {
        super.onHideControls();
        // In half mode the control bar, DLNA button, title, share button and half bar are hidden,
        // and the thin seekBar2, if present, takes their place.
        if (getMode() == MediaControllerBase.ControllerMode.HALF) {
            dlnaButton.setVisibility(View.GONE);
            controlBarLayout.setVisibility(GONE);
            if (seekBar2 != null)
                seekBar2.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            shareButton.setVisibility(GONE);
            halfControlBar.setVisibility(GONE);
        }
        // Video type icon and live button are hidden in every mode; onShowControls decides again
        // whether they return.
        videoTypeView.setVisibility(View.GONE);
        liveButton.setVisibility(GONE);
    }

    @Override
    public void setImage(String url) {
        super.setImage(url);
        if (previewImage != null) {
            // A null or empty url hides the preview; otherwise the url goes through
            // ImageUrlAdjuster.removePathPrefix before loading.
            if (TextUtils.isEmpty(url)) {
                previewImage.setVisibility(GONE);
            } else {
                previewImage.setVisibility(VISIBLE);
                previewImage.setImageUrl(ImageUrlAdjuster.removePathPrefix(url));
            }
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        super.setProgressVisible(visible);
        centerProgressLine.setVisibility(visible ? VISIBLE : View.GONE);
    }

    @Override
    protected void onShowControls() {
        super.onShowControls();
        if (getMode() == MediaControllerBase.ControllerMode.HALF) {
            // The control bar comes back only when seekBar2 exists, mirroring the swap in
            // onHideControls.
            if (seekBar2 != null) {
                controlBarLayout.setVisibility(VISIBLE);
                seekBar2.setVisibility(GONE);
            }
        }
        if (getMode() == MediaControllerBase.ControllerMode.HALF) {
            // Visibility values come from playbackState per mode and are passed straight to
            // setVisibility.
            dlnaButton.setVisibility(playbackState.getDlnaVisibility(MediaControllerBase.ControllerMode.HALF));
            titleView.setVisibility(playbackState.getTitleVisibility(MediaControllerBase.ControllerMode.HALF));
            shareButton.setVisibility(playbackState.getShareVisibility(MediaControllerBase.ControllerMode.HALF));
            halfControlBar.setVisibility(VISIBLE);
        }

        // The icon is player_vod when isAvailable holds, otherwise player_live for VOD; with
        // neither, the icon stays hidden.
        if (playbackState.isAvailable() || playbackState.isVod()) {
            videoTypeView.setImageResource(playbackState.isAvailable() ? R.drawable.player_vod : R.drawable.player_live);
            videoTypeView.setVisibility(playbackState.getVideoTypeVisibility(getMode()));
        } else {
            videoTypeView.setVisibility(View.GONE);
        }
        dlnaButton.setImageResource((DMCUIReceiver.renderers.size() > 0 && isPlayerReady()) ? R.drawable.dlna_unlink : R.drawable.player_dlna_disable);
        // The live button is only shown here, never hidden; onHideControls and updateFromState
        // hide it.
        if (playbackState.isSportsLive() && playbackState.isSportsLiveAvailable() && playbackState.isControllerVisible()) {
            liveButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void updateFromState(boolean isPlaying) {
        // Nothing changes until shown is set.
        if (!shown)
            return;

        if (playbackState.isSportsLive()) {
            // The thumb drawable is built once; later calls only change its level.
            if (levelDrawable == null) {
                levelDrawable = new LevelListDrawable();
                levelDrawable.addLevel(0, 0, getHostResources().getDrawable(R.drawable.sportsback_ico));
                levelDrawable.addLevel(1, 1, getHostResources().getDrawable(R.drawable.sportslive_ico));
                seekBar.setThumb(levelDrawable);
                // 3dp converted with display density, for example 6 px at density 2.0.
                seekBar.setThumbOffset((int) (3 * getHostResources().getDisplayMetrics().density));
            }
            // Outside a live stream, the live button follows sports-live availability and
            // controller visibility.
            if (!isLiveStream()) {
                liveButton.setVisibility(playbackState.isSportsLiveAvailable()
                        && playbackState.isControllerVisible() ? VISIBLE : GONE);
            }
            // Level 1 selects sportslive_ico and level 0 sportsback_ico.
            levelDrawable.setLevel(isPlaying ? 1 : 0);
        } else {
            liveButton.setVisibility(GONE);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // The logo layout stays visible before playback, or whenever unicomFlag is set.
        if (!isPlaying() || unicomFlag) {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showControls() {
        // Does not call super; it only adjusts the stall overlays for non-live playback that
        // isPlaying reports as active.
        if (!isLiveStream()) {
            if (isPlaying()) {
                if (playbackState.isNetworkStuck()) {
                    // Once the host reports playing again, the tip goes away; if no tip is up, the
                    // logo and loading view show the stall instead.
                    if (playerHost.isPlaying()) {
                        stuckTip.setVisibility(GONE);
                    }
                    if (stuckTip.getVisibility() == GONE) {
                        logoLayout.setVisibility(VISIBLE);
                        centerLogo.setVisibility(View.INVISIBLE);
                        progressView.setVisibility(VISIBLE);
                    }
                } else {
                    // Without a stall, all three stall views are cleared.
                    logoLayout.setVisibility(GONE);
                    progressView.setVisibility(GONE);
                    stuckTip.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void showPanel() {
        // Does not call super; it shows the backdrop with the loading parts hidden.
        logoLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(GONE);
        centerProgressLine.setVisibility(GONE);
        logoLayout.setBackgroundResource(R.drawable.player_viewbg2);
        // setImage(null) hides the preview image.
        setImage(null);
        if (playbackState.isVod()) {
            // VOD seeking is blocked while the panel is shown.
            seekBar.setEnabled(false);
        }
        if (dlnaLayout != null) {
            dlnaLayout.setVisibility(View.VISIBLE);
            if (liveButton != null) {
                liveButton.setVisibility(GONE);
            }
            String deviceName = playbackState.getDeviceName();
            ((TextView)dlnaLayout.findViewById(R.id.dlna_devicename)).setText(deviceName);
            // The device name and the pull button's click handler are refreshed on each call.
            dlnaLayout.findViewById(R.id.dlna_pull).setOnClickListener(defaultClickListener);
        }
    }

    @Override
    public void hidePanel() {
        super.hidePanel();
        // Only the DLNA layout is hidden; the logo layout set by showPanel is left as it is.
        if (dlnaLayout != null) {
            dlnaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public MediaControllerBase.ControllerMode getMode() {
        return MediaControllerBase.ControllerMode.HALF;
    }
}
