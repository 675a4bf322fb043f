// Stand-in for the panoramic (VR) renderer library's VRSurfaceView: the surface the 360° video is
// drawn on. It renders nothing; it keeps the view options the player sets (double screen for a
// headset, gyroscope or touch steering) so the player reads back what it set.
package com.example.paranomicplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class VRSurfaceView extends GLSurfaceView {

    private boolean doubleScreen;
    private boolean gyroEnabled;
    private boolean touchEnabled = true;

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
}
