/*
 * Hosts video detail playback. onCreate sizes the half-screen player area, adds the player
 * fragment, starts the orientation sensor and reads the Intent, which starts a background detail
 * load. Results come back through errorHandler, after which showDetail adds or refreshes the
 * detail fragment. Episode picks go through playVideo, which sets the player item and starts a
 * PlayerStartThread. Sensor mode changes and the back key both end in updateLayoutMode, which
 * switches layout, screen orientation, fullscreen flag and controller mode together. The
 * package-private fields are the state shared with the helper listener and thread classes.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.dac2.PlayRecord;
import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.helper.OrientationSensor;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.detail.layout.CustomRatingBar;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.ui.detail.selector.ActionDialog;
import com.zalnera.androidphone.ui.detail.selector.EpisodeListDialog;
import com.zalnera.androidphone.ui.detail.sensor.OnModeChangeListener;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayStatistics;
import com.zalnera.androidphone.ui.videoplayer.PlayerListener;
import com.zalnera.player.AbstractMediaPlayer;

import java.util.ArrayList;

/**
 * 点播详情页：上方半屏播放器（VideoPlayerFragment），下方详情（ChannelDetailFragment）。
 * 详情在 DetailLoadThread 里取，播放地址由 PlayerStartThread 取，结果都经 errorHandler 回到主线程。
 * Intent: detail (ChannelInfo)，view_from，show_player（0 时全屏起播），sub_channel_vid，next。
 */
public class ChannelDetailActivity extends FragmentActivity implements OnModeChangeListener {

    /**
     * Created on the first successful showDetail; later detail results only replace its data.
     */
    ChannelDetailFragment detailFragment;
    VideoPlayerFragment playerFragment;
    OrientationSensor orientationController;
    /**
     * Receives result codes such as 1001, sent from this class and from the loader threads; its
     * queue is cleared in onDestroy.
     */
    final Handler errorHandler = new DetailMessageHandler(this);
    final PlayerListener playerEventListener = new PlayerEventListener(this);

    ChannelInfo channelInfo;
    ChannelDetail channelDetail;
    ChannelDetail subsetDetail;

    /** 1：选集播放，2：播放相关视频 */
    int playMode;
    /**
     * From the view_from extra, 0 when the extra is absent.
     */
    int viewFrom;
    boolean isLoaded;
    boolean autoPlay;
    boolean hasSiteId;
    boolean showPlayerPanel = true;
    boolean isSwitchingEpisode;
    boolean pendingPlay;
    /** 播放器先出错时置 false，详情的错误随后直接交给播放器显示 */
    boolean networkAvailable = true;
    /** 最近一次详情错误码（1001/1002/1003），-1 表示没有 */
    int episodeSeq = -1;
    /**
     * Group id of the chosen episode group, set by switchEpisode and passed to EpisodeListDialog
     * as the current selection.
     */
    int episodeIndex;

    /**
     * Vid of the program being played: the detail's vid once it is loaded, otherwise the picked
     * video's vid.
     */
    long playVid;
    /**
     * Vid of the selected episode; it starts from the sub_channel_vid extra and falls back to the
     * channel's own vid.
     */
    long subChannelVid;
    private boolean playNext;

    // 播放器事件暂存，由 DetailMessageHandler 读出交给 playerFragment
    int sourceType;
    Uri videoUri;
    long startTime;
    PlayInfo2 channelSeries;
    PlaybackState channelTag;
    PlayStatistics playStatistics;
    Class<? extends AbstractMediaPlayer> playerClass;
    String playUrl;

    View loadingView;
    View noDetailView;
    ViewGroup popupContainer;
    View collectButton;
    Dialog markDialog;
    Toast toast;
    String[] ratingLabels;

