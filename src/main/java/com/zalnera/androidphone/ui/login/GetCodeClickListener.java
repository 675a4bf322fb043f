/*
 * Handles the get-code tap by validating the phone field, then asking the activity to request a
 * verification code for it.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class GetCodeClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While a countdown runs the timer is non-null, so taps are ignored until
        // CodeCountDownTimer.onFinish clears it.
        if (activity.countDownTimer == null) {
            if (TextUtils.isEmpty(activity.phoneField.getText())) {
                // Focus returns to the phone field on both rejection paths so the user can correct
                // it.
                activity.phoneField.requestFocus();
                ToastUtil.showShortMsg(activity.getApplicationContext(),
                        R.string.reg_hint_num);
            } else if (!activity.isPhoneValid()) {
                activity.phoneField.requestFocus();
                ToastUtil.showShortMsg(activity.getApplicationContext(),
                        R.string.err_phone_format);
            } else {
                activity.requestVerifyCode(activity.phoneField.getText().toString());
            }
        }
    }
}
