/*
 * Validates the bind-phone form when the submit button is tapped and starts BoundPhoneBindThread
 * if every check passes. The checks run in a fixed order, so only the first problem is reported.
 * Third-party and IMEI logins must also supply a password of at least six characters.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundPhoneSubmitListener implements View.OnClickListener {

    final BoundPhoneActivity activity;

    BoundPhoneSubmitListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (TextUtils.isEmpty(activity.phoneField.getText().toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_no_phone);
        } else if (TextUtils.isEmpty(activity.codeField.getText().toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_no_check);
        } else if (!PhoneUtil.isPhoneNum(activity.phoneField.getText().toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_phone_format);
        } else if (TextUtils.isEmpty(activity.codeField.getText().toString().trim())) {
            ToastUtil.showShortMsg(activity, R.string.registry_authcode_space_hint);
        } else if(AccountPreferences.isThirdPartOrImeiLogin(activity)){//需要设置密码
            if(TextUtils.isEmpty(activity.passwordField.getText().toString())){
                ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.registry_password_hint);
            }else if(activity.passwordField.getText().toString().length() < 6){
                ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.registry_invalid_password);
            } else {
                // The tapped view is disabled to block duplicate submissions, and
                // BoundPhoneHandler re-enables btn_bd on failure.
                view.setEnabled(false);
                activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                new BoundPhoneBindThread(this).start();
            }
        } else {
            view.setEnabled(false);
            activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            new BoundPhoneBindThread(this).start();
        }
    }

}
