package com.zalnera.androidphone.ui.videoplayer.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class PlayerRecommendViewTest {

    /** When the last episode has played to its end (job 39), the player shows the recommendations the server gives for it. */
    @Test
    public void endOfPlayShowsRecommendations() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConfigUtil.setP2PPlaymode(context, "1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChannelInfo info = new ChannelInfo();
        info.setVid(10006);
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class).putExtra("videoPlayer_ChannelInfo", info);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }
        assertTrue(video.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(721));
        View recommend = activity.findViewById(R.id.player_recommend);
        for (int i = 0; i < 50 && recommend.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        // shown only for a non-empty answer
        assertEquals(View.VISIBLE, recommend.getVisibility());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
