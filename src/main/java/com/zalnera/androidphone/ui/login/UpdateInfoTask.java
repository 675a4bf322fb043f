/*
 * Sends the profile changes collected by SaveProfileClickListener to the server, then posts one
 * message to RegisterInfoEditActivity's handler: 259 with refreshed user info on success, 258 with
 * a text otherwise. Only fields that were filled in are put into the request.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.UpdateUserInfoRequest;
import com.zalnera.android.data.account2.UpdateUserInfoTask;
import com.zalnera.android.data.account2.UserInfoLoader;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

class UpdateInfoTask implements Runnable {

    final RegisterInfoEditActivity activity;

    final String nickName;
    final String birthday;
    final int gender;

    UpdateInfoTask(RegisterInfoEditActivity activity, String nickName, String birthday, int gender) {
        this.activity = activity;
        this.nickName = nickName;
        this.birthday = birthday;
        this.gender = gender;
    }
    @Override
    public void run() {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(activity.getApplicationContext());
        if (!TextUtils.isEmpty(nickName)) {
            request.nickName = nickName;
        }
        if (!TextUtils.isEmpty(birthday)) {
            request.birthday = birthday;
        }
        // Gender -1 means unchanged and is left out; 2 would be sent as the string "2".
        if (gender >= 0) {
            request.gender = String.valueOf(gender);
        }
        // Username and login token are read from AccountPreferences for every request.
        request.username = AccountPreferences.getUsername(activity);
        request.token = AccountPreferences.getLoginToken(activity);
        ApiResult r = null;
        try {
            UpdateUserInfoTask task = new UpdateUserInfoTask(request);
            r = task.execute();
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        Message message = activity.handler.obtainMessage();
        if (r != null && "0".equals(r.errorCode)) {
            UserInfoLoader loader = new UserInfoLoader(activity.getApplicationContext());
            // The server copy is reloaded after a successful update and may be null;
            // InfoEditHandler then skips the cache update.
            MediaInfo3 info = loader.fetchUserMessage();
            if (info != null) {
                // The submitted birthday and gender overwrite year and region, which is where
                // InfoEditHandler reads them back.
                if (!TextUtils.isEmpty(birthday)) {
                    info.year = birthday;
                }
                if (gender >= 0) {
                    info.region = String.valueOf(gender);
                }
            }
            message.what = 259;
            message.obj = info;
            activity.handler.sendMessage(message);
        } else {
            try {
                // Without a server result a fixed fallback text is used instead of a decoded
                // message.
                message.obj = (r != null) ? URLDecoder.decode(r.message,"UTF-8") : "修改用户信息失败";
            } catch (Exception e) {
                LogUtils.error(e + "", e);
            }
            message.what = 258;
            activity.handler.sendMessage(message);
        }
    }
}
