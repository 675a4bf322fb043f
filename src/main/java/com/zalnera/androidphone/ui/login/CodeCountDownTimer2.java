/*
 * Drives the get-code view during the wait after a verification code is requested. It shows the
 * seconds left on each tick and restores the view's text, colour and clickability when the wait
 * ends.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;

import com.zalnera.androidphone.nubia.R;

class CodeCountDownTimer2 extends CountDownTimer {
    final BoundPhoneCodeCallback callback;

    CodeCountDownTimer2(BoundPhoneCodeCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.listener.activity.getCodeView.setClickable(true);
        callback.listener.activity.getCodeView.setText(callback.listener.activity.getString(R.string.get_code));
        callback.listener.activity.getCodeView.setTextColor(callback.listener.activity.getResources().getColor(R.color.detail_blue));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the count: 45,300 ms left shows "(45)", and 999 ms left shows
        // "(0)".
        callback.listener.activity.getCodeView.setText(callback.listener.activity.getString(R.string.code_has_sent) + " (" + millisUntilFinished / 1000 + ")");
    }

}
