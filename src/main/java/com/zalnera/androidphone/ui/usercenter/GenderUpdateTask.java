/*
 * Sends the picked gender to the server through queryById in the background. On errorCode "0" the
 * gender is saved to AccountPreferences and message 39315 is sent. That message's handler shows a
 * toast and calls refreshGender, so the save comes first. Otherwise message 39316 carries an error
 * text.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class GenderUpdateTask implements Runnable {

    final GenderSelectListener parent;
    final int gender;

    GenderUpdateTask(GenderSelectListener parent, int gender) {
        this.parent = parent;
        this.gender = gender;
    }

    @Override
    public void run() {

        ApiResult result = LoginRequests.queryById(parent.activity.getApplicationContext(), gender);

        if (result != null && "0".equals(result.errorCode)) {
            AccountPreferences.putGender(parent.activity.getApplicationContext(), gender);
            parent.activity.handler.sendEmptyMessage(39315);
        } else {
            try {
                // A null result falls back to the local failure string; otherwise the server
                // message is UTF-8 URL-decoded. A decoding exception is printed and no message is
                // sent.
                parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(
                        39316,
                        result == null ? parent.activity.getString(R.string.modify_gender_failed)
                                : URLDecoder.decode(result.message, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
