/*
 * Callbacks a player raises on seek, attach, start and release.
 */
package com.zalnera.player;

public interface PlayerListener {
    void onSeekPosition(int position);
    void onPlayerAttached(AbstractMediaPlayer abstractMediaPlayer);
    void onStart();
    void onRelease();
}
