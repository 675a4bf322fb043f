package com.zalnera.player;

/**
 * The view's name for a player's buffering listener.
 */
public interface OnBufferingUpdateListener extends BufferingListener {
}
