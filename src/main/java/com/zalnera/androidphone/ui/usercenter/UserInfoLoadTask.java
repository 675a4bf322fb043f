/*
 * Fetches the user's contact binding info in the background with an AccountRequest built from the
 * given username and token. The parsed UserBindInfo is posted to PersonalDetailActivity's handler
 * as message 39319, where the mail, phone and bound flags are saved and shown again.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account2.AccountInfoParser;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.account2.UserBindInfo;
import com.zalnera.android.util.LogUtils;

class UserInfoLoadTask implements Runnable {

    final PersonalDetailActivity activity;
    final String username;
    final String password;

    UserInfoLoadTask(PersonalDetailActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            AccountRequest request = new AccountRequest(activity);
            request.username = username;
            // PersonalDetailActivity passes the login token here (the field is named password); it is the request token.
            request.token = password;
            // Any exception is only logged and no message is posted, so the contact info on screen
            // stays as it was.
            UserBindInfo userBindInfo = new AccountInfoParser(request).execute();
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    39319, userBindInfo));
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
    }
}
