/*
 * Runs the controller bar that reports ControllerMode.FULL. It inflates video_player_controlbar,
 * wires its buttons and updates them as ControllerBase calls its hooks. Button visibility follows
 * playbackState: live, buffering, VOD, paused and sports events. setLockState hides buttons, while
 * onShowControls and onHideControls slide the top and bottom bars in and out. The danmu state in
 * callback drives the danmu button and send view through showDialog. Two tips, one for danmu and
 * one for VR double screen, are each shown once, gated by preference flags, and closed by delayed
 * tasks. Panels opened through panel get small listener classes that read this controller's
 * fields.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.PercentTextView;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.utils.ToastHelper;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ControlBarLayout extends ControllerBase {

    /**
     * Package-private so that DismissPopupTask can close it. onLockChanged creates it on first use
     * and reuses it afterwards.
     */
    PopupWindow danmuTipPopup;
    /**
     * Created when the VR tip is first needed and reused afterwards; dismissVrTip closes it.
     */
    private PopupWindow vrTipPopup;

    /**
     * Screen position of danmuButton. It is filled only when the danmu tip popup is first created
     * and is reused for every later showing.
     */
    private int[] location = new int[2];

    private PercentTextView downloadingText;
    private TextView qualityText;
    private TextView batteryText;
    private ImageView batteryImage;
    private TextView dateText;
    private View selectButton, nextButton, menusView,commentatorButton;
    private ImageView lockButton;

    /**
     * Package-private because DanmuAnimationListener checks its visibility.
     */
    ImageView danmuButton;
    private View danmuSendView;
    private View danmuTipView;

    private ImageView doubleScreenButton = null;
    private ImageView gyroButton = null;

    /**
     * Looks up each control by id in the inflated layout and gives most of them the inherited
     * defaultClickListener; commentatorButton gets its own CommentatorClickListener instead. The
     * VR double-screen and gyro buttons start selected according to the saved player preferences.
     */
    public ControlBarLayout(PlaybackControl controller, PlayerBridge playerBridge, Context context) {
        super(controller, playerBridge, context);
        selectButton = findViewById(R.id.player_select);
        selectButton.setOnClickListener(defaultClickListener);
        nextButton = findViewById(R.id.player_next);
        nextButton.setOnClickListener(defaultClickListener);
        qualityText = (TextView) findViewById(R.id.player_quality);
        qualityText.setOnClickListener(defaultClickListener);
        menusView  = findViewById(R.id.player_menus);
        danmuButton = (ImageView) findViewById(R.id.player_danmubtn);
        danmuButton.setOnClickListener(defaultClickListener);
        danmuSendView = findViewById(R.id.player_danmu_send);
        danmuSendView.setOnClickListener(defaultClickListener);
        downloadingText = (PercentTextView) findViewById(R.id.player_downloading);
        menusView.setOnClickListener(defaultClickListener);

        // Applies the inherited danmu state (callback) once so the danmu button and send view start out
        // consistent. It must run after danmuButton and danmuSendView are assigned, because
        // showDialog uses both.
        showDialog(callback);
        lockButton = (ImageView) findViewById(R.id.player_lockbtn);
        lockButton.setOnClickListener(defaultClickListener);
        commentatorButton = findViewById(R.id.player_commentator);
        commentatorButton.setOnClickListener(new CommentatorClickListener(this));
        batteryText = (TextView) findViewById(R.id.text_battery);
        batteryImage = (ImageView) findViewById(R.id.image_battery);
        dateText = (TextView) findViewById(R.id.text_date);

        doubleScreenButton = (ImageView) findViewById(R.id.vr_player_double_screen);
        doubleScreenButton.setOnClickListener(defaultClickListener);
        doubleScreenButton.setSelected(PlayerPreferences.isVrDoubleScreen(context));
        gyroButton = (ImageView) findViewById(R.id.vr_player_gyro);
        gyroButton.setOnClickListener(defaultClickListener);
        gyroButton.setSelected(PlayerPreferences.isVrOpenGyro(context));
    }

    /**
     * Closes the VR tip only if it exists and is showing. Any exception from dismiss is swallowed,
     * so callers such as onHideControls and DismissVrTipTask never fail here.
     */
    final void dismissVrTip(){

        if (vrTipPopup != null && vrTipPopup.isShowing()) {

            try{
                vrTipPopup.dismiss();
            }
            catch(Exception ex){

            }
        }
    }

    /**
     * 第一次点击弹幕
     */
    private boolean isFirstDanmuClick() {
        // Defaults to true, so a missing flag and a failed preferences read both count as a first
        // click.
        boolean isFirst = true;
        try {
            SharedPreferences preferences = PreferencesUtils.getPreferences(context);
            isFirst = preferences.getBoolean("first_click_danmu", true);
        } catch (Exception e) {
        }
        return isFirst;
    }

    private void markDanmuClicked() {
        try {
            SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
            editor.putBoolean("first_click_danmu", false);
            // commit writes synchronously, so the flag is stored before onLockChanged shows the
            // tip. A failure is ignored, which leaves the tip to appear again next time.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Divides a bytes-per-second value by 1024 while it stays above 900, up to TB/S, then picks
     * the number of decimals by the size of what remains.
     */
    private String formatSpeed(float speed) {
        String unit = "B/S";
        if (speed > 900) {
            unit = "KB/S";
            speed /= 1024;
        }

        if (speed > 900) {
            unit = "MB/S";
            speed /= 1024;
        }

        if (speed > 900) {
            unit = "GB/S";
            speed /= 1024;
        }
        if (speed > 900) {
            speed /= 1024;
            unit = "TB/S";
        }
        String output = null;
        // Example: 2,000,000 becomes 1953.1 KB/S, then 1.907 MB/S; that is under 10, so the output
        // is "1.9" and then "MB/S". A value of 950 becomes 0.93 KB/S and prints as "0.93".
        if (speed < 1) {
            output = String.format("%.2f", speed);
        } else if (speed < 10) {
            output = String.format("%.1f", speed);
        } else if (speed < 100) {
            output = String.format("%.0f", speed);
        } else {
            output = String.format("%.0f", speed);
        }
        // The newline puts the unit on a second line of the text view.
        output += "\n" + unit;
        return output;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.video_player_controlbar, root, false);
    }

    @Override
    protected void onHideStart() {
        super.onHideStart();
        // the quality button's hook (ControllerClickListener): open the quality panel
        panel.showQualityPanel();
    }

    @Override
    public void updateSeek(int batteryResId, int batteryLevel) {
        // The level only changes the picture for drawables that react to levels, such as a level
        // list, so batteryResId should name one of those.
        batteryImage.setImageResource(batteryResId);
        batteryImage.getDrawable().setLevel(batteryLevel);
    }

    @Override
    public void showDownload(DownloadInfo downloadInfo) {
        super.showDownload(downloadInfo);
        if (downloadingText != null) {
            // A null info is treated as finished: a fixed label and 100 percent are shown, and the
            // visibility is left as it was.
            if (downloadInfo == null) {
                downloadingText.setText("完成");
                downloadingText.setPercent(100);
            } else {
                long speed = downloadInfo.mSpeedBytes;
                // Gives an integer percent; for example, 25,000,000 of 100,000,000 bytes gives 25.
                // The arithmetic is done in long, so current times 100 does not overflow an int.
                // mTotalBytes must be nonzero, or the division throws ArithmeticException.
                int percent = (int) (downloadInfo.mCurrentBytes * 100 / downloadInfo.mTotalBytes);
                downloadingText.setVisibility(View.VISIBLE);
                String speedContent = formatSpeed(speed);
                downloadingText.setText(speedContent);
                // When mControl is 1 the speed text stays; any other value replaces it with a
                // fixed label. The percent is updated in both cases.
                if (downloadInfo.mControl == 1) {
                    downloadingText.setPercent(percent);
                } else {
                    downloadingText.setText("未下载");
                    downloadingText.setPercent(percent);
                }

            }
        }
    }

    @Override
    public void showDialog(DanmuSwitch danmuSwitch) {
        // DISABLE hides both the send view and the danmu button. ON shows the send view and the on
        // icon. Any other value hides the send view, shows the off icon and closes a visible danmu
        // tip. The button is visible for every value except DISABLE.
        super.showDialog(danmuSwitch);
        //弹幕开关
        if (danmuSwitch != DanmuSwitch.DISABLE) {
            if (DanmuSwitch.ON == danmuSwitch) {
                // The slide-in plays only when the bar is on screen and the send view is not yet
                // visible. Repeated ON calls, or calls made while the bar is hidden, only set the
                // visibility.
                if (isShowing() && danmuSendView.getVisibility() != View.VISIBLE) {
                    Animation ani = AnimationUtils.loadAnimation(getHostContext(),
                            R.anim.danmu_right_in);
                    danmuSendView.startAnimation(ani);
                    danmuSendView.setVisibility(View.VISIBLE);
                } else {
                    danmuSendView.setVisibility(View.VISIBLE);
                }

            } else {
                danmuSendView.setVisibility(View.GONE);
            }
            if (DanmuSwitch.ON == danmuSwitch) {
                danmuButton.setImageResource(R.drawable.danmuon_ico);
            } else {
                danmuButton.setImageResource(R.drawable.danmuoff_ico);
                if (danmuTipPopup != null && danmuTipPopup.isShowing()) {
                    danmuTipPopup.dismiss();
                }
            }

            danmuButton.setVisibility(View.VISIBLE);
        } else {
            danmuSendView.setVisibility(View.GONE);
            danmuButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onLockChanged(boolean locked) {
        // A true argument only adds a short toast. The tip part runs once per stored preferences:
        // the first-click flag is cleared, the tip is shown below danmuButton, and
        // DismissPopupTask is scheduled to close it.
        if (context != null) {

            if (locked) {
                ToastHelper.makeToast(context, "弹幕已开启", Toast.LENGTH_SHORT, true);
            }

            if (isFirstDanmuClick()) {
                markDanmuClicked();
                if (danmuTipPopup == null) {
                    danmuTipView = LayoutInflater.from(context).inflate(R.layout.danmu_tip_layout, null);
                    danmuTipPopup = new PopupWindow(context.getApplicationContext());
                    danmuTipPopup.setHeight(getHostResources().getDimensionPixelSize(R.dimen.danmu_pop_height));
                    danmuTipPopup.setWidth(getHostResources().getDimensionPixelSize(R.dimen.danmu_pop_width));
                    danmuTipPopup.setBackgroundDrawable(getHostResources().getDrawable(android.R.color.transparent));
                    danmuTipPopup.setAnimationStyle(android.R.style.Theme_Panel);
                    danmuTipPopup.setContentView(danmuTipView);
                    // The position is centred under the button and shifted left by danmu_pop_move.
                    // For example, a button at (600, 40) with danmu_btn_width 80 and
                    // danmu_pop_move 30 puts the popup at (610, 120).
                    danmuButton.getLocationOnScreen(location);
                    danmuTipPopup.showAtLocation(danmuButton, Gravity.NO_GRAVITY,
                            location[0] + (getHostResources().getDimensionPixelSize(R.dimen.danmu_btn_width)) / 2 - getHostResources().getDimensionPixelSize(R.dimen.danmu_pop_move),
                            location[1] + getHostResources().getDimensionPixelSize(R.dimen.danmu_btn_width));
                } else if (!danmuTipPopup.isShowing()) {
                    // Reshows a closed popup at the coordinates stored when it was first created.
                    danmuTipPopup.showAtLocation(danmuButton, Gravity.NO_GRAVITY,
                            location[0] + (getHostResources().getDimensionPixelSize(R.dimen.danmu_btn_width)) / 2 - getHostResources().getDimensionPixelSize(R.dimen.danmu_pop_move),
                            location[1] + getHostResources().getDimensionPixelSize(R.dimen.danmu_btn_width));
                }

                // new Handler() binds to the calling thread's looper, so this must run on a looper
                // thread such as the UI thread. The tip closes 2000 ms later.
                new Handler().postDelayed(new DismissPopupTask(this),2000);


            }

        }

    }

    @Override
    protected void onAttach() {
        // Shows a fixed short toast and does nothing else.
        ToastHelper.makeToast(context, "弹幕已关闭", Toast.LENGTH_SHORT, true);
    }

    @Override
    public void showSubtitle(String text) {
        // Writes the text into the battery text view.
        batteryText.setText(text);
    }

    @Override
    public void setLockState(boolean isLive) {
        // Apart from commentatorButton, this override only ever sets buttons to GONE and never to
        // VISIBLE. The branches are tried in order, and the first match wins.
        super.setLockState(isLive);

        // Channel type 9 with a video hides only the quality text and skips every other branch;
        // for example, a channelType of "9" parses to 9.
        if (playbackState.getPlayerView() != null
                && 9 == ParseUtil.parseInt(playbackState.getPlayerView().channelType)
                && playbackState.getPlayerView().video != null) {
            qualityText.setVisibility(View.GONE);
        } else
        if (playbackState.isLive() || playbackState.isBuffering()) {
            // A seekable live or buffering stream hides the DLNA, quality, select and next
            // buttons.
            if (playbackState.isSeekable()) {
                //time shift live
                dlnaButton.setVisibility(View.GONE);
                qualityText.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            if (playbackState.isLive()) {
                //realy live
                dlnaButton.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                // A buffering stream that is not live hides only the quality text here.
                qualityText.setVisibility(View.GONE);
            }
        } else {
            if (playbackState.isVod()) {
                nextButton.setVisibility(View.GONE);
                ScheduleItem liveInfo = playbackState.getLiveInfo();
                // The select button needs at least one entry in liveInfo.days.
                if (liveInfo == null || liveInfo.days == null || liveInfo.days.isEmpty()) {
                    selectButton.setVisibility(View.GONE);
                }
                // The commentator button shows only while the controls are shown, the stream is
                // sports live and there is more than one event. For example, two commentators show
                // it and one hides it.
                if (shown && playbackState.isSportsLive() && playbackState.getSportsEvents() != null
                        && playbackState.getSportsEvents().size() > 1) {
                    commentatorButton.setVisibility(View.VISIBLE);
                } else {
                    commentatorButton.setVisibility(View.GONE);
                }
            }
            if (playbackState.isPaused()) {
                dlnaButton.setVisibility(View.GONE);
            }
        }

        // Next is enabled only in half screen; hideControls applies the same rule.
        nextButton.setEnabled(playbackState.isHalfScreen());
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // "hh:mm a" in Locale.US gives 12-hour time with AM/PM, so 14:05 shows as "02:05 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        String dateToday = format.format(date);
        dateText.setText(dateToday);
    }

    @Override
    public void showSpeed(int speed) {
    }

    @Override
    public void showCaption(String caption) {
        super.showCaption(caption);
        qualityText.setText(caption);
    }



    @Override
    public void setVisibleState(boolean show) {
        super.setVisibleState(show);
        if (show) {
            // A true value shows the locked icon and false shows the unlocked one.
            lockButton.setImageResource(R.drawable.new_locked);
        } else {
            lockButton.setImageResource(R.drawable.new_unlock);
        }
    }

    @Override
    protected void onHideControls() {
        super.onHideControls();
        // The slide-out animates only when at least one bar is still visible, so repeated hides do
        // not replay it.
        if (topView.getVisibility() != View.GONE
                || bottomView.getVisibility() != View.GONE) {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            topView.startAnimation(AnimationUtils.loadAnimation(
                    getHostContext(), R.anim.slide_out_to_top));
            bottomView.startAnimation(AnimationUtils.loadAnimation(getHostContext(),
                    R.anim.slide_out_to_bottom));
        }
        // The commentator and lock buttons are hidden even when the bars were already gone.
        commentatorButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        dismissVrTip();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onShowControls() {
        super.onShowControls();

        // While paused, the lock button and the menus are hidden.
        lockButton.setVisibility(playbackState.isPaused() ? View.GONE : View.VISIBLE);
        menusView.setVisibility(playbackState.isPaused() ? View.GONE: View.VISIBLE);
        // Everything below runs only when playback is not playing.
        if (!playbackState.isPlaying()) {
            if (playbackState.isSportsLive() && playbackState.getSportsEvents() != null
                    && playbackState.getSportsEvents().size() > 1) {
                commentatorButton.setVisibility(View.VISIBLE);
            }
            // The slide-in runs only when at least one bar is not yet visible.
            if (topView.getVisibility() != View.VISIBLE
                    || bottomView.getVisibility() != View.VISIBLE) {
                topView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);

                Animation danmuAni = AnimationUtils.loadAnimation(getHostContext(),
                        R.anim.slide_in_from_top);
                // When the top slide-in ends, DanmuAnimationListener may show the one-time danmu
                // tip, so the tip is placed only after the top bar has finished moving.
                danmuAni.setAnimationListener(new DanmuAnimationListener(this));

                topView.startAnimation(danmuAni);
                bottomView.startAnimation(AnimationUtils.loadAnimation(getHostContext(),
                        R.anim.slide_in_from_bottom));
            }
            if(playbackState.isPaused()) {
                doubleScreenButton.setVisibility(View.VISIBLE);
                gyroButton.setVisibility(View.VISIBLE);
            }
            if (callback == DanmuSwitch.ON) {
                danmuSendView.setVisibility(View.VISIBLE);
            }

            // Asks PlayerManager for the play speed of the current URL each time the controls
            // show.
            PlayerManager.fetchPlaySpeed(playbackState.getPlayUrl(), getHostContext());

            // The VR tip needs a paused state, the tip not yet recorded as shown, and an Activity
            // context whose window has focus.
            if(playbackState.isPaused() && !PlayerPreferences.isVrShowDoubleScreen(context)
                    && this.context instanceof Activity && ((Activity)this.context).hasWindowFocus()) {
                try {
                    if (vrTipPopup == null) {
                        View contentView = LayoutInflater.from(context).inflate(R.layout.vr_double_screen_tips_layout, null);
                        vrTipPopup = new PopupWindow(contentView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,false);
                    }
                    vrTipPopup.setAnimationStyle(R.style.category_rank_popupwindow);
                    // Closes the tip after 5000 ms; the task is posted on the popup's content
                    // view.
                    vrTipPopup.getContentView().postDelayed(new DismissVrTipTask(this), 5 * 1000);
                    vrTipPopup.setTouchable(false);
                    vrTipPopup.showAsDropDown(doubleScreenButton,0,10);
                    // The flag is saved only after showAsDropDown returns, so the tip appears
                    // once. If showing throws, the flag stays unset and the tip is tried again on
                    // a later show.
                    PlayerPreferences.setVrShowDoubleScreen(context,true);
                }catch (Exception e){
                    LogUtils.info("jdoe == >" + e);
                }
            }
        }
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Hiding the controls also closes every open panel.
        panel.dismissAllPanels();
        nextButton.setEnabled(playbackState.isHalfScreen());
    }

    @Override
    public void onPause() {
        // Opens the DLNA device panel with the play URL and duration; a chosen device goes to
        // DmcItemClickListener.
        panel.showDlnaPanel(playbackState.getPlayUrl(), playbackState.getDuration(),
                new DmcItemClickListener(this));
    }

    @Override
    public void showPanel() {
        super.showPanel();
        // A live stream that is also VOD hides the select button.
        if (isLiveStream() && playbackState.isVod()) {
            selectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Chooses a list panel. When buffering, it shows the download list if the current item has
        // download info, otherwise the local playlist. When available, it shows the video
        // selector, or the video list while switching. Otherwise, for VOD, it shows the detail
        // panel. All list panels share itemClickListener.
        if (playbackState.isBuffering()) {
            PlayItem item = playbackState.getPlayerView();
            if (item != null && item.downloadInfo != null) {
                panel.showDownloadList(playbackState.getDownloadList(),
                        item == null ? null : item.downloadInfo, itemClickListener);
            } else {
                ChannelVideoView$LocalPlayItem localPlayItem = playbackState.getLocalPlayItem();
                panel.showLocalPlayList(localPlayItem, itemClickListener);
            }
        } else if (playbackState.isAvailable()) {
            if (!playbackState.isSwitching()) {
                panel.showVideoSelector(playbackState.getChannelInfo(), playbackState.isDownloading(),
                        playbackState.getDuration(), itemClickListener);
            } else {
                panel.showVideoListPanel(playbackState.getVideoList(), playbackState.getDuration(),
                        itemClickListener);
            }
        } else if (playbackState.isVod()) {
            panel.showDetailPanel(playbackState.getLiveInfo(), playbackState.getTitleText());
        }

    }

    /**
     * A single PlaylistItemClickListener shared by every list panel that onResume opens.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(this);

    @Override
    public void onDestroy() {
        // Opens the player settings panel; percent changes go to IndexCallback, which seeks the
        // player.
        panel.showPlayerSettings(new IndexCallback(this));
    }
    @Override
	public ControllerMode getMode() {
		return ControllerMode.FULL;
	}
}
