/*
 * Plays video through the system MediaPlayer, which is made anew on each openVideo and wired to
 * framework listeners. Those listeners call back through the static dispatch methods into the
 * AbstractMediaPlayer hooks. Every accessor checks for a missing MediaPlayer and then returns 0 or
 * false, before an open and after a release alike.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * Video player on the system MediaPlayer (hardware decoding). Its framework listeners report back
 * through the static dispatch methods.
 */
public class DownloadAlertHandler extends AbstractMediaPlayer {

	/**
	 * Null before the first open and after release.
	 */
	MediaPlayer mediaPlayer;

	public DownloadAlertHandler(Context context) {
		super(context);
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Cleared so later calls return 0 or false, and a second release does nothing.
			mediaPlayer = null;
		}
	}

	@Override
	public boolean seekTo(int msec) {
		// True means the seek was handed to the MediaPlayer, whatever its state; pause and start3
		// work the same way.
		if (mediaPlayer == null) {
			return false;
		}
		mediaPlayer.seekTo(msec);
		return true;
	}

	@Override
	public boolean pause() {
		if (mediaPlayer == null) {
			return false;
		}
		mediaPlayer.pause();
		return true;
	}

	@Override
	public boolean start3() {
		if (mediaPlayer == null) {
			return false;
		}
		mediaPlayer.start();
		return true;
	}

	@Override
	public boolean openVideo(SurfaceHolder holder, Uri uri, boolean variable) throws Exception {
		// Asks the music service to pause, so its audio does not play over the video.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// Frees any MediaPlayer from an earlier open of this same object before making a new one.
		release();
		mediaPlayer = new MediaPlayer();
		// Listeners are set before the data source and prepareAsync, so the preparation and error
		// callbacks that follow reach this object.
		mediaPlayer.setOnPreparedListener(new MetadataPreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
		mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
		mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
		mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
		mediaPlayer.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
		// currentPosition, which getCachedPosition reports, starts at 0 for each open.
		currentPosition = 0;
		mediaPlayer.setDataSource(context, uri);
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		// Returns at once; readiness arrives later through the prepared listener, while failures
		// in the setup above are thrown to the caller.
		mediaPlayer.prepareAsync();
		return true;
	}

	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	@Override
	public int getCachedPosition() {
		// Reports the stored currentPosition instead of asking the MediaPlayer.
		return mediaPlayer != null ? currentPosition : 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
	}

	/**
	 * The framework listeners call these to reach this player's notification hooks.
	 */
	static void dispatchPrepared(DownloadAlertHandler player) {
		player.notifyPrepared();
	}

	static void dispatchBufferingUpdate(DownloadAlertHandler player, int percent) {
		player.onBufferingUpdate(percent);
	}

	static void dispatchCompletion(DownloadAlertHandler player) {
		player.notifyCompletion();
	}

	static boolean dispatchError(DownloadAlertHandler player, int what, int extra) {
		return player.onError(what, extra);
	}

	static boolean dispatchInfo(DownloadAlertHandler player, int what, int extra) {
		return player.onInfo(what, extra);
	}

	static void dispatchSeekComplete(DownloadAlertHandler player) {
		player.notifySeekComplete();
	}

	static void dispatchVideoSizeChanged(DownloadAlertHandler player, int width, int height) {
		player.onVideoSizeChanged(width, height);
	}
}
