/*
 * Reacts to the check of whether the phone number is already registered. A registered number only
 * shows a toast. Otherwise it locks the get-code view, starts a 60 second countdown that updates
 * every second, shows the progress bar, and starts GetCodeThread with a CodeRequest for the typed
 * number and the business type "pptvbd".
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account2.CodeRequest;
import com.zalnera.android.data.account2.MobileCodeParams;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundPhoneCodeCallback implements UsernameCheckCallback {
    final BoundPhoneCodeListener listener;

    BoundPhoneCodeCallback(BoundPhoneCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean exist) {
        if (exist) {
            ToastUtil.showShortMsg(listener.activity, R.string.phone_has_been_registered);
        } else {
            // The view stays unclickable until CodeCountDownTimer2.onFinish restores it, which
            // blocks repeat requests during the countdown.
            listener.activity.getCodeView.setClickable(false);
            listener.activity.getCodeView.setTextColor(listener.activity.getResources().getColor(R.color.detail_light_gray));
            new CodeCountDownTimer2(this, 60000, 1000).start();
            listener.activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            MobileCodeParams request = new MobileCodeParams(listener.activity.getApplicationContext());
            request.mobile = listener.activity.phoneField.getText().toString();
            String phone = listener.activity.phoneField.getText().toString();
            CodeRequest codeRequest = new CodeRequest(listener.activity.getApplicationContext(), phone);
            codeRequest.bizType = "pptvbd";
            new GetCodeThread(this, codeRequest).start();
        }
    }

}
