package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class ControlBarLayoutTest {

    /** The full-screen episode list (job 35): picking another episode plays it. */
    @Test
    public void episodePickedFromTheListPlays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConfigUtil.setP2PPlaymode(context, "1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChannelInfo info = new ChannelInfo();
        info.setVid(10003);
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class).putExtra("videoPlayer_ChannelInfo", info);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }

        activity.findViewById(R.id.player_select).performClick();
        AdapterView<?> list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item.getTag() instanceof Video && ((Video) item.getTag()).getVid() == 20032) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
            }
        }
        for (int i = 0; i < 50 && !(video.isPlaying() && video.getVideo().getVid() == 20032); i++) {
            idle();
        }

        assertEquals(20032, video.getVideo().getVid());
        assertTrue(video.isPlaying());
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

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
