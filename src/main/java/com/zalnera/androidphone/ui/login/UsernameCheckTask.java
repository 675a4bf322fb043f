/*
 * Checks on a background thread whether a phone number is already registered, then on the main
 * thread either continues registration or reports the conflict.
 */
package com.zalnera.androidphone.ui.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ErrorResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

class UsernameCheckTask extends AsyncTask<String, Void, ErrorResult> {

    final RegisterActivity activity;
    final String username;

    UsernameCheckTask(RegisterActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    protected ErrorResult doInBackground(String... params) {
        // The value checked is params[0] as passed to execute, while the username field is what
        // checkAccount receives afterward.
        return queryUsername(params);
    }

    protected ErrorResult queryUsername(String... params) {
        return DataService.get(activity).getUsernameExistResult(params[0]);
    }

    protected void handleUsernameResult(ErrorResult result) {
        // A null result is treated like "0", so a failed query does not block registration.
        if (result == null || "0".equals(result.getErrorCode())) {
            activity.checkAccount(username);
            return;
        }
        activity.phoneField.requestFocus();
        String msg = "";
        try {
            // The server message is URL-decoded; if decoding fails or yields nothing, the
            // registered-phone text is shown.
            msg = URLDecoder.decode(result.getMessage(),"UTF-8");
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getString(R.string.phone_has_been_registered);
        }
        ToastUtil.showShortMsg(activity, msg);
        // The get-code control is enabled again so the user can try another number.
        activity.getCodeView.setEnabled(true);
    }

    @Override
    protected void onPostExecute(ErrorResult result) {
        handleUsernameResult(result);
    }
}
