/*
 * Uploads the activity's imageFile, retrying on failure, and posts the result to
 * RegisterInfoEditActivity's handler as code 32 with refreshed user info or code 33 with an error
 * text.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Message;

import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.UserInfoLoader;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

class UploadAvatarTask implements Runnable {

    final RegisterInfoEditActivity activity;

    UploadAvatarTask(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult r = null;
        int count = 0;
        // try the upload up to three times
        while (count < 3) {
            r = LoginRequests.uploadFile(activity.getApplicationContext(), activity.imageFile);
            if (r != null && "0".equals(r.errorCode)) {
                break;
            }
            count++;
        }
        Message message = activity.handler.obtainMessage();
        if (r != null && "0".equals(r.errorCode)) {
            // Success reloads the user info so InfoEditHandler can store the new avatar; that
            // handler also deletes the local file.
            message.obj = new UserInfoLoader(activity.getApplicationContext()).fetchUserMessage();
            message.what = 32;
            activity.handler.sendMessage(message);
        } else {
            try {
                if (r != null) {
                    message.obj = URLDecoder.decode(r.message,"UTF-8");
                } else {
                    message.obj = activity.getString(R.string.modify_headimg_failed);
                }
                message.what = 33;
                activity.handler.sendMessage(message);
            } catch (Exception e) {
                LogUtils.error(e + "", e);
            }
            // On failure the local image is deleted here instead.
            if (activity.imageFile != null && activity.imageFile.exists()) {
                activity.imageFile.delete();
            }
        }
    }
}
