/*
 * Wraps whichever AbstractMediaPlayer is current and keeps two states: currentState, what the
 * player has reached, and targetState, what the caller asked for. Because of this, start or pause
 * requests made before preparation take effect in onPrepared. openVideo records the class and uri
 * and calls openPlayer, which first hands any old player to a ReleaseThread. While pendingTask is
 * set, the open is retried through handler message 0 every 50 ms. Each new player gets listener
 * objects built on this view, and onPrepared ignores any player that is no longer current. Video
 * size flows into onMeasure through videoWidth and videoHeight.
 */
package com.zalnera.player;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.android.util.LogUtils;

/**
 * A SurfaceView that plays one uri through a player chosen by class: null for the system player
 * (DownloadAlertHandler), ZalneRaVideoPlayer for the SDK's software decoder, PptvMediaPlayer and
 * VRVideoPlayer for VR. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5
 * completed. A player is released on its own thread; the next one opens after that release ends.
 */
public class BaseVideoView extends SurfaceView {

    public interface OnErrorDismissedListener {
        void onErrorDismissed(AbstractMediaPlayer player);
    }

    /**
     * Null when nothing is open, and set to null as soon as a player is handed off for release.
     */
    protected AbstractMediaPlayer mediaPlayer;
    protected int currentState = 0;
    /**
     * Set to 3 by startPlay, 4 by pausePlay, 0 by stopPlayback and -1 on error; onPrepared starts
     * playback only when it is 3.
     */
    protected int targetState = 0;
    /**
     * 0 until onPrepared reads the size; onMeasure then falls back to the default size.
     */
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    /** The SDK player with its own surface type is in use. */
    boolean useVrPlayer;
    /** The SDK player failed with -200 and the system player takes over. */
    boolean switchingPlayer;
    /** Reopen when the surface is created again. */
    boolean restartRequired;
    /** The release running on its own thread, until it ends. */
    Thread pendingTask;
    /** When the last player was opened (elapsedRealtime). */
    protected long openTime;
    final VideoViewHandler handler = new VideoViewHandler(this);

    private Uri uri;
    private Class<? extends AbstractMediaPlayer> requestedClass;
    /**
     * Milliseconds to seek to once prepared; 0 means none, so a deferred seek to 0 only clears an
     * earlier one.
     */
    private int seekWhenPrepared;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private SeekCompleteListener seekCompleteListener;
    private PrepareListener prepareListener;
    private InfoListener infoListener;
    private PlayerListener playerListener;
    BufferingListener bufferingUpdateListener;
    OnErrorDismissedListener errorCallback;

