package com.zalnera.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(NubiaTestRunner.class)
public class BaseVideoViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BaseVideoView view;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        view = new BaseVideoView(RuntimeEnvironment.getApplication());
        view.setPrepareListener(new PrepareListener() {
            @Override
            public void onPrepared(AbstractMediaPlayer player) {
                events.add("prepared");
            }
        });
        view.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(AbstractMediaPlayer player) {
                events.add("completed");
            }
        });
        view.setOnErrorListener(new ErrorListener() {
            @Override
            public boolean onError(AbstractMediaPlayer player, int what, int extra) {
                events.add("error " + what + "," + extra);
                return true;
            }
        });
    }

    /** An MP4 header whose mvhd says 2 seconds. */
    private Uri mp4(long durationMs) throws IOException {
        File file = tmp.newFile("clip.mp4");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version 0, flags
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000); // timescale
            out.writeInt((int) durationMs);
            out.write(new byte[80]);
        }
        return Uri.fromFile(file);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsAFileThroughTheSdkPlayerToCompletion() throws Exception {
        view.openVideo(ZalneRaVideoPlayer.class, mp4(2000));
        assertFalse(view.isInPlaybackState());
        idle(0);
        assertEquals("[prepared]", events.toString());
        assertEquals(2000, view.getDuration());
        assertTrue(view.startPlay());
        idle(500);
        assertTrue(view.isPlaying());
        assertEquals(500, view.getCurrentPosition());
        idle(1500);
        assertEquals("[prepared, completed]", events.toString());
        assertEquals(5, view.currentState);
        assertFalse(view.isPlaying());
    }

    @Test
    public void startAndSeekAskedBeforePreparedApplyOncePrepared() throws Exception {
        view.openVideo(ZalneRaVideoPlayer.class, mp4(10000));
        assertFalse(view.startPlay());
        assertFalse(view.seekTo(4000, true));
        idle(0);
        assertTrue(view.isPlaying());
        assertEquals(4000, view.getCurrentPosition());
    }

    @Test
    public void aMissingFileIsAnErrorAndLeavesPlayback() {
        view.openVideo(ZalneRaVideoPlayer.class, Uri.fromFile(new File(tmp.getRoot(), "gone.mp4")));
        view.startPlay();
        idle(0);
        assertEquals("[error 1,-1004]", events.toString());
        assertFalse(view.isInPlaybackState());
        assertFalse(view.startPlay());
    }

    @Test
    public void theVrPlayerOpensASecondVideoAfterTheFirst() throws Exception {
        Uri first = Uri.parse("file:///sdcard/Movies/harbour.mp4");
        Uri second = Uri.parse("file:///sdcard/Movies/market.mp4");
        for (Uri uri : new Uri[] {first, second}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        VRVideoPlayer.reset();
        VRVideoPlayer player = VRVideoPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.setPrepareListener(p -> events.add("prepared"));
        player.startRenderPlayer();
        try {
            assertTrue(player.openVideo(null, first, true));
            // as on a device, a call in the wrong state throws
            shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            idle(0);
            assertTrue(player.openVideo(null, second, true));
            idle(0);
            assertEquals("[prepared, prepared]", events.toString());
        } finally {
            VRVideoPlayer.reset();
        }
    }

    @Test
    public void theVrSdkPlayerPlaysASecondVideoForItsOwnLength() throws Exception {
        File first = new File(tmp.getRoot(), "first.mp4");
        new File(mp4(2000).getPath()).renameTo(first);
        Uri second = mp4(10000);
        PptvMediaPlayer.resetInstance();
        PptvMediaPlayer player = PptvMediaPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.setCompletionListener(p -> events.add("completed"));
        player.startRenderPlayer();
        try {
            player.openVideo(null, Uri.fromFile(first), true);
            idle(0);
            player.start3();
            idle(1000);
            player.openVideo(null, second, true);
            idle(0);
            player.start3();
            idle(1500);
            assertEquals("[]", events.toString());
            assertTrue(player.isPlaying());
        } finally {
            player.stopRenderPlayer();
            PptvMediaPlayer.resetInstance();
        }
    }
}
