/*
 * Hosts a video player above a two-page pager and switches between half-screen portrait and
 * full-screen landscape playback. onCreate builds the views, the player fragment and the
 * accelerometer-driven OrientationSensor. readIntent then parses the extras, applies the starting
 * mode and starts a background load of the collection. When the load succeeds, setupPager builds
 * the pages and playNext hands the player a PlayItem for the chosen programme; when it fails, the
 * error view offers a retry. The intent and the back key both set a target mode on
 * orientationController, and updateLayout applies that mode to the layout, the window flags and
 * the player controller.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.OrientationSensor;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

/**
 * 独唱成名详情页：上方半屏播放器，下方两页（活动网页，以及直播时的聊天或点播时的评论）。
 * Intent: vid（节目 id，字符串或长整数），sid（合集 id），type（"live" 时第二页为聊天），
 * view_from，show_player（0 时全屏起播）。
 * 合集由 ChannelDetailLoader 在后台取，结果经 PlayHandler 回到主线程。
 */
public class SensationDetailActivity extends FragmentActivity {

    VideoPlayerFragment playerFragment;
    OrientationSensor orientationController;
    DetailPagerAdapter pagerAdapter;
    ChatMessageManager chatManager;
    /**
     * Loader results reach the main thread through this handler, and onDestroy drops any of its
     * pending messages.
     */
    final Handler handler = new PlayHandler(this);

    /** 加载成功的合集，失败时为 null */
    ChannelDetail detailInfo;
    /** 要播放的节目；合集里找不到时为 0，此时播合集的第一个 */
    long vid;
    /** 合集里找到了指定的节目 */
    boolean loaded;

    /**
     * Collection id parsed from the intent and passed to every ChannelDetailLoader this screen
     * starts.
     */
    private long sid;
    private String type;
    private int viewFrom;
    /**
     * Player height in half-screen mode. It is fixed once in onCreate and reapplied each time
     * updateLayout returns to half mode.
     */
    private int halfHeight;
    private View videoLayout;
    private View contentLayout;
    private View loadingView;
    private View noDetailView;
    private ViewPager pager;

