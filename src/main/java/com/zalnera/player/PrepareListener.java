/*
 * Receives notice that a player finished preparing its source.
 */
package com.zalnera.player;

public interface PrepareListener {
	public void onPrepared(AbstractMediaPlayer player);
}