    private View videoLayout;
    private TextView errorText;
    /**
     * Player height in half-screen mode, computed once in onCreate.
     */
    private int halfHeight;
    private ShareDialog shareDialog;
    private ActionDialog actionDialog;
    /**
     * Last video handed to playVideo or playSingleVideo, null until one of them runs;
     * isCurrentVideo compares against it.
     */
    private Video currentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_detail);
        // Example: 1080x1920 at density 3 gives 1080*9/16 = 607 against 180*3 = 540, so 607. The
        // integer product is computed before it is compared with the float dp value.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // 半屏高度取短边的 9/16，不小于 180dp
        halfHeight = (int) Math.max((width <= height ? width : height) * 9 / 16, 180 * getResources().getDisplayMetrics().density);
        ratingLabels = getResources().getStringArray(R.array.detail_rating_labels);

        videoLayout = findViewById(R.id.video_layout);
        // Sets the height on the existing layout params before any layout pass; updateLayoutMode
        // later replaces the params object.
        videoLayout.getLayoutParams().height = halfHeight;
        loadingView = findViewById(R.id.detail_loading);
        noDetailView = findViewById(R.id.no_detail);
        errorText = (TextView) findViewById(R.id.no_detail_text);
        popupContainer = (ViewGroup) findViewById(R.id.popup_container);
        noDetailView.setOnClickListener(new ActionClickListener(this));

        playerFragment = new VideoPlayerFragment();
        // commit is asynchronous, so the fragment may not be attached yet when readIntent below
        // reaches updateLayoutMode.
        getSupportFragmentManager().beginTransaction().add(R.id.miniplayer, playerFragment).commit();
        playerFragment.setCallback(new PlayerCallback(this));

        // Must run before readIntent, which calls orientationController.setMode; registerSensor is
        // what creates the controller.
        registerSensor();
        readIntent(getIntent());
        BaseActivity.onActivityCreate(this);
    }

    private void readIntent(Intent intent) {
        channelInfo = (ChannelInfo) intent.getSerializableExtra("detail");
        viewFrom = intent.getIntExtra("view_from", 0);
        playNext = intent.getBooleanExtra("next", false);
        subChannelVid = ParseUtil.parseLong(intent.getStringExtra("sub_channel_vid"), 0);
        // show_player defaults to 1, so only an explicit 0 starts in full screen, and
        // updateLayoutMode(true) then forces landscape.
        orientationController.setMode(intent.getIntExtra("show_player", 1) == 0 ? PlayMode.MODE_FULLPLAY : PlayMode.MODE_HALFPLAY);
        updateLayoutMode(true);
        // Without a ChannelInfo no load starts: the handler gets 1001 and the loading view stays
        // hidden.
        if (channelInfo == null) {
            errorHandler.sendEmptyMessage(1001);
            return;
        }
        // A result of 0 or less, including the 0 default, makes the selected episode the channel
        // itself.
        if (subChannelVid <= 0) {
            subChannelVid = channelInfo.getVid();
        }
        loadingView.setVisibility(View.VISIBLE);
        new DetailLoadThread(this).start();
    }

    private void registerSensor() {
        // Guarded so the controller and its sensor listener are set up only once per activity
        // instance.
        if (orientationController == null) {
            orientationController = new OrientationSensor(this);
            SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer no sensor events arrive, and mode changes come only from
            // the back key and direct calls.
            if (sensor != null) {
                manager.registerListener(orientationController, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            orientationController.setCallback(this);
        }
    }

    private void unregisterSensor() {
        if (orientationController != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(orientationController);
        }
    }

    Context getSelfContext() {
        return this;
    }

    /**
     * Each of these getters builds a new helper bound to this activity, so every call returns a
     * fresh instance.
     */
    VideoActionListener getVideoListener() {
        return new VideoSelectListener(this);
    }

    DialogProvider getPlayerListener() {
        return new DialogProvider2(this);
    }

    DetailActionListener getCallback() {
        return new ControllerListener(this);
    }

    DetailViewCallback getEventListener() {
        return new ChannelEventListenerImpl(this);
    }

    /**
     * 详情取到后（1000/1003）建详情页；已建过则只换数据。
     */
    void showDetail() {
        // Called again after each reload; with no detail it leaves the page as it is.
        if (channelDetail == null) {
            return;
        }
        playVid = channelDetail.getVid();
        if (detailFragment == null) {
            detailFragment = ChannelDetailFragment.newInstance(channelDetail, false, 0, subChannelVid, playNext, hasSiteId);
            // commitAllowingStateLoss lets the add go through even when the result arrives after
            // the activity state was saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, detailFragment).commitAllowingStateLoss();
        } else {
            detailFragment.updateChannelData(channelDetail, false);
        }
    }

    /**
     * empty 为 true 是详情为空，false 是没有网络；点错误页重试。
     */
    void showErrorView(boolean empty) {
        errorText.setText(empty ? R.string.detail_empty : R.string.network_error);
        noDetailView.setVisibility(View.VISIBLE);
    }

    void showPlayError(int code) {
        if (playerFragment != null) {
            // 1003 maps to EPISODE_OFFLINE; every other code, such as 1001 or 1002, shows
            // DETAIL_REQUEST_ERROR.
            playerFragment.setPlayError(code == 1003 ? VideoPlayerFragment.PlayError.EPISODE_OFFLINE
                    : VideoPlayerFragment.PlayError.DETAIL_REQUEST_ERROR);
        }
    }

    void retryPlay() {
        noDetailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Clears the last error code and the player-failed flag so the next load's errors are
        // handled afresh.
        episodeSeq = -1;
        networkAvailable = true;
        new DetailLoadThread(this).start();
    }

    boolean isCurrentVideo(Video video) {
        // Both vid and title must match; a video with a null title never counts as current.
        return video != null && currentVideo != null && video.getVid() == currentVideo.getVid()
                && video.title != null && video.title.equals(currentVideo.title);
    }

    /**
     * 播放选中的一集：第三方来源先问用户用哪里打开，其余交给播放器取地址起播。
     */
    void playVideo(Video video, View v, boolean force) {
        if (video == null) {
            return;
        }
        // 不强制时正在播的这一集不重新取地址：播放器准备好了（onPrepared）就开播
        if (!force && isCurrentVideo(video)) {
            playerFragment.resumePlayback();
            return;
        }
        if (video.isVirtual()) {
            showVirtualDialog(video);
            return;
        }
        currentVideo = video;
        // 播放器记下节目和这一集（前贴片按它们请求），并经 onVideoChanged 让详情选中这一集
        playerFragment.setPlayItem(new PlayItem(channelDetail != null ? channelDetail : channelInfo, video));
        // playVid follows the program while subChannelVid follows the episode, so with a loaded
        // detail they can differ, e.g. program 100 and episode 105.
        playVid = channelDetail != null ? channelDetail.getVid() : video.getVid();
        subChannelVid = video.getVid();
        // Pauses whatever is playing, streamed or downloaded, before the new address is fetched.
        if (playerFragment != null && (playerFragment.isVideoPlaying() || playerFragment.isDownloadPlaying())) {
            playerFragment.pauseVideo();
        }
        new PlayerStartThread(this).start();
    }

    /**
     * 播放相关视频（非本剧集）：只换播放，不换详情。
     */
    void playSingleVideo(Video video) {
        if (video == null) {
            return;
        }
        // Unlike playVideo, no PlayItem is set and playback is not paused first; both vids become
        // the related video's vid.
        currentVideo = video;
        playVid = video.getVid();
        subChannelVid = video.getVid();
        new PlayerStartThread(this).start();
    }

    private void showVirtualDialog(Video video) {
        // The same record and intent are shared by the listeners of both buttons.
        PlayRecord record = new PlayRecord();
        Intent intent = new Intent();
        new AlertDialog.Builder(this)
                .setTitle(video.title)
                .setMessage(R.string.detail_virtual_open)
                .setPositiveButton(R.string.detail_virtual_app, new VideoOpenClickListener(this, video, intent, record))
                .setNegativeButton(R.string.detail_virtual_web, new PlayDialogClickListener(this, record, intent, video))
                .show();
    }

    void launchCategoryWeb(PlayRecord record, Intent intent, String url) {
        Intent web = new Intent(this, CategoryWebActivity.class);
        // The URL travels in the Caption's hint; its text is the program title, or empty before
        // the detail loads.
        Caption caption = new Caption();
        caption.hint = url;
        caption.setText(channelDetail != null ? channelDetail.getTitle() : "");
        web.putExtra("_type", caption);
        startActivity(web);
        DacReporter.create(getApplicationContext()).send(record);
    }

    /**
     * 按 WiFi 自动播放的设置决定是否起播；WiFi 下关了自动播放则提示。
     */
    void autoPlayByNetwork(Context context) {
        // On mobile data, or on Wi-Fi with autoplay enabled, nothing happens and playback
        // continues.
        if (NetworkUtils.isWifiNetwork(context) && !ConfigUtil.isWifiAutoplayEnabled(context)) {
            playerFragment.pauseVideo();
            playerFragment.setPlayError(VideoPlayerFragment.PlayError.WIFI_NOT_ALLOW);
        }
    }

    /**
     * 切换剧集分组（如不同来源）：在后台线程填好视频列表，1004 回来再交给详情页。
     */
    void switchEpisode(VideoGroup group) {
        if (group == null || channelDetail == null || isSwitchingEpisode) {
            return;
        }
        // Set before the work is queued; while it is true, further calls return at once, so
        // repeated taps start no second load.
        isSwitchingEpisode = true;
        episodeIndex = group.groupId;
        loadingView.setVisibility(View.VISIBLE);
        ThreadPool.add(new VideoListRunnable(this, group));
    }

    void onSerialsLoaded(ArrayList<Video> videos) {
        loadingView.setVisibility(View.GONE);
        // A null or empty result keeps the current episode list; only the loading view is hidden.
        if (videos == null || videos.isEmpty()) {
            return;
        }
        // Replaces the contents of the detail's own list, not the list object, then pushes the
        // detail to the fragment.
        channelDetail.getVideos().clear();
        channelDetail.getVideos().addAll(videos);
        if (detailFragment != null) {
            detailFragment.updateChannelData(channelDetail, false);
        }
    }

    Dialog showEpisodeDialog() {
        if (channelDetail == null) {
            return null;
        }
        // Returns null without a detail; otherwise the dialog is already showing when it is
        // returned.
        Dialog dialog = new EpisodeListDialog(this, channelDetail.getAdItems(), episodeIndex, new DetailDataCallback(this));
        dialog.show();
        return dialog;
    }

    /**
     * 收藏/取消收藏当前剧集。
     */
    void onCollectClick(View v) {
        if (channelDetail == null) {
            return;
        }
        SyncDataManager manager = SyncDataManager.getInstance(getApplicationContext());
        // Favorites are keyed by the vid as a decimal string, e.g. vid 123 becomes "123".
        String id = channelDetail.getVid() + "";
        // Toggles: a synced favorite is removed, otherwise it is added; the icon changes only when
        // the clicked view is an ImageView.
        if (manager.isFavoriteSynced(id)) {
            manager.removeFavorite(id);
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(R.drawable.collect_new);
            }
            Toast.makeText(this, R.string.detail_collect_cancel, Toast.LENGTH_SHORT).show();
        } else {
            manager.addFavorite(channelDetail, channelDetail.getVid());
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(R.drawable.collected_new);
            }
            Toast.makeText(this, R.string.detail_collect_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在详情区上方滑入一个面板（选集、下载、相关推荐等）。
     */
    void showPopupView(View v) {
        if (v == null) {
            return;
        }
        // Only one panel is shown at a time, so any previous one is removed first.
        popupContainer.removeAllViews();
        // A view can have only one parent, and addView would throw if v were still attached
        // elsewhere.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        v.setVisibility(View.VISIBLE);
        popupContainer.addView(v);
        popupContainer.setVisibility(View.VISIBLE);
        // Y moves from one parent height (1f) to 0, so the panel slides up from the bottom over
        // 300 ms.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        anim.setDuration(300);
        v.startAnimation(anim);
    }

    void hidePopupView(View v) {
        // No-op when no panel is showing; the reverse slide hands its end to AnimationEndListener.
        if (v == null || popupContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        anim.setDuration(300);
        anim.setAnimationListener(new AnimationEndListener(this, v));
        v.startAnimation(anim);
    }

    void showShareDialog() {
        if (channelDetail == null) {
            return;
        }
        // currentVideo is null until playVideo or playSingleVideo has set it.
        ShareContent content = new ShareContent(this, channelDetail, currentVideo);
        shareDialog = new ShareDialog(this, content, new ShareResultListener(this));
        shareDialog.show();
    }

    /**
     * 评分框：拖星显示评语，提交走 RatingClickListener。position 2（电影简介）给出所评的 vid，
     * 其余（简介面板的评分按钮给 0）评的是本页的节目。
     */
    void showRatingDialog(int position, long channelId) {
        markDialog = new Dialog(this, R.style.detail_dialog);
        markDialog.setContentView(R.layout.detail_mark_dialog);
        TextView ratingText = (TextView) markDialog.findViewById(R.id.mark_text);
        CustomRatingBar bar = (CustomRatingBar) markDialog.findViewById(R.id.mark_bar);
        bar.setRatingListener(new TextViewSelectListener(this, ratingText));
        // Example: position 2 with channelId 55 rates 55; position 0 with a loaded detail of vid 9
        // rates 9; with no detail, channelId is used for any position.
        markDialog.findViewById(R.id.mark_submit).setOnClickListener(new RatingClickListener(this,
                position == 2 || channelDetail == null ? channelId : channelDetail.getVid()));
        markDialog.findViewById(R.id.mark_cancel).setOnClickListener(new DismissClickListener(this));
        markDialog.show();
    }

    /**
     * 播放器投屏按钮：选一个 DLNA 设备。
     */
    void showSettingsDialog() {
        // Passes null as the cloud play id when there is no player fragment.
        actionDialog = new ActionDialog(this, new DmcSelectionListener(this), playerFragment == null ? null : playerFragment.getCloudPlayId());
        actionDialog.show();
    }

    /**
     * 按 orientationController 当前模式摆放播放器：全屏横屏铺满，半屏竖屏取 halfHeight。
     */
    void updateLayoutMode(boolean updateOrientation) {
        if (orientationController.getMode() == PlayMode.MODE_FULLPLAY) {
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // updateOrientation true, or no sensor reading yet (-1), forces landscape; otherwise
            // the orientation the sensor last reported is kept.
            setRequestedOrientation(updateOrientation || orientationController.currentOrientation == -1
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientationController.currentOrientation);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, halfHeight));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Keep-screen-on is added in both modes and is never cleared here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerFragment != null) {
            // The controller mode always mirrors the layout mode.
            playerFragment.setControllerMode(orientationController.getMode() == PlayMode.MODE_FULLPLAY
                    ? MediaControllerBase.ControllerMode.FULL : MediaControllerBase.ControllerMode.HALF);
        }
    }

    @Override
    public void onModeChanged(SensorEvent event, PlayMode mode) {
        // Sensor mode changes are ignored when there is no player or while isCastDisabled or
        // isVirtualShown is true.
        if (playerFragment != null && !playerFragment.isCastDisabled() && !playerFragment.isVirtualShown()) {
            if (mode == PlayMode.MODE_HALFPLAY) {
                // Going to half screen hides the player's ad first.
                playerFragment.hideAd();
            }
            if (detailFragment != null) {
                detailFragment.dismissDialogs();
            }
            orientationController.setMode(mode);
            // false keeps the sensor-reported orientation when entering full screen.
            updateLayoutMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        // 先关面板，再退出全屏，最后才关页面
        if (popupContainer.getVisibility() == View.VISIBLE && popupContainer.getChildCount() > 0) {
            hidePopupView(popupContainer.getChildAt(0));
        } else if (orientationController.getMode() == PlayMode.MODE_FULLPLAY) {
            orientationController.setMode(PlayMode.MODE_HALFPLAY);
            // The pending orientation is set to portrait, then updateLayoutMode(true) applies
            // portrait and the half height.
            orientationController.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateLayoutMode(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录回来刷新播放器和评论栏的登录状态
        if (playerFragment != null && requestCode == 801) {
            playerFragment.loginAndRefresh();
        }
        // Unlike the player refresh, which runs only for request code 801, the detail refresh runs
        // for every result.
        if (detailFragment != null) {
            detailFragment.refreshLoginState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player lifecycle is forwarded by hand: resume after the activity resumes, pause after
        // the activity pauses.
        if (playerFragment != null) {
            playerFragment.onResumeFragment();
        }
        BaseActivity.onActivityResume(this);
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so results from loader threads that are still waiting do
        // not touch the destroyed views.
        errorHandler.removeCallbacksAndMessages(null);
        if (playerFragment != null) {
            playerFragment.releaseVideo();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        // Stops sensor callbacks; without this the listener would stay registered with the sensor
        // service.
        unregisterSensor();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the slide-right animations.
        overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
    }
}
