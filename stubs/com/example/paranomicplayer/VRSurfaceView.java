// Stand-in for the panoramic (VR) renderer library's VRSurfaceView: the surface the 360° video is
// drawn on. It renders nothing; it keeps the view options the player sets (double screen for a
// headset, gyroscope or touch steering) so the player reads back what it set. Its renderer runs
// while the view is in a window: then the player given as its FrameListener gets the frame surface
// and is started (attachRenderSurface, startRenderPlayer), and is stopped when the view leaves.
package com.example.paranomicplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import com.example.paranomicplayer.render.FrameListener;

public class VRSurfaceView extends GLSurfaceView {

    private boolean doubleScreen;
    private boolean gyroEnabled;
    private boolean touchEnabled = true;
    private FrameListener frameListener;
    private boolean rendering;

    public VRSurfaceView(Context context) {
        super(context);
    }

    public VRSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDoubleScreen() {
        return doubleScreen;
    }

    public void setDoubleScreen(boolean doubleScreen) {
        this.doubleScreen = doubleScreen;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
        if (isAttachedToWindow()) {
            startRendering();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRendering();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rendering) {
            rendering = false;
            frameListener.stopRenderPlayer();
            frameListener.detachRenderSurface();
        }
        super.onDetachedFromWindow();
    }

    private void startRendering() {
        if (frameListener != null && !rendering) {
            rendering = true;
            frameListener.attachRenderSurface(new Surface(new SurfaceTexture(0)));
            frameListener.startRenderPlayer();
        }
    }
}
