/*
 * Operations a player exposes to its controller: live and playing state, position, duration,
 * seeking, lock, full screen and visibility.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

public interface PlaybackControl {

	boolean isLive();

	boolean isPlaying();
	
	boolean isPrepared();

	int getCurrentPosition();

	long getDuration();

	void seekTo(int pos);

    boolean isLocked();
    
    void setFullScreen(boolean fullScreen);

	void hide();

	void show();

}
