/*
 * Drives the verification-code button countdown: each tick records the remaining time in the
 * static RegisterActivity.countdownMillis and relabels the button, and finishing restores the
 * get-code label and blue colour.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;

import com.zalnera.androidphone.nubia.R;

class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setText(R.string.get_code);
        activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.detail_blue));
        // Clearing the timer reference is what lets GetCodeClickListener accept a new request
        // again.
        activity.countDownTimer = null;
        RegisterActivity.countdownMillis = 0L;
    }

    @Override
    public void onTick(long millisUntil) {
        RegisterActivity.countdownMillis = millisUntil;
        // Integer division gives whole seconds, so 45500 ms shows as 45.
        activity.getCodeView.setText(
                activity.getString(R.string.code_has_sent) + " (" + millisUntil / 1000l + ")");
    }
}
