package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmu.DanmuApi;
import com.zalnera.androidphone.danmuv2.cache.DanmuContainer;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(NubiaTestRunner.class)
public class ControlBarLayoutTest {

    /**
     * The full-screen episode list: picking another episode plays it; a tap on the picture then shows the
     * title, time and buttons that play start hid, and a quick swipe skips 15 s from where it plays.
     */
    @Test
    public void episodePickedFromTheListPlays() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);

        activity.findViewById(R.id.player_select).performClick();
        AdapterView<?> list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item.getTag() instanceof Video && ((Video) item.getTag()).getVid() == 20032) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
            }
        }
        for (int i = 0; i < 50 && !(video.isPlaying() && video.getVideo().getVid() == 20032); i++) {
            VideoPlayerFragmentTest.idle();
        }

        assertEquals(20032, video.getVideo().getVid());
        assertTrue(video.isPlaying());

        View picture = activity.findViewById(R.id.player_gesture_view);
        assertFalse(activity.findViewById(R.id.player_title).isShown());
        touch(picture, 0.5f, 0.5f, 50);
        VideoPlayerFragmentTest.idle();
        assertTrue(activity.findViewById(R.id.player_title).isShown());
        assertTrue(activity.findViewById(R.id.player_time_left).isShown());
        assertTrue(activity.findViewById(R.id.player_select).isShown());

        int from = video.getCurrentPosition();
        touch(picture, 0.25f, 0.75f, 100);
        VideoPlayerFragmentTest.idle();
        int skipped = video.getCurrentPosition() - from;
        assertTrue(String.valueOf(skipped), skipped >= 14000 && skipped < 20000);
    }

    /** A slow upward drag at the right edge of the picture, a fraction of a percent each move, turns the volume up. */
    @Test
    public void slowDragAtTheRightEdgeTurnsTheVolumeUp() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        View picture = activity.findViewById(R.id.player_gesture_view);
        touch(picture, 0.5f, 0.5f, 50);
        VideoPlayerFragmentTest.idle();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        long down = android.os.SystemClock.uptimeMillis();
        float x = picture.getWidth() * 0.9f, y = picture.getHeight() * 0.9f;
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 80; i++) {
            picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 200 + i * 20, MotionEvent.ACTION_MOVE, x, y - i, 0));
        }
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, y - 80, 0));

        int after = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(before + " -> " + after, after >= before + 3);
    }

    /** A TV station's live stream shows its time on the controls as clock times, not as nothing. */
    @Test
    public void stationLiveShowsClockTimes() throws Exception {
        VideoPlayerFragmentTest.onWifiWithP2P();
        ScheduleItem station = new ScheduleItem();
        station.setVid(30101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("video", station);
        Activity page = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) page.findViewById(R.id.player_video_view);
        TextView left = (TextView) page.findViewById(R.id.player_time_left);
        TextView right = (TextView) page.findViewById(R.id.player_time_right);
        for (int i = 0; i < 60 && !(video.isPlaying() && left.length() > 0); i++) {
            VideoPlayerFragmentTest.idle();
        }

        assertTrue(video.isLive());
        assertTrue("[" + left.getText() + "]", left.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue("[" + right.getText() + "]", right.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    /** A touch on the view from fromX to toX of its width, lifted after the given milliseconds. */
    public static void touch(View view, float fromX, float toX, long millis) {
        long down = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() * fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, view.getWidth() * (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, view.getWidth() * toX, y, 0));
    }

    /**
     * The play answer switches danmu on, so the full-screen controls offer the danmu button, shown as on; the
     * button turns danmu off and on again; the episode's danmu on the server reach the player's danmu; a danmu sent
     * from the player's send dialog reaches the server, whose danmu list of the video then lists it.
     */
    @Test
    public void danmuShowsAndASentOneIsListedByTheServer() throws Exception {
        Context app = VipActivityTest.login("demo", "demo123");
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 30 && activity.findViewById(R.id.player_danmubtn).getVisibility() != View.VISIBLE; i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertEquals(com.zalnera.androidphone.danmu.DanmuSwitch.ON, video.getDanmuSwitch());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_danmubtn).getVisibility());
        activity.findViewById(R.id.player_danmubtn).performClick();
        assertEquals(com.zalnera.androidphone.danmu.DanmuSwitch.OFF, video.getDanmuSwitch());
        assertEquals(View.GONE, activity.findViewById(R.id.player_danmu_view).getVisibility());
        activity.findViewById(R.id.player_danmubtn).performClick();
        assertEquals(com.zalnera.androidphone.danmu.DanmuSwitch.ON, video.getDanmuSwitch());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_danmu_view).getVisibility());
        // the server holds "开船了!" at 12 s of the first episode: the player loads the segment it plays
        DanmuContainer loaded = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "playerFragment"), "danmuController"), "container");
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 30 && !shown.contains("开船了!"); i++) {
            VideoPlayerFragmentTest.idle();
            Collection<BaseDanmu> range = loaded.getInRange(0, 300000);
            for (BaseDanmu danmu : range == null ? new ArrayList<BaseDanmu>() : range) {
                shown.add(ReflectionHelpers.<String>getField(danmu, "text"));
            }
        }
        assertTrue(shown.toString(), shown.contains("开船了!"));
        // the send dialog takes one danmu each 10 s of the phone's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.findViewById(R.id.player_danmu_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = "弹幕 " + System.nanoTime();
        ((TextView) dialog.findViewById(R.id.reply_edit)).setText(content);
        dialog.findViewById(R.id.replybtn).performClick();

        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < 30 && !listed.contains(content); i++) {
            VideoPlayerFragmentTest.idle();
            listed.clear();
            DanmakuResult result = DanmuApi.fetchDanmu(app, false, 0, video.getVideo().getVid(), false, false).result;
            for (DanmakuItem item : result == null ? new ArrayList<DanmakuItem>() : result.items) {
                listed.add(item.content);
            }
        }
        assertTrue(listed.toString(), listed.contains(content));
    }

    private static AdapterView<?> find(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
