/*
 * Receives a player's new video width and height.
 */
package com.zalnera.player;

public interface VideoSizeListener {
	public void onVideoSizeChanged(AbstractMediaPlayer mp, int width, int height);
}
