/*
 * Handles the messages the sign callbacks post to the user info view: 1 shows the network error
 * toast, 2 records a successful sign, 3 shows a server message, 4 shows sign info text, and 5
 * refreshes level and score.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class UserBaseInfoHandler implements Handler.Callback {

    final UserBaseInfoView view;

    UserBaseInfoHandler(UserBaseInfoView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Casting the context to Activity assumes the view lives in an Activity; once it is
        // finishing, every message is dropped but still reported as handled.
        if (((Activity) view.context).isFinishing()) {
            return true;
        }
        switch (msg.what) {

        case 1:
            view.busy = false;
            ToastUtil.showShortMsg(view.context, R.string.network_err);
            break;
        case 2:
            // Clearing busy here and in cases 1 and 3 lets SignClickListener accept taps again.
            view.busy = false;
            if (view.userInfo != null) {
                view.userInfo.setSignedIn(true);
            }
            view.markSignToday();
            view.updateSignButton();

            // The listener added here posts message 5 when user info changes, which lands in case
            // 5 below.
            view.loginManager.addListener(new SignLoginCallback(this));

            AccountPreferences.putUserSignGetScore(view.context, "" + msg.obj);
            break;
        case 3:
            view.busy = false;
            String result = (String) msg.obj;
            ToastUtil.showShortMsg(view.context, result);
            break;
        case 4:
            String polyTxt = msg.obj.toString();
            ToastUtil.showShortMsg(view.context, polyTxt);
            break;
        case 5:
            view.updateLevelAndScore();
            break;
        }
        return true;
    }

}
