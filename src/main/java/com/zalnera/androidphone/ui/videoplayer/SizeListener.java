/*
 * Callback that LogoBitmapUpdater calls with the logo's computed width, height and keepVisible
 * flag.
 */
package com.zalnera.androidphone.ui.videoplayer;

public interface SizeListener {
    void onSizeChanged(int w, int h, boolean selfInvisible);
}
