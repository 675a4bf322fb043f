/*
 * Validates the phone number before a verification code is requested. A malformed number only
 * shows a toast, while a valid one hands a BoundPhoneCodeCallback to the activity's sendPhoneCode.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundPhoneCodeListener implements View.OnClickListener {
    final BoundPhoneActivity activity;
    
    BoundPhoneCodeListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PhoneUtil.isPhoneNum(activity.phoneField.getText().toString())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_phone_format);
        } else {
            activity.sendPhoneCode(new BoundPhoneCodeCallback(this));
        }
    }

}
