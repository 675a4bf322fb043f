/*
 * Sends a new nickname to the server through queryByName in the background. On errorCode "0" the
 * user info is fetched again and its nickname and avatar are stored, then message 39317 is sent.
 * The handler for that message sets the nickname toast flag, empties the cached nickname,
 * refreshes the view and hides the input. A failure sends 39318 with an error text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.UserInfoLoader;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.net.URLDecoder;

class NicknameUpdateTask implements Runnable {

    final PersonalDetailActivity activity;
    final String nickname;

    NicknameUpdateTask(PersonalDetailActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void run() {

        ApiResult result = LoginRequests.queryByName(activity.getApplicationContext(), nickname);

        if (result != null && "0".equals(result.errorCode)) {
            final UserInfoLoader userInfoLoader = new UserInfoLoader(
                    activity.getApplicationContext());
            // Fresh user info is fetched and its nickname and avatar stored before the handler
            // clears the cached nickname.
            AccountManager.updateNickAndAvatar(activity.getApplicationContext(),
                    userInfoLoader.fetchUserMessage());

            activity.handler.sendEmptyMessage(39317);
        } else {
            try {
                // The local failure string is the default, and a non-null result replaces it with
                // its UTF-8 URL-decoded message. Any exception is logged and no message is sent,
                // so the nickname input stays open.
                String errorMessage = activity.getString(R.string.modify_nickname_failed);
                if (result != null) {
                    errorMessage = URLDecoder.decode(result.message, "UTF-8");
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        39318, errorMessage));
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
    }
}
