/*
 * Validates the registration form in a fixed order and submits it once every check passes; the
 * first failing check shows its own toast and stops the rest.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class RegisterClickListener2 implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isPhoneValid()) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_phone_error);
        } else if (TextUtils.isEmpty(activity.codeField.getText())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_authcode_null_hint);
        } else if (TextUtils.isEmpty(activity.codeField.getText().toString().trim())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_authcode_space_hint);
        } else if (TextUtils.isEmpty(activity.passwordField.getText())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_password_hint);
        } else if (activity.passwordField.getText().length() < 6) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_invalid_password);
        } else if (!activity.acceptLicenseBox.isSelected()) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_read_license_first);
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.network_error);
        } else {
            // The shared countdown value is cleared before submitting, the same reset
            // CodeCountDownTimer.onFinish performs.
            RegisterActivity.countdownMillis = 0L;
            // Only the phone is trimmed; password and code are sent exactly as typed.
            String phone = activity.phoneField.getText().toString().trim();
            String password = activity.passwordField.getText().toString();
            String code = activity.codeField.getText().toString();
            activity.submitRegistration(phone, password, code);
        }
    }
}
