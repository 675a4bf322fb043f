/*
 * Receives a player's error codes what and extra, returning a boolean.
 */
package com.zalnera.player;

public interface ErrorListener {
	public boolean onError(AbstractMediaPlayer player, int what, int extra);
}
