/*
 * Receives notice that a player finished a seek.
 */
package com.zalnera.player;

public interface SeekCompleteListener {
	public void onSeekComplete(AbstractMediaPlayer player);
}
