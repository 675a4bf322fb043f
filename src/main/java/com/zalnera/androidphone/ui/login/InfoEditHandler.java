/*
 * Receives the results posted by the avatar-upload and profile-update tasks and applies them on
 * the handler's thread: codes 32 and 33 come from UploadAvatarTask, 258 and 259 from
 * UpdateInfoTask. Successful results refresh the cached account data before the screen reacts.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class InfoEditHandler extends Handler {

    final RegisterInfoEditActivity activity;

    InfoEditHandler(RegisterInfoEditActivity activity) {
        super();
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message ends a request, so the progress overlay shown by SaveProfileClickListener
        // is hidden first, whatever the code.
        activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        switch (msg.what) {
            case 32:
                if (msg.obj != null && msg.obj instanceof MediaInfo3) {
                    AccountManager.updateNickAndAvatar(activity.getApplicationContext(), (MediaInfo3) msg.obj);
                }
                AccountPreferences.setShowAvatarToast(activity, true);
                activity.loadAvatar();
                ToastUtil.showShortMsg(activity, R.string.modify_avatar_successful);
                // The uploaded image is no longer needed once the server has it; UploadAvatarTask
                // deletes it itself on failure.
                if (activity.imageFile != null && activity.imageFile.exists()) {
                    activity.imageFile.delete();
                }
                break;
            case 33:
                // msg.obj is the decoded server message or fallback text; appending an empty
                // string turns a null into the text "null" instead of throwing.
                ToastUtil.showShortMsg(activity, msg.obj + "");
                break;
            case 258:
                ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
                break;
            case 259:
                if (msg.obj != null && msg.obj instanceof MediaInfo3) {
                    MediaInfo3 info = (MediaInfo3) msg.obj;
                    AccountManager.updateNickAndAvatar(activity.getApplicationContext(), info);
                    // UpdateInfoTask puts the birthday in year and the gender code in region, so
                    // those fields are read back from there.
                    if (!TextUtils.isEmpty(info.language)) {
                        AccountPreferences.setShowNickNameToast(activity, true);
                    }
                    if (!TextUtils.isEmpty(info.year)) {
                        AccountPreferences.putBirthday(activity.getApplicationContext(), info.year);
                    }
                    if (!TextUtils.isEmpty(info.region)) {
                        AccountPreferences.putGender(activity.getApplicationContext(), ParseUtil.parseInt(info.region));
                    }
                }
                // Reached even when obj is null, as happens when the refreshed user info could not
                // be loaded.
                activity.finishEditing();
                break;
        }
    }
}
