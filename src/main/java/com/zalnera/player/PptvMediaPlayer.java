/*
 * Shared player built on the PPTV engine MediaPlayer in software decode mode, which also acts as
 * the renderer's FrameListener. openVideo broadcasts a pause command on the
 * com.android.music.musicservicecommand action. It then either prepares at once, when rendering
 * has started, or keeps the Uri until startRenderPlayer opens it. Engine callbacks reach the base
 * class notify methods through the Pptv listener objects held here, which initMediaPlayer attaches
 * to every new or reset engine. stopRenderPlayer and stopPlayback stop and release the engine, so
 * the next open builds a new one, and playbackCallback hears of start, stop, seek and attach.
 */
package com.zalnera.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.DecodeMode;
import android.pplive.media.player.MediaPlayer.OnBufferingUpdateListener;
import android.pplive.media.player.MediaPlayer.OnCompletionListener;
import android.pplive.media.player.MediaPlayer.OnErrorListener;
import android.pplive.media.player.MediaPlayer.OnInfoListener;
import android.pplive.media.player.MediaPlayer.OnPreparedListener;
import android.pplive.media.player.MediaPlayer.OnSeekCompleteListener;
import android.pplive.media.player.MediaPlayer.OnVideoSizeChangedListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.example.paranomicplayer.render.FrameListener;
import com.zalnera.android.util.LogUtils;

public class PptvMediaPlayer extends AbstractMediaPlayer implements FrameListener
{
	/**
	 * Single shared instance, created lazily by getInstance and cleared by resetInstance.
	 */
	private static PptvMediaPlayer instance = null;
	
	/**
	 * Package-visible so PptvSeekCompleteListener can report seek positions through it; each use
	 * checks it for null.
	 */
	PlaybackCallback playbackCallback = null;
	/**
	 * Engine instance, null before the first open and after release; package-visible for the
	 * prepare and seek listeners.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Uri kept by openVideo while rendering is false, for startRenderPlayer to open later; cleared
	 * when opened and by stopPlayback.
	 */
	private Uri dataUri = null;
	/**
	 * True between startRenderPlayer and stopRenderPlayer; decides whether openVideo prepares now
	 * or defers.
	 */
	private boolean rendering = false;
	/**
	 * Last surface given by attachRenderSurface, applied to each engine that openVideo prepares.
	 */
	private Surface renderSurface = null;
	/**
	 * The engine listeners are created once and reused for every engine instance.
	 */
	private OnPreparedListener preparedListener =  new PptvPreparedListener(this);
	private OnCompletionListener completionListener4 =  new PptvCompletionListener(this);
	private OnErrorListener errorListener4 =  new PptvErrorListener(this);
	private OnBufferingUpdateListener bufferingListener4 =  new PptvBufferingListener(this);
	private OnVideoSizeChangedListener videoSizeListener4 =  new PptvVideoSizeListener(this);
	private OnSeekCompleteListener seekCompleteListener4 =  new PptvSeekCompleteListener(this);
	private OnInfoListener infoListener4 =  new PptvInfoListener(this);
	
	/**
	 * Stores the application context, not the given one, so the shared instance is not tied to the
	 * caller's lifetime.
	 */
	private PptvMediaPlayer(Context context) {
		super(context.getApplicationContext());
	}

	/**
	 * Double-checked lazy creation: only the context of the call that creates the instance is
	 * used, and later contexts are ignored.
	 */
	public static PptvMediaPlayer getInstance(Context context) {
		if(instance == null) {
			synchronized (PptvMediaPlayer.class) {
				if(instance == null) {
					instance = new PptvMediaPlayer(context);
				}
			}
		}		
		return instance;
	}
	
	/**
	 * Drops the reference without releasing the engine; the next getInstance builds a new player.
	 */
	public static void resetInstance() {
		LogUtils.error("jdoe vr reset "+instance);		
		instance = null;
	}
	
