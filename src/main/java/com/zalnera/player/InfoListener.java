/*
 * Receives a player's info codes what and extra, returning a boolean.
 */
package com.zalnera.player;

public interface InfoListener {
	public boolean onInfo(AbstractMediaPlayer player, int what, int extra);
}
