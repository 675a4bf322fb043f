package com.zalnera.player;

/**
 * The view's name for a player's seek listener.
 */
public interface OnSeekCompleteListener extends SeekCompleteListener {
}
