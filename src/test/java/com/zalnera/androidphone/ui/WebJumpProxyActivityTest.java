package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class WebJumpProxyActivityTest {

    /** A web link into playback (job 34, playmode 1): the proxy opens the full-screen player, which plays the linked episode. */
    @Test
    public void playLinkPlaysTheLinkedEpisode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConfigUtil.setP2PPlaymode(context, "1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?type=ppvod&sid=10005&vid=20052&playmode=1"));

        WebJumpProxyActivity proxy = Robolectric.buildActivity(WebJumpProxyActivity.class, link).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertTrue(proxy.isFinishing());
        assertEquals(VideoPlayerFragmentActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, started).setup().get();
        ChannelVideoView video = (ChannelVideoView) player.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals(20052, video.getVideo().getVid());
        assertTrue(video.isPlaying());
    }
}
