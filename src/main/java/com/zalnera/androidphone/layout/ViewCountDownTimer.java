/*
 * A CountDownTimer that pushes each tick and the finish to a weakly held CountDownTimerView. It
 * updates the view's displayed time and forwards each event to its listener. When no view is set
 * or the view has been collected, these events do nothing.
 */
package com.zalnera.androidphone.layout;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

class ViewCountDownTimer extends CountDownTimer {
    /**
     * Null until setView is called, so events that arrive earlier are ignored.
     */
    private WeakReference<CountDownTimerView> viewRef = null;

    public ViewCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setView(CountDownTimerView view) {
        this.viewRef = new WeakReference<CountDownTimerView>(view);
    }

    @Override
    public void onFinish() {
        if (viewRef != null && viewRef.get() != null) {
            // On finish the view shows 0, the listener is told, and running is then cleared.
            viewRef.get().updateTime(0L);
            if (viewRef.get().listener != null) {
                viewRef.get().listener.onFinish();
            }
            viewRef.get().running = false;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateTime(millisUntilFinished);
            if (viewRef.get().listener != null) {
                viewRef.get().listener.onTick(millisUntilFinished);
            }
        }
    }
}
