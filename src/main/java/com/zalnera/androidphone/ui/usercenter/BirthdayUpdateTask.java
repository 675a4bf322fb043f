/*
 * Sends a new birthday string to the server in the background and reports to
 * PersonalDetailActivity's handler. On errorCode "0" the birthday is saved to AccountPreferences
 * before message 39305 is sent. This order matters because the handler reads the birthday back
 * from preferences to display it. Any other outcome sends message 39312 with an error text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class BirthdayUpdateTask implements Runnable {

    final BirthdaySelectListener parent;
    final String birthday;

    BirthdayUpdateTask(BirthdaySelectListener parent, String birthday) {
        this.parent = parent;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        ApiResult result = LoginRequests.queryByToken(parent.activity.getApplicationContext(),
                birthday);

        if (result != null && "0".equals(result.errorCode)) {
            AccountPreferences.putBirthday(parent.activity, birthday);

            parent.activity.handler.sendEmptyMessage(39305);
        } else {
            try {
                // A null result uses the local failure string; otherwise the server message is
                // UTF-8 URL-decoded. If decoding throws, the exception is printed and no message
                // is sent.
                parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(
                        39312,
                        result == null ? parent.activity.getString(R.string.modify_birthday_failed)
                                : URLDecoder.decode(result.message, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
