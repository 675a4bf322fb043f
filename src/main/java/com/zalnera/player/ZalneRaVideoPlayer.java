/*
 * Plays one video at a time through a software-decoding MediaPlayer, with at most one player alive
 * in the process. create() swaps in a fresh player and puts it in the static slot, and openVideo()
 * builds the decoder. openVideo() also wires the seven listener adapters, which each hold this
 * player, and then starts preparing in the background. The control and query methods forward to
 * the decoder only while it exists; without one they return false or 0. The optional
 * PlayerListener hears onPlayerAttached when a decoder is made, onStart on every start3() call and
 * onRelease on every release().
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.pplive.media.player.MediaPlayer;
import android.view.SurfaceHolder;

import com.zalnera.android.util.LogUtils;

/**
 * Video player using the software-decoding MediaPlayer.
 */
public class ZalneRaVideoPlayer extends AbstractMediaPlayer {

	/**
	 * The one live player. create() replaces it, and release() clears it only when it still points
	 * at the player being released.
	 */
	private static ZalneRaVideoPlayer instance;
	/**
	 * Null until openVideo() runs and again after release(). Every forwarding method checks it
	 * first, so calls made in those windows do nothing.
	 */
	MediaPlayer mediaPlayer = null;

	/**
	 * The adapters are built once per player and reused by every openVideo() call. Each receives
	 * this player so its events can reach this object.
	 */
	private MediaPlayer.OnPreparedListener preparedListener = new SoftwarePreparedListener(this);

	private MediaPlayer.OnCompletionListener completionListener2 = new SoftwareCompletionListener(this);

	private MediaPlayer.OnErrorListener errorListener2 = new SoftwareErrorListener(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener2 = new SoftwareBufferingListener(this);

	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener2 = new SoftwareVideoSizeListener(this);

	private MediaPlayer.OnSeekCompleteListener seekCompleteListener2 = new SoftwareSeekCompleteListener(this);

	private MediaPlayer.OnInfoListener infoListener2 = new SoftwareInfoListener(this);

	/**
	 * Package-private and set outside this class. It may be null, and every use checks it first.
	 */
	PlayerListener callback;

	private ZalneRaVideoPlayer(Context ctx) {
		super(ctx);
	}

	/**
	 * Keeps at most one live instance. Any previous one is released before the new one takes its
	 * place.
	 */
	public static synchronized ZalneRaVideoPlayer create(Context c) {
		// Releasing first means the old player's callback hears onRelease and its decoder is
		// freed. While the old player is still in the slot, its release() sets the slot to null,
		// and the next line then fills it again.
		if (instance != null) {
			instance.release();
		}
		instance = new ZalneRaVideoPlayer(c);
		return instance;
	}

	public static boolean hasInstance() {
		// Logs the current slot at error level on every query, even though nothing has failed.
		LogUtils.error("~~other->" + instance);
		return instance != null;
	}

	@Override
	public void release() {
		// The callback is told first, so it hears onRelease even when no decoder exists.
		if (callback != null) {
			callback.onRelease();
		}

		if (mediaPlayer != null) {
			try {
				// A failing native release is logged and swallowed, so the field below is still
				// cleared and later calls see no decoder.
				mediaPlayer.release();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			mediaPlayer = null;
		}
		// Clears the static slot only if it still points here, so releasing an old instance cannot
		// drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public boolean seekTo(int p0) {
		if (mediaPlayer != null) {
			// Returns true as soon as the request is issued, not when the seek ends; the end is
			// reported to seekCompleteListener.
			mediaPlayer.seekTo(p0);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean openVideo(SurfaceHolder surfaceHolder, Uri source, boolean hardwareRendering) throws Exception {
		// Asks the music service to pause, so its audio does not play over the video.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// Each call creates a new software-decode player and stores it in the field.
		mediaPlayer = new MediaPlayer(MediaPlayer.DecodeMode.SW);
		if (callback != null) {
			// The callback hears about the new decoder before the listeners and the data source
			// are set. It is told even if setDataSource() below throws.
			callback.onPlayerAttached(this);
		}

		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener2);
		mediaPlayer.setOnCompletionListener(completionListener2);
		mediaPlayer.setOnErrorListener(errorListener2);
		mediaPlayer.setOnInfoListener(infoListener2);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener2);
		// Reset for the new source. getCachedPosition returns it only while a decoder exists.
		currentPosition = 0;
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener2);
		// An exception here escapes openVideo(), and mediaPlayer is left holding the new decoder.
		mediaPlayer.setDataSource(context, source);
		mediaPlayer.setDisplay(surfaceHolder);
		// Audio plays on the music stream, the same stream whose player the broadcast above asked
		// to pause.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		// Returns at once. Readiness arrives through preparedListener, so true means only that
		// opening started.
		mediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public boolean pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean start3() {
		// onStart fires even when no decoder exists and false is returned.
		if (callback != null) {
			callback.onStart();
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getDuration() {
		// With no decoder, this and the other getters report 0 or false.
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public int getCachedPosition() {
		// Reads the inherited currentPosition field rather than asking the decoder, so the value
		// is whatever was last stored there.
		return mediaPlayer != null ? currentPosition : 0;
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
	}

	@Override
	public int getBufferingTime() {
		return mediaPlayer != null ? mediaPlayer.getBufferingTime() : 0;
	}

}
