/*
 * Declares three play action constants used within the layout package.
 */
package com.zalnera.androidphone.layout;

enum PlayAction {
    PLAY_NEXT,
    PLAY_VIDEO,
    PLAY;
}
