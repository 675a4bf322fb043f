/*
 * Detects a tap on the panoramic surface and reports it as a fullscreen toggle, while passing
 * every event on to the base view. A move farther than the touch slop from the down point marks a
 * drag. A lift with no drag calls toggleFullscreen on the listener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VRSurfaceView extends com.example.paranomicplayer.VRSurfaceView {

    private int downX = 0, downY = 0;
    boolean dragging = false;
    private PlayerController listener;

    public VRSurfaceView(Context context) {
        super(context);
    }

    public VRSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Euclidean distance truncated to int, so (3, 4) measured from the origin gives 5.
     */
    private static int distance(int x, int y, int x1, int y1) {
        return (int) Math.pow((Math.pow(x - x1, 2) + Math.pow(y - y1, 2)), 0.5);
    }

    public void setListener(PlayerController listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a listener no tap tracking happens.
        if (listener == null) {
            return super.dispatchTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Once set, dragging stays true until the next down.
                    dragging = distance(x, y, downX, downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                if (!dragging) {
                    listener.toggleFullscreen();
                    dragging = false;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
