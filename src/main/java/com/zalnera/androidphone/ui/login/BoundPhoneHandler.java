/*
 * Applies results posted by BoundPhoneBindThread and GetCodeThread on the UI thread. Code 1 is a
 * failed bind, code 2 a successful bind and code 3 the result of a code request.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundPhoneHandler extends Handler {
    final BoundPhoneActivity activity;

    BoundPhoneHandler(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // After a failed bind, the progress bar is hidden and btn_bd is enabled again so the user
        // can retry.
        if (msg.what == 1) {
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
            activity.findViewById(R.id.btn_bd).setEnabled(true);
        } else if (msg.what == 2) {
            // Success records the event, saves the bound number and the bound flag, and stores the
            // typed password for accounts that had to set one. It then leaves the screen through
            // onBackPressed.
            activity.isDone = true;
            AccountManager.sendEventNoWarning(activity, "account_binding_phonenum_success");
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
            AccountPreferences.setPhone(activity.getApplicationContext(), activity.phoneNumber);
            AccountPreferences.setPhoneBound(activity.getApplicationContext(), true);
            if (AccountPreferences.isThirdPartOrImeiLogin(activity)) {
                // lastInput was filled by BoundPhoneBindThread only for these accounts, so for
                // them it holds the typed password.
                AccountPreferences.putPassword(activity.getApplicationContext(), activity.lastInput);
                LogUtils.debug("july03:setpwd");
            }

            activity.onBackPressed();
        } else if (msg.what == 3) {
            activity.findViewById(R.id.btn_bd).setEnabled(true);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
        }
    }

}