    public BaseVideoView(Context context) {
        super(context);
        init();
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHolder().addCallback(new VideoViewSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Keeps the video's aspect ratio inside the space given.
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: a 1920x1080 video in 1000x1000 gives 1920*1000 > 1000*1080, so height
            // becomes 1000*1080/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Plays uri with a player of the given class (null: the system player), replacing what plays.
     */
    public void openVideo(Class<? extends AbstractMediaPlayer> playerClass, Uri uri) {
        this.requestedClass = playerClass;
        this.uri = uri;
        // Cleared so an explicit open tries the requested class again instead of the system
        // player.
        this.switchingPlayer = false;
        // A seek pending for the previous video must not carry over to this one.
        this.seekWhenPrepared = 0;
        openPlayer();
        requestLayout();
        invalidate();
    }

    /**
     * Opens the current uri. While a released player is still closing, the open is retried when
     * that ends (message 0); false then, and when opening fails.
     */
    protected boolean openPlayer() {
        if (uri == null) {
            return false;
        }
        // Any old player is released first, and a release begun here sets pendingTask, so
        // replacing a player usually takes the deferred path.
        releasePlayer();
        if (pendingTask != null) {
            // Checked again every 50 ms by processMessage; seekWhenPrepared, uri and class are
            // kept across these retries.
            handler.sendEmptyMessageDelayed(0, 50);
            return false;
        }
        // Null means the system player, which createPlayer returns for null.
        Class<? extends AbstractMediaPlayer> playerClass = switchingPlayer ? null : requestedClass;
        useVrPlayer = playerClass == ZalneRaVideoPlayer.class;
        // The surface type is set on the holder before any player is given that holder.
        MeetSDK.setSurfaceType(getHolder(), useVrPlayer);
        AbstractMediaPlayer player = createPlayer(playerClass);
        player.setPrepareListener(new VideoViewSeekListener(this));
        player.setVideoSizeListener(new VideoViewSizeListener(this));
        player.setCompletionListener(new VideoViewCompletionListener(this));
        player.setErrorListener(new VideoViewErrorListener(this));
        player.setBufferingListener(new PlayerBufferingUpdateAdapter(this));
        player.setInfoListener(new PlayerErrorAdapter(this));
        player.setSeekCompleteListener(new PlayerSeekCompleteAdapter(this));
        // playerListener is read now, so a listener set later reaches only players opened after
        // it.
        if (player instanceof ZalneRaVideoPlayer) {
            ((ZalneRaVideoPlayer) player).callback = playerListener;
        } else if (player instanceof VRVideoPlayer) {
            ((VRVideoPlayer) player).callback = playerListener;
        }
        // Assigned before opening, so callbacks that arrive during the open pass the player ==
        // mediaPlayer check in onPrepared.
        mediaPlayer = player;
        // Reset so onMeasure uses the default size until the new player reports its size.
        videoWidth = videoHeight = 0;
        openTime = SystemClock.elapsedRealtime();
        try {
            player.openVideo(getHolder(), uri, true);
            currentState = 1;
            return true;
        } catch (Exception e) {
            LogUtils.error("open " + uri + " failed: " + e, e);
            // The state becomes -1 before onError, which therefore reads position 0 for this
            // player; the failure is reported as what 1, extra 0.
            currentState = targetState = -1;
            onError(player, 1, 0);
            return false;
        }
    }

    private AbstractMediaPlayer createPlayer(Class<? extends AbstractMediaPlayer> playerClass) {
        Context context = getContext();
        if (playerClass == ZalneRaVideoPlayer.class) {
            return ZalneRaVideoPlayer.create(context);
        } else if (playerClass == PptvMediaPlayer.class) {
            return PptvMediaPlayer.getInstance(context);
        } else if (playerClass == VRVideoPlayer.class) {
            return VRVideoPlayer.getInstance(context);
        }
        // Every class not listed above, null included, gets the system player.
        return new DownloadAlertHandler(context);
    }

    /**
     * Hands the current player to a ReleaseThread and forgets it.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            // A queued retry is dropped, since the calling open decides again whether to defer.
            handler.removeMessages(0);
            // targetState is left as it was, so a play request survives the reopen and onPrepared
            // starts the new player.
            pendingTask = new ReleaseThread(this, mediaPlayer);
            mediaPlayer = null;
            currentState = 0;
            pendingTask.start();
        }
    }

    /** Message 0: open once the pending release has ended. */
    void processMessage() {
        // Keeps polling every 50 ms until the release has ended, then opens with the stored uri
        // and class.
        if (pendingTask != null) {
            handler.sendEmptyMessageDelayed(0, 50);
        } else {
            openPlayer();
        }
    }

    public void stopPlayback(boolean stopAd) {
        // Removes a queued retry even when there is no player to release, so a deferred open
        // cannot start after a stop.
        handler.removeMessages(0);
        releasePlayer();
        currentState = targetState = 0;
    }

    public boolean startPlay() {
        targetState = 3;
        // Returns false while preparing or after an error; targetState 3 makes onPrepared call
        // this again.
        if (isInPlaybackState() && mediaPlayer.start3()) {
            currentState = 3;
            return true;
        }
        return false;
    }

    void start() {
        startPlay();
    }

    public void pausePlay() {
        if (isInPlaybackState() && mediaPlayer.isPlaying() && mediaPlayer.pause()) {
            currentState = 4;
        }
        // Set whether or not pausing happened, so a player still preparing is not started once it
        // is ready.
        targetState = 4;
    }

    /**
     * Seeks now when prepared, else once prepared (then false). done is the caller's mark of a
     * final seek position; every seek goes to the player the same way.
     */
    public boolean seekTo(int ms, boolean done) {
        if (isInPlaybackState()) {
            seekWhenPrepared = 0;
            return mediaPlayer.seekTo(ms);
        }
        // Stored for onPrepared; the return value false means nothing has been sought yet.
        seekWhenPrepared = ms;
        return false;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Milliseconds the player holds ahead of the position; 0 when it cannot tell.
     */
    public int getBufferTime() {
        // Unlike the other getters, this one is not gated by state, so a preparing player is asked
        // too.
        return mediaPlayer != null ? mediaPlayer.getBufferingTime() : 0;
    }

    /** The system (Android SDK) player is the one playing. */
    public boolean isSdkPlayer() {
        return mediaPlayer instanceof DownloadAlertHandler;
    }

    /**
     * Plays uri with the player class last asked for; null only forgets the uri.
     */
    public void setVideoUri(Uri uri) {
        this.uri = uri;
        if (uri != null) {
            openVideo(requestedClass, uri);
        }
    }

    public boolean isInPlaybackState() {
        // True only for states 2 to 5 (prepared, playing, paused, completed) with a player
        // present.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setPrepareListener(PrepareListener listener) {
        prepareListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setOnBufferingUpdateListener(BufferingListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnErrorDismissedListener(OnErrorDismissedListener listener) {
        errorCallback = listener;
    }

    /**
     * Hears attach, start, release and seek positions of the SDK and VR players opened after this.
     */
    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    void onPrepared(AbstractMediaPlayer player) {
        // Drops late callbacks from a player that has already been replaced.
        if (player != mediaPlayer) {
            return;
        }
        currentState = 2;
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        if (prepareListener != null) {
            prepareListener.onPrepared(player);
        }
        // The seek runs before start so playback begins at the stored position; seekTo succeeds
        // now because the state is 2, and it clears the pending value.
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared, true);
        }
        if (targetState == 3) {
            startPlay();
        }
    }

    void onCompletion(AbstractMediaPlayer player) {
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
    }

    /**
     * The error listener decides first; an error it leaves is shown in a dialog whose button tells
     * the error-dismissed listener.
     */
    boolean onError(AbstractMediaPlayer player, int what, int extra) {
        // The position is read before the state becomes -1, because getCurrentPosition returns 0
        // after that.
        long position = getCurrentPosition();
        currentState = targetState = -1;
        reportPlayError(position);
        // A listener that returns true takes over, and no dialog is shown.
        if (errorListener != null && errorListener.onError(player, what, extra)) {
            return true;
        }
        // A dialog needs a window token; when the view is detached the error is only recorded and
        // the error-dismissed listener is not told.
        if (getWindowToken() != null) {
            new AlertDialog.Builder(getContext()).setMessage("无法播放该视频")
                    .setPositiveButton(android.R.string.ok, new VideoViewDialogClickListener(this))
                    .setCancelable(false).show();
        }
        // Always true, whichever path handled the error.
        return true;
    }

    void handleSeekComplete(AbstractMediaPlayer player) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(player);
        }
    }

    /**
     * Buffering start and end (701, 702) reach the two hooks, then the info listener.
     */
    boolean handleInfo(AbstractMediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onBufferingEnd();
        }
        // True when there is no info listener.
        return infoListener == null || infoListener.onInfo(player, what, extra);
    }

    protected void onBufferingStart() {
    }

    protected void onBufferingEnd() {
    }

    void onSurfaceCreated(SurfaceHolder holder) {
        // A one-shot flag: it is cleared before reopening with the stored uri and player class.
        if (restartRequired) {
            restartRequired = false;
            openPlayer();
        }
    }

    void onSurfaceDestroyed(SurfaceHolder holder) {
        // Only the size is cleared; the player is not released here.
        surfaceWidth = surfaceHeight = 0;
    }

    /** An error has ended playback at position; subclasses report it. */
    public void reportPlayError(long position) {
    }
}
