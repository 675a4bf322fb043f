/*
 * Receives the end-of-playback event from a player.
 */
package com.zalnera.player;

public interface CompletionListener {
	public void onCompletion(AbstractMediaPlayer player);
}
