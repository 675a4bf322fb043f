/*
 * Uploads the activity's chosen image file on a background thread and reports the outcome to the
 * activity's handler. The upload is tried up to three times. On success the user info is fetched
 * again, message 39321 is sent and the avatar toast flag is set. Otherwise message 39320 carries
 * an error text. The handler deletes the image file for both codes, so the file has to stay in
 * place until the message is handled.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.UserInfoLoader;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AvatarUploadTask implements Runnable {

    final PersonalDetailActivity activity;

    AvatarUploadTask(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ApiResult result = null;
        // The loop stops at the first attempt whose errorCode is "0". After three failures, result
        // holds the last attempt, which may be null.
        for (int i = 0; i < 3; i++) {
            result = LoginRequests.uploadFile(activity.getApplicationContext(), activity.imageFile);
            if (result != null && "0".equals(result.errorCode)) {
                break;
            }
        }

        if (result != null && "0".equals(result.errorCode)) {

            UserInfoLoader userInfoLoader = new UserInfoLoader(activity.getApplicationContext());
            // User info is re-fetched and its nickname and avatar stored before the UI message is
            // posted.
            AccountManager.updateNickAndAvatar(activity.getApplicationContext(),
                    userInfoLoader.fetchUserMessage());

            activity.handler.sendEmptyMessage(39321);

            AccountPreferences.setShowAvatarToast(activity, true);
        } else {
            try {
                // A null result uses the local failure string; otherwise the server message is
                // URL-decoded as UTF-8 before it is posted.
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        39320,
                        result == null ? activity.getString(R.string.modify_headimg_failed)
                                : URLDecoder.decode(result.message, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If decoding fails, no message reaches the handler, so the image file is removed
                // here instead.
                if (activity.imageFile != null && activity.imageFile.exists()) {
                    activity.imageFile.delete();
                }
            }
        }
    }
}
