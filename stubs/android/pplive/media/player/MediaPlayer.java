// Stand-in for the native media SDK's MediaPlayer. It decodes nothing: it reports what a player
// reports from what it is given. A local file that is missing is an error (1, -1004); an MP4 file
// gives its duration and size (MediaInfo); an http address that does not answer is that error too,
// and an HLS playlist there gives its duration (MediaInfo.readPlaylist; 0 for an open, live one);
// any other source prepares with duration 0 (a stream).
// The position follows the clock while started, and a known duration ends in completion.
// Callbacks run on the main looper, as the real player's do.
package android.pplive.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class MediaPlayer {
    public enum DecodeMode {
        HW_SYSTEM, SW, AUTO
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DecodeMode mode;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    /**
     * Never called in this stub, so no info events reach the app, unlike a real player, which
     * sends its info events through this listener.
     */
    private OnInfoListener infoListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener sizeListener;
    private Uri source;
    private boolean prepared;
    private boolean playing;
    private int duration;
    private int width;
    private int height;
    private int position;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion(MediaPlayer.this);
            }
        }
    };

    public MediaPlayer() {
        this(DecodeMode.AUTO);
    }

    public MediaPlayer(DecodeMode mode) {
        this.mode = mode;
    }

    public DecodeMode getDecodeMode() {
        return mode;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        sizeListener = l;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no data source");
        }
        source = uri;
    }

    public void setDataSource(String path) throws IOException {
        setDataSource(null, Uri.parse(path));
    }

    /**
     * The holder is ignored and nothing is drawn in this stub, whereas a real player renders its
     * video onto the display it is given.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    /**
     * Ignored here; a real player routes its audio output by this stream type.
     */
    public void setAudioStreamType(int type) {
    }

    public void setScreenOnWhilePlaying(boolean on) {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepareNow();
            }
        });
    }

    private void prepareNow() {
        if (source == null) {
            return;
        }
        String scheme = source.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(source.getPath());
            if (!file.isFile()) {
                if (errorListener == null || !errorListener.onError(this, 1, -1004)) {
                    if (completionListener != null) {
                        completionListener.onCompletion(this);
                    }
                }
                return;
            }
            MediaInfo info = MediaInfo.read(file);
            duration = (int) info.getDuration();
            width = info.width;
            height = info.height;
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            duration = MediaInfo.readPlaylist(source.toString());
            if (duration < 0) {
                if (errorListener == null || !errorListener.onError(this, 1, -1004)) {
                    if (completionListener != null) {
                        completionListener.onCompletion(this);
                    }
                }
                return;
            }
        }
        prepared = true;
        position = 0;
        if (sizeListener != null) {
            sizeListener.onVideoSizeChanged(this, width, height);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, 100);
        }
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void seekTo(int msec) {
        if (!prepared) {
            return;
        }
        position = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
    }

    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        source = null;
        duration = width = height = position = 0;
    }

    public void release() {
        reset();
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        bufferingListener = null;
        seekCompleteListener = null;
        sizeListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        int now = position + (int) (SystemClock.uptimeMillis() - startedAt);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public int getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    // Milliseconds of media held ahead of the position: all of it once prepared.
    public int getBufferingTime() {
        return prepared ? Math.max(0, duration - getCurrentPosition()) : 0;
    }

    // Bit 4 allows pause, bit 2 seeking forward, bit 1 seeking backward: all three.
    public int flags() {
        return 7;
    }

    /**
     * Does nothing in this stub, whereas a real player switches playback to the track at this
     * index.
     */
    public void selectTrack(int index) {
    }
}