	/**
	 * Builds a software-decode engine on first use, or resets the existing one (a failing reset is
	 * only logged). It then attaches all seven listeners, and must run before setDataSource.
	 */
	private void initMediaPlayer() {
		LogUtils.error("jdoe vr initMediaPlayer: "+mediaPlayer);
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer(DecodeMode.SW);
		} else {
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				LogUtils.error("jdoe vr reset error :" + e, e);
			}
		}
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener4);
		mediaPlayer.setOnCompletionListener(completionListener4);
		mediaPlayer.setOnErrorListener(errorListener4);
		mediaPlayer.setOnInfoListener(infoListener4);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener4);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener4);
	}

	@Override
	public void release() {
		LogUtils.error("jdoe vr pptv release  " + mediaPlayer);
		if (playbackCallback != null)
			playbackCallback.onPlaybackStop();
		
		if (mediaPlayer != null) {
			try {
				LogUtils.error("jdoe vr pptv release ing.......");
				mediaPlayer.release();
				LogUtils.error("jdoe vr pptv release end......");
			} catch (Exception e) {
				LogUtils.error("jdoe vr pptv release error : " + e, e);
			}
			mediaPlayer = null;
		}
	}

	@Override
	public void attachRenderSurface(Surface surface) {
		LogUtils.error("jdoe vr attachRenderSurface ==>" + mediaPlayer);
		this.renderSurface = surface;
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setSurface(surface);
			} catch(Exception e) {
				LogUtils.error("jdoe vr attachRenderSurface setSurface error ==>" + e, e);
			}
		}
	}

	@Override
	public boolean seekTo(int msec) {
		boolean result = true;
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(msec);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean openVideo(SurfaceHolder holder, Uri uri, boolean variable)
			throws Exception {
		boolean ret = false;
		
		Intent broadcastintent = new Intent();
        broadcastintent.setAction("com.android.music.musicservicecommand");
        broadcastintent.putExtra("command", "pause");       
        context.sendBroadcast(broadcastintent);
        
		if (playbackCallback != null) {
			playbackCallback.onPlayerAttached(this);
		}
		LogUtils.error("jdoe vr openVideo, player="+mediaPlayer+", render="+rendering+", url="+uri);
		// While not rendering, the Uri is kept for startRenderPlayer, which calls openVideo again
		// with it.
		if (!rendering) {
			dataUri = uri;
		} else {
			dataUri = null;
			// A new player, or the existing one reset for the new source, gets the stored render
			// surface before its data source is set.
			initMediaPlayer();
			mediaPlayer.setSurface(renderSurface);
			// The cached buffering percent starts over for the new source.
			this.currentPosition = 0;
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation finishes in PptvPreparedListener, which sets the capability flags and
			// notifies the prepare listener.
			mediaPlayer.prepareAsync();
			ret = true;
		}
		return ret;
	}

	@Override
	public void detachRenderSurface() {
		LogUtils.error("jdoe vr detachRenderSuface ==>" + mediaPlayer);
		this.renderSurface = null;		
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setSurface(null);
			} catch (Exception e) {
				LogUtils.error("jdoe vr detachRenderSuface setSurface error ==>" + e, e);
			}
		}
	}

	@Override
	public boolean pause() {
		LogUtils.error("jdoe vr pptv pause  " + mediaPlayer);
		boolean result = true;
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		} else {
			result = false;
		}
		return result;
	}	

	@Override
	public boolean start3() {
		LogUtils.error("jdoe vr pptv start  " + mediaPlayer);
		if (playbackCallback != null)
			playbackCallback.onPlaybackStart();
		boolean result = true;		
		if (mediaPlayer != null) {
			mediaPlayer.start();
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public void startRenderPlayer() {
		LogUtils.error("jdoe vr startRenderPlayer ==>" + mediaPlayer + ", url = " + this.dataUri);
		rendering = true;
		if (this.dataUri != null) {
			try {
				openVideo(null, dataUri, true);
			} catch (Exception e) {
				LogUtils.error("jdoe vr openVideo ==>" + mediaPlayer);
				onError(1, 0);
			}
		}
	}
	
	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void stopRenderPlayer() {
		rendering = false;
		LogUtils.error("jdoe vr stopRenderPlayer ==>" + mediaPlayer);
		if (mediaPlayer != null) {
			stopPlayback();
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public int getCachedPosition() {
		return mediaPlayer != null ? this.currentPosition : 0;
	}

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
		return mediaPlayer != null ? mediaPlayer.getBufferingTime() : 0;
	}
	
	/**
	 * Notifies stop, stops the engine (a failure is only logged) and releases it. It also discards
	 * any deferred Uri, so startRenderPlayer will not reopen it.
	 */
	public void stopPlayback() {
		LogUtils.error("jdoe vr pptv stopPlayback" + mediaPlayer);
		if (playbackCallback != null)
			playbackCallback.onPlaybackStop();
		
		if(mediaPlayer != null){
			try {
				LogUtils.error("jdoe vr stopPlayback stop ..... ");
				mediaPlayer.stop();
			} catch (Exception e) {
				LogUtils.error("jdoe vr pptv stop error : "+ e,e);
			}
			LogUtils.error("jdoe vr pptv release from stopPlayback ");
			release();
		}
		
		this.dataUri = null;
	}

}
