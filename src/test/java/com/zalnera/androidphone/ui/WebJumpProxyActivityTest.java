package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(NubiaTestRunner.class)
public class WebJumpProxyActivityTest {

    /** A web link into playback (playmode 1): the proxy opens the full-screen player, which plays the linked episode. */
    @Test
    public void playLinkPlaysTheLinkedEpisode() throws Exception {
        // Uses VideoPlayerFragmentTest's shared network set-up before the link is opened, as the
        // player test there does.
        VideoPlayerFragmentTest.onWifiWithP2P();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?type=ppvod&sid=10005&vid=20052&playmode=1"));

        WebJumpProxyActivity proxy = Robolectric.buildActivity(WebJumpProxyActivity.class, link).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        // The proxy only forwards: it finishes right after starting its target.
        assertTrue(proxy.isFinishing());
        assertEquals(VideoPlayerFragmentActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, started).setup().get();
        ChannelVideoView video = (ChannelVideoView) player.findViewById(R.id.player_video_view);
        // Each round sleeps 100 ms of real time for background work and advances the looper clock
        // by 500 ms for delayed posts. The 50 rounds cap the wait at about five seconds of real
        // time.
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // vid=20052 from the link's query must reach the video the player holds.
        assertEquals(20052, video.getVideo().getVid());
        assertTrue(video.isPlaying());
    }

    /** A sports link (extra activity=sports&csid=) opens the page of its match. */
    @Test
    public void sportsLinkOpensItsMatch() {
        // The extra is itself a query string. It is encoded so its & and = stay inside the single
        // extra parameter, and the proxy must decode it to find csid=102.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?extra=" + Uri.encode("activity=sports&csid=102")));
        WebJumpProxyActivity proxy = Robolectric.buildActivity(WebJumpProxyActivity.class, link).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the assert instead of passing as 0.
        assertEquals(102, started.getIntExtra("competitionid", -1));
    }

    /** A detail link (playmode 2) whose extra holds a plain "100%" opens the title's detail page. */
    @Test
    public void detailLinkWithPercentInExtraOpensDetail() {
        // Encoded, the bare % becomes %25. After one decode, the proxy is left with a lone % that
        // must not stop it from opening the detail page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?type=ppvod&sid=10005&vid=20052&playmode=2&extra="
                + Uri.encode("tag=100%")));
        WebJumpProxyActivity proxy = Robolectric.buildActivity(WebJumpProxyActivity.class, link).setup().get();
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
    }
}
