// Stand-in for the panoramic (VR) renderer library's FrameListener: the renderer calls these on the
// player that draws into its surface.
package com.example.paranomicplayer.render;

import android.view.Surface;

public interface FrameListener {
    void attachRenderSurface(Surface surface);

    void detachRenderSurface();

    void startRenderPlayer();

    void stopRenderPlayer();
}
