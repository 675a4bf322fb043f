/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

class PlayerPlaceholder {
}
