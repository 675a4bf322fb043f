/*
 * Tracks touches and visibility to time a single delayed message 0 on AutoDismissHandler. A press
 * cancels any pending message, and lifting or cancelling the touch schedules it after 5 seconds.
 * Becoming visible replaces any pending message with one delayed by 10 seconds.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AutoDismissLayout extends RelativeLayout {

    private Handler dismissHandler = new AutoDismissHandler(this);

    public AutoDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancelling on ACTION_DOWN keeps the message from arriving while a finger is still on
            // the layout.
            if (dismissHandler.hasMessages(0)) {
                dismissHandler.removeMessages(0);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            dismissHandler.sendEmptyMessageDelayed(0, 5000);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (dismissHandler.hasMessages(0)) {
                dismissHandler.removeMessages(0);
            }
            dismissHandler.sendEmptyMessageDelayed(0, 10000);
        }
    }
}
