/*
 * Counts down and hands its CountdownTimerViewNew the remaining whole seconds on each tick, then
 * calls that view's listener's onConfirmed when time runs out, if a listener is set.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.CountDownTimer;

class CountdownTicker extends CountDownTimer {
    final CountdownTimerViewNew timerView;

    CountdownTicker(CountdownTimerViewNew view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerView = view;
    }

    @Override
    public void onFinish() {
        if (timerView.listener != null) {
            timerView.listener.onConfirmed();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4999 ms shows as 4.
        timerView.updateTime(millisUntilFinished / 1000L);
    }
}
