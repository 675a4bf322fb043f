/*
 * TextView countdown. startCountdown stops any running ticker and shows the new value. start()
 * then creates a ticker for seconds * 1000 ms with a one-second step, so start has to follow
 * startCountdown for the count to run.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to the start of a match on the pre-match mask, as hours:minutes:seconds. When it
 * reaches zero the listener is told.
 */
public class CountdownTimerViewNew extends TextView {

    ActionCallback listener;
    private long seconds;
    private CountdownTicker ticker;

    public CountdownTimerViewNew(Context context) {
        super(context);
    }

    public CountdownTimerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Sets the seconds left and shows them; start() runs the count.
     */
    public void startCountdown(long seconds) {
        stop();
        updateTime(seconds);
    }

    public void start() {
        stop();
        ticker = new CountdownTicker(this, seconds * 1000L, 1000L);
        ticker.start();
    }

    public void stop() {
        if (ticker != null) {
            // The cancelled ticker is dropped, so stop can be called repeatedly.
            ticker.cancel();
            ticker = null;
        }
    }

    final void updateTime(long seconds) {
        // Negative input clamps to 0. For example, 3725 s shows 01:02:05, and hours above 99 print
        // with more digits because %02d only pads.
        this.seconds = seconds < 0 ? 0 : seconds;
        long h = this.seconds / 3600;
        long m = this.seconds % 3600 / 60;
        long s = this.seconds % 60;
        setText(String.format("%02d:%02d:%02d", h, m, s));
    }
}
