package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmu.DanmuApi;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(NubiaTestRunner.class)
public class ControlBarLayoutTest {

    /** The full-screen episode list (job 35): picking another episode plays it. */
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
    }

    /**
     * Job 92: the play answer switches danmu on, so the full-screen controls offer the danmu button, shown as on; a
     * danmu sent from the player's send dialog reaches the server, whose danmu list of the video then lists it.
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