    /**
     * Sets up the views and the player before reading the intent, because readIntent immediately
     * applies a layout mode and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensation_detail);
        // Both metrics are read so the shorter side is used whatever the current orientation. For
        // example, 1080x1920 at density 3 gives max(1080*9/16 = 607, 540) = 607 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // 半屏高度取短边的 9/16，不小于 180dp
        halfHeight = (int) Math.max((width <= height ? width : height) * 9 / 16, 180 * getResources().getDisplayMetrics().density);

        videoLayout = findViewById(R.id.video_layout);
        // The player starts at half height until updateLayout applies the requested mode.
        videoLayout.getLayoutParams().height = halfHeight;
        contentLayout = findViewById(R.id.content);
        loadingView = findViewById(R.id.detail_loading);
        noDetailView = findViewById(R.id.no_detail);
        noDetailView.setOnClickListener(new DetailClickListener(this));
        pager = (ViewPager) findViewById(R.id.pager);

        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.miniplayer, playerFragment).commit();
        playerFragment.setCallback(new PlayerCallback(this));
        playerFragment.setCallback(new DetailDataCallback(this));

        // The chat manager is shared through getInstance; this screen sets itself as its listener
        // and releases it in onDestroy.
        chatManager = ChatMessageManager.getInstance();
        chatManager.setMessageListener(new DetailStringCallback(this));

        // The sensor controller must exist before readIntent, which sets its target mode and calls
        // updateLayout. updateLayout also uses playerFragment, which is created above.
        registerSensor();
        readIntent(getIntent());
        BaseActivity.onActivityCreate(this);
    }

    /**
     * Parses the extras into fields, picks the starting mode, applies it with a forced
     * orientation, then starts the collection load.
     */
    private void readIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // vid 和 sid 有的调用方给字符串，有的给长整数
        vid = extras == null || extras.get("vid") == null ? 0 : ParseUtil.parseLong(String.valueOf(extras.get("vid")), 0);
        sid = extras == null || extras.get("sid") == null ? 0 : ParseUtil.parseLong(String.valueOf(extras.get("sid")), 0);
        type = intent.getStringExtra("type");
        viewFrom = intent.getIntExtra("view_from", 0);
        // show_player defaults to 1, so only an explicit 0 starts in full-screen mode.
        orientationController.setTargetMode(intent.getIntExtra("show_player", 1) == 0 ? PlayMode.MODE_FULLPLAY : PlayMode.MODE_HALFPLAY);
        updateLayout(true);
        loadDetail();
    }

    /**
     * Shows the loading view and starts a new loader thread. The retry from the error page comes
     * back here, so each failure can be retried any number of times.
     */
    private void loadDetail() {
        loadingView.setVisibility(View.VISIBLE);
        noDetailView.setVisibility(View.GONE);
        new ChannelDetailLoader(this, this, sid, vid).start();
    }

    /**
     * The null check keeps a second call from creating a second controller. On a device with no
     * accelerometer the controller still exists, so mode handling keeps working without sensor
     * input.
     */
    private void registerSensor() {
        if (orientationController == null) {
            orientationController = new OrientationSensor(this);
            SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                manager.registerListener(orientationController, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            orientationController.setCallback(new ModeChangeListener(this));
        }
    }

    /**
     * Unregisters the controller from every sensor it listens to.
     */
    private void unregisterSensor() {
        if (orientationController != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(orientationController);
        }
    }

    /**
     * 点击错误页重新加载
     */
    final void retry() {
        loadDetail();
    }

    /**
     * 加载结束：成功时显示下方内容，失败时显示错误页
     */
    final void switchContentView(boolean success) {
        // The loading view is hidden on both outcomes; exactly one of content and error view is
        // shown.
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(success ? View.VISIBLE : View.GONE);
        noDetailView.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    /**
     * 合集加载成功后建下方两页并起播
     */
    final void setupPager() {
        // The pager is given the requested vid, or the first programme's id when none was
        // requested, and playback starts at once.
        long videoId = vid > 0 ? vid : firstVideoId();
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager(), "live".equals(type), videoId);
        pager.setAdapter(pagerAdapter);
        playNext(true);
    }

    /**
     * Returns 0 when the collection is missing or has no programmes.
     */
    private long firstVideoId() {
        if (detailInfo != null && detailInfo.getVideos() != null && !detailInfo.getVideos().isEmpty()) {
            return detailInfo.getVideos().get(0).vid;
        }
        return 0;
    }

    /**
     * 播放合集里的指定节目，找不到时播第一个
     */
    final void playNext(boolean autoPlay) {
        // Without a loaded, non-empty collection there is nothing to play, so the player is left
        // untouched.
        if (detailInfo == null || detailInfo.getVideos() == null || detailInfo.getVideos().isEmpty()) {
            return;
        }
        ArrayList<Video> videos = detailInfo.getVideos();
        // Index defaults to the first programme. With vids [11, 22, 33], vid 22 gives index 1,
        // while vid 0 or 44 gives index 0.
        int index = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).vid == vid) {
                index = i;
                break;
            }
        }
        PlayItem playItem = new PlayItem(videos, index);
        // view_from travels to the player as text; view_from 3 becomes "3".
        playItem.channelType = String.valueOf(viewFrom);
        playerFragment.setPlayItem(playItem);
        if (autoPlay) {
            playerFragment.resumePlayback();
        }
    }

    /**
     * Player errors are only logged; playback state and layout are left as they are.
     */
    final void handlePlayerError(int errorCode) {
        LogUtils.error("sensation detail player error: " + errorCode);
    }

    /**
     * 横竖屏切换前关掉输入框
     */
    final void releaseResources() {
        // Acts only when the second page's view is a BubbleChatView, which is the chat case, and
        // closes its input dialog if open.
        if (pagerAdapter != null && pagerAdapter.detailFragment != null && pagerAdapter.detailFragment.getView() instanceof BubbleChatView) {
            CommentInputDialog dialog = ((BubbleChatView) pagerAdapter.detailFragment.getView()).dialog;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 应用目标模式：全屏时播放器占满并横屏，半屏时回到竖屏
     */
    final void updateLayout(boolean updateOrientation) {
        // Applies the controller's target mode. A target that is neither full nor half leaves the
        // layout alone and only refreshes the keep-on flag and the controller mode.
        PlayMode target = orientationController.getTargetMode();
        if (target == PlayMode.MODE_FULLPLAY) {
            orientationController.setMode(target);
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A forced update, or an unknown sensor orientation (-1), uses plain landscape;
            // otherwise the orientation the sensor last reported is kept.
            setRequestedOrientation(updateOrientation || orientationController.currentOrientation == -1
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientationController.currentOrientation);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (target == PlayMode.MODE_HALFPLAY) {
            orientationController.setMode(target);
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, halfHeight));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The screen stays on in both modes while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reads getMode after setMode above, so the controller style matches the mode just
        // applied.
        playerFragment.setControllerMode(orientationController.getMode() == PlayMode.MODE_FULLPLAY
                ? MediaControllerBase.ControllerMode.FULL : MediaControllerBase.ControllerMode.HALF);
    }

    @Override
    public void onBackPressed() {
        // 全屏时先回到半屏
        if (orientationController.getMode() == PlayMode.MODE_FULLPLAY) {
            orientationController.setTargetMode(PlayMode.MODE_HALFPLAY);
            // updateLayout(true) then requests portrait at once, without waiting for the sensor.
            orientationController.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateLayout(true);
        } else {
            super.onBackPressed();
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
     * The shared pause hook runs before the player pauses, mirroring onResume, where the player
     * resumes first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onActivityPause(this);
        if (playerFragment != null) {
            playerFragment.onPauseFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending loader results so they cannot touch views after destruction; then the
        // video, the sensor listener and the chat manager are released.
        handler.removeCallbacksAndMessages(null);
        if (playerFragment != null) {
            playerFragment.releaseVideo();
        }
        unregisterSensor();
        chatManager.release();
    }
}
