package com.zalnera.player;

/**
 * The view's name for a player's info listener.
 */
public interface OnInfoListener extends InfoListener {
}
