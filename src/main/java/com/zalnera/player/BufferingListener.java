/*
 * Receives buffering progress, as a percent, from a player.
 */
package com.zalnera.player;

public interface BufferingListener {
	public void onBufferingUpdate(AbstractMediaPlayer player, int percent);
}
