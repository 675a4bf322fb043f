/*
 * Applies SignActivity's UI updates for the codes sent by the sign callbacks. Codes 2453 and 2452
 * refresh the day counters and the calendar, and 2455 shows a network-error toast. Code 2456
 * re-enables the sign button with an optional toast, and 2457 marks signing finished and shows the
 * score. Other codes are ignored.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginCallback;

class SignHandler extends Handler {
    final SignActivity activity;

    SignHandler(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = activity;
        switch (msg.what) {

            case 2453:

                // No break follows, so 2453 falls through into 2452 and also refreshes the
                // serial-days text from signedDays.
                this.activity.monthDaysText.setText(this.activity.countSignedDays() + "");
                this.activity.calendarCard.refresh();

            case 2452:

                this.activity.serialDaysText.setText(this.activity.signedDays + "");
                break;

            case 2455:

                ToastUtil.showShortMsg(context, R.string.network_error);
                break;

            case 2456:

                this.activity.signButton.setText(R.string.sign_tip);
                this.activity.signButton.setEnabled(true);
                // A message object, when present, is cast to String and shown as a toast;
                // DailyPcardCallback sends the server message here.
                if (msg.obj != null) {
                    ToastUtil.showShortMsg(context, (String) msg.obj);
                }
                break;

            case 2457:
                this.activity.signButton.setTextColor(this.activity.getResources().getColor(R.color.model_title));
                this.activity.signButton.setText(R.string.usercenter_sign_finished);
                this.activity.signButton.setEnabled(false);
                // Once signing is finished, the user info (and with it the score) is refreshed.
                this.activity.accountManager.addListener((LoginCallback) null);
                // A missing or empty message leaves the stored sign score unchanged before
                // showSignScore runs.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    AccountPreferences.putUserSignGetScore(context, "" + msg.obj);
                }
                this.activity.showSignScore();
                break;
        }
    }
}
