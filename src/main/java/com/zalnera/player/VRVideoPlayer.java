/*
 * Plays video through the platform MediaPlayer onto a render surface, as one shared instance.
 * openVideoInternal opens a source only after startRenderPlayer has marked rendering active;
 * earlier requests park the source in pendingUri, and startRenderPlayer later posts it to the
 * main-looper handler as message 1028. While releasing is set, an open is retried through a 200 ms
 * delayed 1028 message, and the playback and query methods return early with false, 0 or nothing.
 * Seven listener objects route each MediaPlayer event back into the AbstractMediaPlayer notify and
 * on methods.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.example.paranomicplayer.render.FrameListener;
import com.zalnera.android.util.LogUtils;

public class VRVideoPlayer extends AbstractMediaPlayer implements FrameListener {
	/**
	 * Shared instance, created lazily by getInstance and dropped by reset.
	 */
	private static VRVideoPlayer instance;
	MediaPlayer mediaPlayer = null;

	PlayerListener callback;

	/**
	 * Source waiting for rendering to become active; cleared once an open proceeds.
	 */
	Uri pendingUri = null;
	/**
	 * Set by startRenderPlayer and cleared by stopRenderPlayer; opens proceed only while true.
	 */
	private volatile boolean renderActive = false;

	/**
	 * Last surface from attachRenderSurface, applied to each newly opened player; null after
	 * detach.
	 */
	private Surface surface = null;
	boolean releasing = false;
	private MediaPlayer.OnPreparedListener preparedListener = new VRPreparedListener(this);

	private MediaPlayer.OnCompletionListener completionListener3 = new VRCompletionListener(this);

	private MediaPlayer.OnErrorListener errorListener3 = new VRErrorListener(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener3 = new VRBufferingListener(this);

	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener3 = new VRVideoSizeListener(this);

	private MediaPlayer.OnSeekCompleteListener seekCompleteListener3 = new VRSeekCompleteListener(this);

	private MediaPlayer.OnInfoListener infoListener3 = new LegacyVrInfoListener(this);

	private Handler handler = new LegacyVrOpenHandler(this, Looper.getMainLooper());

	/**
	 * Creates the player on first use or resets the existing one, logging reset failures, then
	 * registers all seven event listeners.
	 */
	private void initMediaPlayer() {
		LogUtils.error("jdoe vr initMediaPlayer: " + mediaPlayer);
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				LogUtils.error("jdoe vr reset error :" + e, e);
			}
		}
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener3);
		mediaPlayer.setOnCompletionListener(completionListener3);
		mediaPlayer.setOnErrorListener(errorListener3);
		mediaPlayer.setOnInfoListener(infoListener3);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener3);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener3);
		
	}

	private VRVideoPlayer(Context ctx) {
		super(ctx.getApplicationContext());

	}

	/**
	 * Double-checked lazy creation; the context matters only on the first call, later calls return
	 * the existing instance.
	 */
	public static VRVideoPlayer getInstance(Context context) {
		if (instance == null) {
			synchronized (VRVideoPlayer.class) {
				if (instance == null) {
					LogUtils.error("jdoe vr new VRMediaplayer ->");
					instance = new VRVideoPlayer(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Drops the shared reference without releasing its player, so the next getInstance builds a
	 * new one.
	 */
	public static void reset() {
		LogUtils.error("jdoe vr reset " + instance);
		instance = null;
	}

	/**
	 * Notifies the callback first, then starts a new thread running LegacyVrReleaseTask unless
	 * there is no player or a release is already under way.
	 */
	@Override
	public void release() {
		LogUtils.error("jdoe vr release ==>" + mediaPlayer);
		if (callback != null) {
			callback.onRelease();
		}

		if (mediaPlayer == null || releasing) {
			return;
		}
		Thread vrReleaseTask = new Thread(new LegacyVrReleaseTask(VRVideoPlayer.this));
		vrReleaseTask.start();
	}

	/**
	 * Stores the surface even when no player exists, so the next open uses it; setSurface failures
	 * are only logged.
	 */
	@Override
	public void attachRenderSurface(Surface surface) {
		LogUtils.error("jdoe vr attachRenderSurface ==>" + mediaPlayer);
		this.surface = surface;
		if (mediaPlayer == null || releasing) {
			return;
		}

		try {
			LogUtils.error("jdoe vr attachRenderSurface surface is -> " + surface);
			mediaPlayer.setSurface(surface);
		} catch (Exception e) {
			LogUtils.error("jdoe vr attachRenderSurface setSurface error ==>" + e, e);
		}
	}

	/**
	 * Returns false without a usable player; true means the seek was issued, with its end reported
	 * through the seek-complete listener.
	 */
	@Override
	public boolean seekTo(int p0) {
		LogUtils.error("jdoe vr seekTo ==>" + p0);
		if (mediaPlayer == null || releasing) {
			return false;
		}

		mediaPlayer.seekTo(p0);
		return true;
	}

	@Override
	public boolean openVideo(SurfaceHolder surfaceHolder, Uri source, boolean hardwareRendering) throws Exception {
		return openVideoInternal(surfaceHolder, source, hardwareRendering, -1);
	}

	public boolean openVideoInternal(SurfaceHolder surfaceHolder, Uri source, boolean hardwareRendering, int from) throws Exception {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		if (callback != null) {
			callback.onPlayerAttached(this);
		}

		LogUtils.error("jdoe vr openVideo, player=" + mediaPlayer + ", render=" + renderActive + ", isReleasing=" + releasing + ", from=" + from + ", url=" + source);

		// Rendering not active yet: keep the source for startRenderPlayer and report that nothing
		// opened.
		if (!renderActive) {
			pendingUri = source;
			return false;
		}

		// A release is under way: any queued 1028 message is removed first, so exactly one retry
		// carrying this source is posted, 200 ms later.
		if (releasing) {
			handler.removeMessages(1028);
			if (!handler.hasMessages(1028)) {
				handler.sendMessageDelayed(handler.obtainMessage(1028, source), 200);
			}
			return false;
		}

		pendingUri = null;

		// A fresh player, or the existing one reset for the new source, gets the stored surface here.
		initMediaPlayer();
		mediaPlayer.setSurface(surface);
		currentPosition = 0;
		mediaPlayer.setDataSource(context, source);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		// Asynchronous; playback can start only after the prepared listener calls notifyPrepared.
		mediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public void detachRenderSurface() {
		LogUtils.error("jdoe vr detachRenderSuface ==>" + mediaPlayer);
		LogUtils.error("jdoe vr detachRenderSuface surface is -> " + surface);
		this.surface = null;
		if (mediaPlayer == null || releasing) {
			return;
		}

		try {
			mediaPlayer.setSurface(null);
		} catch (Exception e) {
			LogUtils.error("jdoe vr detachRenderSuface setSurface error ==>" + e, e);
		}
	}

	@Override
	public boolean pause() {
		LogUtils.error("jdoe vr pause ==>" + mediaPlayer);
		if (mediaPlayer == null || releasing) {
			return false;
		}
		mediaPlayer.pause();
		return true;
	}

	/**
	 * The callback hears onStart even when there is no player to start.
	 */
	@Override
	public boolean start3() {
		LogUtils.error("jdoe vr start ==>" + mediaPlayer);
		if (callback != null) {
			callback.onStart();
		}

		if (mediaPlayer == null || releasing) {
			return false;
		}

		mediaPlayer.start();
		return true;
	}

	/**
	 * Like the other getters here, returns 0 or false while there is no player or a release is
	 * under way.
	 */
	@Override
	public int getDuration() {
		return mediaPlayer != null && !releasing ? mediaPlayer.getDuration() : 0;
	}

	/**
	 * Marks rendering active and, if an open was deferred, posts its source to the handler as
	 * message 1028 at once.
	 */
	@Override
	public void startRenderPlayer() {
		LogUtils.error("jdoe vr startRenderPlayer ==>" + mediaPlayer + ", url = " + pendingUri);

		renderActive = true;
		if (pendingUri != null) {
			handler.removeMessages(1028);
			if (!handler.hasMessages(1028)) {
				handler.sendMessage(handler.obtainMessage(1028, pendingUri));
			}
		}
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null && !releasing ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * Only clears the render flag so later opens are deferred again; the player is neither paused
	 * nor released here.
	 */
	@Override
	public void stopRenderPlayer() {
		renderActive = false;
		LogUtils.error("jdoe vr stopRenderPlayer ==>" + mediaPlayer);
		if (mediaPlayer == null || releasing) {
			return;
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && !releasing ? mediaPlayer.isPlaying() : false;
	}

	/**
	 * Returns the currentPosition field, which openVideoInternal sets to 0, not the player's live
	 * position.
	 */
	@Override
	public int getCachedPosition() {
		return mediaPlayer != null && !releasing ? currentPosition : 0;
	}

	/**
	 * Width, height and buffering time always report 0 for this player.
	 */
	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public int getBufferingTime() {
		return 0;
	}

	static boolean dispatchInfo(VRVideoPlayer player, int what, int extra) {
		return player.onInfo(what, extra);
	}

}
