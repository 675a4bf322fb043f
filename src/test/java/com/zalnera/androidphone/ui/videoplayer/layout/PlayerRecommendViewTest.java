package com.zalnera.androidphone.ui.videoplayer.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class PlayerRecommendViewTest {

    /** When the last episode has played to its end, the player shows the recommendations the server gives for it. */
    @Test
    public void endOfPlayShowsRecommendations() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10006);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        assertTrue(video.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(721));
        View recommend = activity.findViewById(R.id.player_recommend);
        for (int i = 0; i < 200 && recommend.getVisibility() != View.VISIBLE; i++) {
            VideoPlayerFragmentTest.idle();
        }
        // shown only for a non-empty answer
        assertEquals(View.VISIBLE, recommend.getVisibility());
    }

}
