/*
 * Hooks told when playback starts, stops, seeks, or a player is attached.
 */
package com.zalnera.player;

public interface PlaybackCallback
{
	public void onPlaybackStart();
	public void onPlaybackStop();
	public void onPlaybackSeek(int position);
	public void onPlayerAttached(final AbstractMediaPlayer player);
}
