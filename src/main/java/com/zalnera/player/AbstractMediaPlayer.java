/*
 * Base class for media player back ends. Subclasses implement the playback operations. Their
 * engine callbacks call the protected onError, onInfo, onBufferingUpdate, onVideoSizeChanged and
 * notify methods, which forward to the one listener of each kind currently set. Each setter
 * replaces the previous listener, and setting null stops that kind of event. The capability flags
 * and trackIndex are shared with prepare handlers in this package, which fill and read them.
 */
package com.zalnera.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zalnera.android.util.LogUtils;

public abstract class AbstractMediaPlayer
{
	/**
	 * Holds the last buffering percent from onBufferingUpdate, not a playback time;
	 * PptvMediaPlayer.getCachedPosition returns it.
	 */
	protected int currentPosition;
	protected boolean canPause;
	protected boolean canSeekBackward;
	protected boolean canSeekForward;
	/**
	 * Context given to the constructor; PptvMediaPlayer passes the application context.
	 */
	protected Context context;
	/**
	 * Track to select after preparation; -1 means no track is selected.
	 */
	protected int trackIndex = -1;
	private CompletionListener completionListener;
	private ErrorListener errorListener;
	private VideoSizeListener videoSizeListener;
	private PrepareListener prepareListener;	
	private BufferingListener bufferingListener;
	private InfoListener infoListener;
	private SeekCompleteListener seekCompleteListener;
	
	public AbstractMediaPlayer(Context context) {
		this.context = context;
	}
	public abstract void release();
	public abstract boolean seekTo(int msec);
	public abstract boolean pause();
	public abstract boolean start3();

	public abstract boolean openVideo(SurfaceHolder holder, Uri uri, boolean variable) throws Exception;
	public abstract int getDuration();
	public abstract boolean isPlaying();
	public abstract int getCachedPosition();
	
	public abstract int getCurrentPosition();
	public abstract int getVideoWidth();
	public abstract int getVideoHeight();
	
	/**
	 * Base value for engines that report no buffering time; PptvMediaPlayer overrides it.
	 */
	public int getBufferingTime() {
		return 0;
	}
	
	public void setBufferingListener(final BufferingListener listener) {
		this.bufferingListener = listener;
	}
	
	public void setCompletionListener(final CompletionListener listener) {
		this.completionListener = listener;
	}
	
	public void setErrorListener(final ErrorListener listener) {
		this.errorListener = listener;
	}
	
	public void setInfoListener(final InfoListener listener) {
		this.infoListener = listener;
	}
	
	public void setSeekCompleteListener(final SeekCompleteListener listener) {
		this.seekCompleteListener = listener;
	}
	
	public void setPrepareListener(final PrepareListener listener) {
		this.prepareListener = listener;
	}
	
	public void setVideoSizeListener(final VideoSizeListener listener) {
		this.videoSizeListener = listener;
	}
	
	// The listener is notified, but an error is always reported as handled.
	protected boolean onError(int what, int extra) {
		boolean ret = true;
		if (errorListener != null) {
			ret = errorListener.onError(this, what, extra) ? true : true;
		}
		return ret;
	}
	
	protected void onBufferingUpdate(int percent) {
		// Stored before notifying, so a listener that calls getCachedPosition sees the new
		// percent.
		currentPosition = percent;
		if (bufferingListener != null)
			bufferingListener.onBufferingUpdate(this, percent);
	}
	
	protected void onVideoSizeChanged(int width, int height) {
		if (videoSizeListener != null)
			videoSizeListener.onVideoSizeChanged(this, width, height);
	}
	
	/**
	 * With no info listener set, the info is reported as unhandled (false).
	 */
	protected boolean onInfo(int what, int extra) {
		return infoListener != null ? infoListener.onInfo(this, what, extra) : false;
	}
	
	protected void notifySeekComplete() {
		if(seekCompleteListener != null) {
			seekCompleteListener.onSeekComplete(this);
		}
	}
	
	protected void notifyCompletion() {
		LogUtils.debug("onCompletion");
		if(completionListener != null) {
			completionListener.onCompletion(this);
		}
	}
	
	protected void notifyPrepared() {
		if (prepareListener != null)
			prepareListener.onPrepared(this);
	}
	
}
