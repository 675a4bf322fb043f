/*
 * Checks that VideoPlayerFragmentActivity plays a file Uri handed to it as the intent's data.
 * ShadowMediaPlayer is given the clip's media info before the activity is built. The test then
 * polls the main looper until the ChannelVideoView reports playing, and reads back its duration
 * and play URL.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(NubiaTestRunner.class)
public class VideoPlayerFragmentActivityTest {

    /** A video file opened from another app: the full-screen player prepares it and plays it to its duration. */
    @Test
    public void playsAFileOpenedFromAnotherApp() throws Exception {
        Uri file = Uri.parse("file:///sdcard/Movies/clip.mp4");
        // Media info is keyed by the DataSource built from this exact Uri, so the player only
        // finds it if it sets the same Uri. 120000 ms is the duration read back at the end, and 0
        // is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), file),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class).setData(file);

        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        // Preparation completes asynchronously. Up to 50 rounds of a 20 ms sleep plus a looper
        // idle give it about one second before the asserts run.
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(video.isPlaying());
        assertEquals(120000, video.getDuration());
        assertEquals(file.toString(), video.getPlayUrl());
    }
}
