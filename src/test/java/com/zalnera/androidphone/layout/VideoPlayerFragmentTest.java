package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.utils.NavigationHelper;
import com.zalnera.player.VRVideoPlayer;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FeedbackActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.TVListActivityTest;

import java.time.Duration;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The full-screen player as the app's routes open it (VideoPlayerFragmentActivity with the extras of
 * NavigationHelper and the history list), against the stand-in server and the media SDK stand-ins.
 */
@RunWith(NubiaTestRunner.class)
public class VideoPlayerFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A title opened by id: its detail comes from the server and its first episode is picked; the
     * streaming SDK gets its play address from the play-URL API on the P2P engine's local port, and the player
     * plays it with the episode's duration.
     */
    @Test
    public void titlePlaysItsFirstEpisodeFromThePlayUrlApi() throws Exception {
        VideoPlayerFragmentActivity activity = playTitle(10003);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);

        assertEquals(20031, video.getVideo().getVid());
        assertTrue(video.isPlaying());
        assertEquals(2700000, video.getDuration());
        assertTrue(video.getPlayUrl(), video.getPlayUrl().startsWith("http://127.0.0.1:"));
    }

    /**
     * A title with no play: the player's error view shows the error code, and tapping it opens the
     * feedback page with that code; its 返回 leaves the player as Back does.
     */
    @Test
    public void playErrorOpensFeedbackWithItsCode() throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(99999);
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("videoPlayer_ChannelInfo", info));
        ViewGroup error = (ViewGroup) activity.findViewById(R.id.player_error_container);
        for (int i = 0; i < 50 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        TextView code = (TextView) error.findViewById(R.id.error_text);
        String errorCode = code.getText().toString().replaceAll("[^0-9]", "");
        code.performClick();

        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(errorCode, feedback.getStringExtra("errorcode"));

        error.findViewById(R.id.error_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A VR tile with "VR full screen only" set opens the full-screen player, which plays it with the VR player. */
    @Test
    public void vrTilePlaysInTheVrPlayer() throws Exception {
        ConfigUtil.setP2PPlaymode(context, "1");
        PlayerPreferences.setVrFullscreenOnly(context, true);
        // the VR player plays through the device's player, which here knows any stream as 24 minutes long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1440000, 0));
        ChannelItem tile = new ChannelItem();
        tile.target = "native";
        tile.link = "app://aph.ixraren.com/v4/player/halfscreen?type=vod&vid=10005&activity=vr";
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NavigationHelper.navigate(home, tile, 0);

        VideoPlayerFragmentActivity activity = open(shadowOf(home).getNextStartedActivity());
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }

        assertTrue(video.isPlaying());
        assertEquals(VRVideoPlayer.class, video.playerClass);
    }

    /** A radio title (channel type 211118) plays with the radio controller, audio only. */
    @Test
    public void radioTitlePlaysWithTheRadioController() throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(10001);
        info.setType("211118");
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("videoPlayer_ChannelInfo", info));

        assertTrue(activity.findViewById(R.id.player_controller).findViewById(R.id.radio_player_btn) != null);
        assertTrue(((ChannelVideoView) activity.findViewById(R.id.player_video_view)).isAdShowing());
    }

    /** On a mobile network, with mobile auto-play off, the player asks before it loads anything; a tap on the prompt plays. */
    @Test
    public void mobileNetworkAsksBeforePlayingAndPlaysOnTap() throws Exception {
        ConfigUtil.setP2PPlaymode(context, "1");
        network(ConnectivityManager.TYPE_MOBILE);
        ChannelInfo info = new ChannelInfo();
        info.setVid(10003);
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("videoPlayer_ChannelInfo", info));
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        assertEquals(null, video.getVideo());

        continueOnMobile(activity);
        assertEquals(20031, video.getVideo().getVid());
    }

    /**
     * On a mobile network the match page's player asks before it plays, and nothing else opens over the
     * page; a tap on the prompt plays the match's highlight.
     */
    @Test
    public void matchPageOnMobileAsksThenPlaysOnTap() throws Exception {
        ConfigUtil.setP2PPlaymode(context, "1");
        network(ConnectivityManager.TYPE_MOBILE);
        Intent intent = TVListActivityTest.route("app://aph.ixraren.com/v4/player/halfscreen?type=live&csid=101&activity=sports",
                LiveDetailActivity.class);
        LiveDetailActivity page = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        ViewGroup error = (ViewGroup) page.findViewById(R.id.player_error_container);
        for (int i = 0; i < 30 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());

        continueOnMobile(page);
        assertEquals(20001, ((ChannelVideoView) page.findViewById(R.id.player_video_view)).getVideo().getVid());
    }

    /** The player shows the mobile-network prompt; a tap on it ("tap to continue") plays. */
    private void continueOnMobile(android.app.Activity screen) throws InterruptedException {
        ViewGroup error = (ViewGroup) screen.findViewById(R.id.player_error_container);
        assertEquals(context.getString(R.string.player_error_wifi_not_allow), ((TextView) error.getChildAt(0)).getText());
        error.getChildAt(0).performClick();
        ChannelVideoView video = (ChannelVideoView) screen.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }
        assertTrue(video.isPlaying());
    }

    /** Dragging the controller's seek bar to half seeks to half; its play button then pauses and resumes. */
    @Test
    public void controllerSeeksPausesAndResumes() throws Exception {
        Uri file = Uri.parse("file:///sdcard/Movies/walk.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, file), new ShadowMediaPlayer.MediaInfo(120000, 0));
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("playlink", file.toString()));
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.player_seekbar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertTrue(String.valueOf(video.getCurrentPosition()), Math.abs(video.getCurrentPosition() - 60000) < 2000);

        View play = activity.findViewById(R.id.player_play);
        play.performClick();
        assertFalse(video.isPlaying());
        play.performClick();
        assertTrue(video.isPlaying());
    }

    /** A play address that cannot be opened, with an extension or without one, shows the play error. */
    @Test
    public void badPlayAddressShowsThePlayError() throws Exception {
        for (String link : new String[] {"file:///sdcard/Movies/gone.mp4", "file:///sdcard/Movies/gone"}) {
            VideoPlayerFragmentActivity activity = open(new Intent().putExtra("playlink", link));
            ViewGroup error = (ViewGroup) activity.findViewById(R.id.player_error_container);
            for (int i = 0; i < 30 && error.getVisibility() != View.VISIBLE; i++) {
                idle();
            }

            assertEquals(link, View.VISIBLE, error.getVisibility());
            assertFalse(link, ((ChannelVideoView) activity.findViewById(R.id.player_video_view)).isPlaying());
        }
    }

    /** An episode opened with its title (as the history list and detail page hand it on) is recorded in the play history. */
    @Test
    public void episodePlayedIsRecordedInHistory() throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(10005);
        info.setTitle("Star Garden");
        Video episode = new Video();
        episode.setVid(20052);
        episode.setTitle("第2话");
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("videoPlayer_ChannelInfo", info).putExtra("videoPlayer_Video", episode));
        // its stream is fetched in the background; wait for it here, as a player it opens after this test would take the next test's
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }

        assertEquals(20052, new PlayHistoryManager(context).getRecordsByVid(10005).get(0).video.getVid());
    }

    /** A video opened from the local video list plays to its end, then the next one in the list plays. */
    @Test
    public void localVideoPlaysOnToTheNextInTheList() throws Exception {
        Robolectric.setupContentProvider(LocalVideos.class, "media");
        for (String path : new String[] {LocalVideos.FIRST, LocalVideos.NEXT}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LocalVideos.FIRST)).putExtra("local_video_id", 2L).putExtra("view_from", -1);
        VideoPlayerFragmentActivity activity = open(intent);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            idle();
        }
        assertEquals(LocalVideos.FIRST, video.getPlayUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            idle();
        }
        assertEquals(LocalVideos.NEXT, video.getPlayUrl());
        assertTrue(video.isPlaying());
    }

    /** A downloaded video's cloud-history sync, stopped when its playback stops, starts again when it plays again. */
    @Test
    public void cloudHistorySyncStartsAgainWhenPlaybackStartsAgain() throws Exception {
        VideoPlayerFragmentActivity activity = openDownload("/sdcard/Movies/walk.mp4");
        VideoPlayerFragment fragment = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        video.setLocalPlay(true);
        video.play();
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            idle();
        }
        Timer first = fragment.cloudHistoryTimer;
        assertNotNull(first);

        video.play();
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            idle();
        }
        assertTrue(video.isPlaying());
        assertNotNull(fragment.cloudHistoryTimer);
        assertNotSame(first, fragment.cloudHistoryTimer);
    }

    /** A downloaded video played to its end leaves its length, in seconds as the cloud history keeps it, as the position to report. */
    @Test
    public void downloadPlayedToItsEndReportsItsLengthInSeconds() throws Exception {
        VideoPlayerFragmentActivity activity = openDownload("/sdcard/Movies/walk.mp4");
        VideoPlayerFragment fragment = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            idle();
        }
        fragment.duration = 120;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        idle();
        assertEquals(120, fragment.elapsedBeforePause);
    }

    /** A live schedule item given no programme info keeps its title. */
    @Test
    public void liveScheduleTakesNoProgramInfo() throws Exception {
        VideoPlayerFragmentActivity activity = open(new Intent().putExtra("playlink", "file:///sdcard/Movies/walk.mp4"));
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        ScheduleItem live = new ScheduleItem(101);
        live.setTitle("Harbour FC vs River United");
        video.playLive(live, "1", null);

        video.updateProgramInfo(null);
        assertEquals("Harbour FC vs River United", live.getTitle());
    }

    /** The device's media store, as LocalVideoProvider reads it: newest first. */
    public static class LocalVideos extends android.content.ContentProvider {
        static final String FIRST = "/sdcard/Movies/harbour.mp4";
        static final String NEXT = "/sdcard/Movies/market.mp4";

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id", "_data", "duration"});
            cursor.addRow(new Object[] {2L, FIRST, 10000});
            cursor.addRow(new Object[] {1L, NEXT, 10000});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the player on a downloaded two-minute video at path. */
    private VideoPlayerFragmentActivity openDownload(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("file://" + path)), new ShadowMediaPlayer.MediaInfo(120000, 0));
        DownloadInfo download = new DownloadInfo();
        download.mFileName = path;
        download.mTitle = "Walk";
        return open(new Intent().putExtra("videoPlayer_DownloadInfo", download));
    }

    private VideoPlayerFragmentActivity open(Intent extras) {
        Intent intent = new Intent(extras).setClass(context, VideoPlayerFragmentActivity.class);
        return Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
    }

    /** The full-screen player opened for a title, on Wi-Fi with the P2P engine, polled until it plays. */
    public static VideoPlayerFragmentActivity playTitle(long vid) throws InterruptedException {
        onWifiWithP2P();
        ChannelInfo info = new ChannelInfo();
        info.setVid(vid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class)
                .putExtra("videoPlayer_ChannelInfo", info);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }
        return activity;
    }

    /** Requests allowed, Wi-Fi, and the P2P play mode that the start-up config sets. */
    public static void onWifiWithP2P() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConfigUtil.setP2PPlaymode(RuntimeEnvironment.getApplication(), "1");
        network(ConnectivityManager.TYPE_WIFI);
    }

    private static void network(int type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Lets the app's threads and half a second of the main looper run. */
    public static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
