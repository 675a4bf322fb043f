/*
 * Hosts a live-broadcast detail screen: a video player fragment sits above a content fragment,
 * which is either a sports variant chosen by competition id or a regular variant built from a
 * serialized schedule item. Setup in onCreate computes the half-screen player height, then adds
 * the player, registers an accelerometer listener and reads the launching intent, in that order,
 * because each step uses state from the one before. Orientation changes flow from the sensor
 * helper into onModeChanged and from back presses into updateLayout, which resizes the player and
 * sets window flags. Content fragments report ready items through onVideoReady or onVodReady, and
 * both end in playVideo.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoPlayerFragment.PlayError;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.PushManager;
import com.zalnera.androidphone.ui.detail.selector.ActionDialog;
import com.zalnera.androidphone.ui.detail.sensor.OnModeChangeListener;
import com.zalnera.androidphone.ui.detail.helper.OrientationSensor;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailSportsFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayerEventDispatcher;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailCallback;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveDialogBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.singtoknown.detail.ChatMessageManager;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

import java.util.List;

public class LiveDetailActivity extends FragmentActivity implements OnModeChangeListener, SportsDetailCallback {
    public static final String TAG = LiveDetailActivity.class.getSimpleName();
    VideoPlayerFragment playerFragment;
    LiveDetailSportsFragment sportFragment;
    LiveDetailFragment videoDetailFragment;
    ScheduleItem video;
    OrientationSensor sensorHelper;
    PlayerEventDispatcher sportData;
    /**
     * Read from the "version" extra; the value 1 selects the sports layout, and any other value,
     * including the default 0, selects the regular one.
     */
    private int version;
    private boolean restoreFlag = false;
    private View videoLayout;
    private ShareDialog shareDialog;
    private ActionDialog actionDialog;
    private int viewFrom; // 统计来源参数
    private Intent intent;
    public String channelId;
    /**
     * Read from the "show_player" extra; 0 opens the player in full mode and any other value opens
     * it in half mode.
     */
    private int showPlayer;    //是否全屏
    /**
     * Pixel height of the player in half mode, computed once in onCreate before setupPlayer
     * applies it.
     */
    private int halfHeight;
    private float density;

    /**
     * Applies the sensor helper's target mode as its current mode, then resizes the player
     * container and sets orientation and window flags to match. With updateOrientation true the
     * orientation is forced (landscape or portrait); with false the orientation the sensor last
     * reported is kept. If the target mode is neither full nor half, only the controller mode is
     * refreshed.
     */
    void updateLayout(boolean updateOrientation) {
        LogUtils.error("change the layout---------" + sensorHelper.getMode() + "  ");
        if (sensorHelper.getTargetMode() == PlayMode.MODE_FULLPLAY) {
            if (sensorHelper != null) {
                sensorHelper.setMode(sensorHelper.getTargetMode());
            }

            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (updateOrientation) {
                // Reverse landscape is kept as it is so that a device held upside down does not
                // flip; any other orientation becomes plain landscape.
                if (sensorHelper.currentOrientation == sensorHelper.reverseLandscapeOrientation) {
                    setRequestedOrientation(sensorHelper.currentOrientation);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (null != sensorHelper) {
                    setRequestedOrientation(sensorHelper.currentOrientation);
                }
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (sensorHelper.getTargetMode() == PlayMode.MODE_HALFPLAY) {
            if (sensorHelper != null) {
                sensorHelper.setMode(sensorHelper.getTargetMode());
            }

            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.halfHeight));
            if (updateOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (null != sensorHelper) {
                    setRequestedOrientation(sensorHelper.currentOrientation);
                }
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Reads the mode that was just set rather than the target, so the controller matches what
        // the layout now shows.
        playerFragment.setControllerMode(sensorHelper.getMode() == PlayMode.MODE_FULLPLAY ? ControllerMode.FULL : ControllerMode.HALF);
    }

    /**
     * Order matters: version must be read before loadIntentData branches on it, playerFragment
     * must exist before loadIntentData sets its callback, and sensorHelper must exist before
     * loadIntentData sets its target mode.
     */
    private void initComponents() {
        readVersionExtra();
        setupPlayer();
        registerSensor();
        loadIntentData();
        PushManager.getInstance(getApplicationContext()).registerApp();
        BaseActivity.onActivityCreate(this);
    }

    private void readVersionExtra() {
        version = getIntent().getIntExtra("version", 0);
    }

    final boolean isSportVersion() { // 是否为体育直播页面
        return version == 1;
    }

    private void setupPlayer() {
        videoLayout = findViewById(R.id.video_layout);
        // The height is changed on the existing layout params, so the container starts at half
        // height even when loadIntentData returns early and never calls updateLayout.
        videoLayout.getLayoutParams().height = this.halfHeight;
        // video view
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.miniplayer, playerFragment).commit();
        playerFragment.setCallback(playerCallback);
    }

    private VideoPlayerFragment.Callback playerCallback = new LiveDetailPlayerCallback(this);

    /**
     * Closes every dialog this screen may have open, so none stays over a player that is about to
     * change size.
     */
    private void releaseDialogs() {
        if (videoDetailFragment != null) {
            videoDetailFragment.dismissDialogs();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }

        LiveDialogBase.dismissAll();
    }


    /**
     * Missing extras fall back to view_from 26 and show_player 1 (half mode). In the sports branch
     * a missing competition id, and in the regular branch a missing video, return before
     * updateLayout, which leaves the player at its initial half height with no content fragment.
     */
    public void loadIntentData() {
        intent = getIntent();

        // 统计来源参数
        viewFrom = intent.getIntExtra("view_from", 26);
        showPlayer = intent.getIntExtra("show_player", 1);
        if (showPlayer == 0) {
            sensorHelper.setTargetMode(PlayMode.MODE_FULLPLAY);
        } else {
            sensorHelper.setTargetMode(PlayMode.MODE_HALFPLAY);
        }

        if (version == 1) {
            int competitionid = intent.getIntExtra("competitionid", -1);
            if (competitionid == -1) {
                return;
            }
            sportFragment = LiveDetailSportsFragment.newInstance(competitionid);
            getSupportFragmentManager().beginTransaction().add(R.id.content, sportFragment).commit();
            ChatMessageManager.getInstance().setMessageListener(new LiveDetailSingListener(this));
            // Replaces the player callback set in setupPlayer, so sports pages route player events
            // to this listener instead.
            playerFragment.setCallback(new LiveDetailDataListener(this));
        } else {
            video = (ScheduleItem) intent.getSerializableExtra("video");
            channelId = intent.getStringExtra("cid");

            if (video == null) {
                return;
            }

            videoDetailFragment = LiveDetailFragment.newInstance(channelId, video, viewFrom);
            getSupportFragmentManager().beginTransaction().add(R.id.content, videoDetailFragment).commitAllowingStateLoss();
            playerFragment.setSourceType(channelId);
        }
        updateLayout(true);
    }

    /**
     * Sensor-driven switches happen only when casting has not disabled them and the active content
     * fragment accepts the target mode; if that fragment is null, the switch is ignored. While the
     * virtual view is shown, no layout change is made.
     */
    @Override
    public void onModeChanged(SensorEvent event, PlayMode mode) {
        if (!playerFragment.isCastDisabled()
                && (isSportVersion() ? (sportFragment != null && sportFragment.canPlayAd(sensorHelper.getTargetMode()))
                : (videoDetailFragment != null && videoDetailFragment.isItemClickable(sensorHelper.getTargetMode())))) {
            onPlaybackReset();
            if (!playerFragment.isVirtualShown()) {
                if (mode == PlayMode.MODE_HALFPLAY) { //切换为半屏状态
                    playerFragment.hideAd();
                }
                releaseDialogs();
                // Passing false keeps the orientation the sensor reported instead of forcing one.
                updateLayout(false);
            }
        }
    }

    @Override
    public void onVideoReady(ScheduleItem scheduleItem, boolean autoPlay, List<Commentator> commentators) {
        PlayItem playInfo = new PlayItem(scheduleItem);
        playInfo.channelType = String.valueOf(viewFrom);
        playInfo.sportLiveItems = commentators;
        // 播放器准备好时再次设置同一直播：留下试看时取到的付费节目段（VideoPlayerFragment.showDipView 用它）
        PlayItem playing = playerFragment.getPlayingVideo();
        if (playInfo.equals(playing)) {
            playInfo.playMeta = playing.playMeta;
        }
        playVideo(playInfo, autoPlay);
        // Stored after playback starts so that a later share built by showShareDialog uses this
        // item.
        this.video = scheduleItem;

    }

    /**
     * With null content, builds a share of the current schedule item and first copies the playing
     * program's remark onto it; if either object is missing, the item is shared without that
     * update.
     */
    public void showShareDialog(ShareContent content) {
        if (content == null) {
            PlayInfo2 info = playerFragment.getCurrentVideo();
            if (video != null && info != null && info.program != null) {
                video.setRemark(info.program.remark);
            }
            content = new ShareContent(this, video);
        }

        shareDialog = new ShareDialog(this, content, new LiveDetailShareCallback(this));
        shareDialog.show();
    }

    /**
     * Any playback already running is flagged as an episode switch and paused before the new item
     * is set. When autoPlay is true, playback resumes on Wi-Fi with autoplay enabled or on a
     * mobile network; on Wi-Fi with autoplay disabled a WIFI_NOT_ALLOW error is shown; on any
     * other network the item is set but not started.
     */
    public void playVideo(PlayItem play, boolean autoPlay) {
        videoLayout.setVisibility(View.VISIBLE);
        if (playerFragment.isVideoPlaying() || playerFragment.isDownloadPlaying()) {
            playerFragment.notifyAdState(AdErrorCode.SWITCH_EPISODE.getCode());
            playerFragment.pauseVideo();
        }
        playerFragment.setPlayItem(play);
        if (autoPlay) { // 自动播放时根据网络情况和设置项播放
            if (NetworkUtils.isWifiNetwork(this) && ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())
                    || (NetworkUtils.isMobileNetwork(this))) {
                playerFragment.resumePlayback();
            } else if (NetworkUtils.isWifiNetwork(this) && !ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())) {
                playerFragment.setPlayError(PlayError.WIFI_NOT_ALLOW);
            }
        } else {
            playerFragment.resumePlayback();
        }

    }

    /**
     * Re-subscribes the player's push channel to the one named by the message, unregistering the
     * previous one first so that only one stays active.
     */
    @Override
    public void onMessage(String message) {
        if (playerFragment != null) {
            playerFragment.unregisterPush();
            playerFragment.setPushId("danmu/live_" + message, true);
        }
    }


    @Override
    public void onVodReady(List<Video> videos, int position, boolean autoPlay) {
        // Builds a play item from a list and a start position, and unlike onVideoReady keeps no
        // earlier metadata.
        PlayItem playInfo = new PlayItem(videos, position);
        playInfo.channelType = String.valueOf(viewFrom);
        playVideo(playInfo, autoPlay);
    }

    public void showActionDialog() {
        actionDialog = new ActionDialog(this, new DmcSelectListener(this), playerFragment == null ? null : playerFragment.getCloudPlayId());

        actionDialog.show();
    }

    /**
     * The null check makes repeated calls harmless. The accelerometer feeds the helper at normal
     * delay, and the helper reports mode changes back through onModeChanged.
     */
    public void registerSensor() {
        if (sensorHelper == null) {
            sensorHelper = new OrientationSensor(this);
            SensorManager sensorHelperManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorHelperManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorHelperManager.registerListener(sensorHelper, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            sensorHelper.setCallback(this);
        }
    }

    public void unregisterSensor() {
        if (sensorHelper != null) {
            SensorManager sensorHelperManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorHelperManager.unregisterListener(sensorHelper);
        }
    }

    public void onPlaybackReset() {
    }

    public VideoPlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that the right-slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
    }


    public SportsDetailCallback asDetailView() {
        return this;
    }


    @Override
    public PlayerEventDispatcher getPlayerHolder() {
        return sportData;
    }

    /**
     * Locks the controller, if one exists, whenever the content fragment reports a player reset.
     */
    @Override
    public void onPlayerReset() {
        VideoPlayerController controller = playerFragment.getController();
        if (controller != null)
            controller.setLocked(true);
    }

    @Override
    public PlayItem getVideoPlayer() {
        return playerFragment.getPlayInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 801 refreshes the player's login state as well as the user info in the
        // detail fragment; codes 10012 and 1 refresh only the detail fragment, and only when it
        // exists.
        if (requestCode == 801) {
            if (playerFragment != null) {
                playerFragment.loginAndRefresh();
            }
            if (videoDetailFragment != null) {
                videoDetailFragment.updateUserInfo();
            }
        } else if ((requestCode == 10012 || requestCode == 1) && videoDetailFragment != null) {
            videoDetailFragment.updateUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled in three steps: a popup in the detail fragment is closed first; otherwise
     * full mode drops to half mode with portrait forced; otherwise the screen closes with result
     * code 2 after the referring page is recorded.
     */
    @Override
    public void onBackPressed() {
        if (videoDetailFragment != null && videoDetailFragment.closePopup()) {
            return;
        } else if (sensorHelper != null && sensorHelper.getMode() != null && sensorHelper.getMode() == PlayMode.MODE_FULLPLAY) {
            sensorHelper.setTargetMode(PlayMode.MODE_HALFPLAY);
            if (sensorHelper != null) {
                sensorHelper.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            updateLayout(true);
        } else {
            setResult(2);
            BipManager.getInstance(this).setReferPage();
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_detail);
        this.density = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Half height is 9/16 of the shorter screen side, but at least 180 dp. Example: 1080x1920
        // at density 3 gives 1080*9/16 = 607 by integer division, against 540 from the floor, so
        // 607; a 320-wide screen at density 2 gives 180 against 360, so 360.
        this.halfHeight = (int) Math.max((width <= height ? width : height) * 9 / 16, 180 * this.density);
        // Created before initComponents so that getPlayerHolder never returns null once fragments
        // are attached.
        sportData = new PlayerEventDispatcher();
        initComponents();
    }

    /**
     * Reverses the setup steps: the video is released, the accelerometer listener is removed, the
     * push registration from initComponents is undone, and the chat manager is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerFragment != null) {
            playerFragment.releaseVideo();
        }
        this.unregisterSensor();
        PushManager.getInstance(getApplicationContext()).unregisterApp();
        ChatMessageManager.getInstance().release();
    }

    /**
     * Volume keys hide the player controls but are still passed to super, so the volume itself
     * still changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerFragment != null
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            playerFragment.hideControllerUi();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onActivityPause(this);
        if (playerFragment != null) {
            playerFragment.onPauseFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerFragment != null) {
            playerFragment.onResumeFragment();
        }
        BaseActivity.onActivityResume(this);
    }

    /**
     * Closes the player's UDP use whenever the screen is no longer visible, not only on destroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playerFragment != null) {
            playerFragment.closeUdp();
        }
    }

}
