/*
 * Runs an account login as a background task. The constructor fills the inherited params with
 * username, password, a uuid and a device id. doInBackground calls loginInBackground, which checks
 * the network, posts the params, decodes the reply with DataCodec and parses it into a MediaInfo3.
 * A successful result gets the password through setTitle and is saved via AccountManager; each
 * failure sets message and returns false. onPostExecute passes the outcome to notifyResult, which
 * logs out when password is empty.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.account2.DataCodec;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

public class ExLoginTask extends BaseLoginTask<MediaInfo3> {

    /**
     * Cleared in the index 18 case; an empty value makes notifyResult log out, so an empty
     * constructor password also triggers logout.
     */
    private String password = "";

    public ExLoginTask(Context context, String username, String password, ResultCallback<MediaInfo3> callback) {
        super(context, callback);
        this.params.putString("username", username);
        this.password = password;
        this.params.putString("password", password);
        this.params.putString("uid", AccountManager.getUuid(context));
        this.params.putString("deviceid", DataCommon.getDeviceId(context, false));
    }

    /**
     * If decode throws, the input string is returned unchanged and goes on to parseLoginResult.
     */
    private static String decryptPassword(String data) {
        String origPassword = data;
        try {
            origPassword = DataCodec.decode(data, 1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return origPassword;
    }

    private void saveAccount(MediaInfo3 info3) {
        AccountManager.saveLoginInfo(contextRef.get(), info3);
    }

    protected Boolean loginInBackground(Void... params) {
        // Checked first, so no request is sent while offline.
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            this.message = "未连接到网络";
            return false;
        }

        String httpData;
        BaseLocalModel localModel = HttpUtils.httpPost("https://api.account.example/v3/login/ex_login.do",
                this.params);
        // A null model and empty data get the same retry message.
        if (localModel == null
                || TextUtils.isEmpty(localModel.getData())) {
            this.message = "登录失败，请重试";
            return false;
        }
        httpData = localModel.getData();
        LogUtils.error("httpUtils--------response--" + httpData);
        // decrypt http data
        String jsonResult = decryptPassword(httpData);
        LogUtils.debug("passport_ex_login_result received");

        if (TextUtils.isEmpty(jsonResult)) {
            this.message = "数据解析错误，请重试";
            return false;
        }

        this.result = AccountManager.parseLoginResult(contextRef.get(), jsonResult);
        if (this.result == null) {
            this.message = "数据解析错误，请重试";
            return false;
        }

        // coverUrl becomes the message here, and clearing password makes notifyResult log out.
        if (this.result.index == 18) {
            this.message = this.result.coverUrl;
            this.password = "";
            return false;
        }

        // A missing sourceId fails without clearing password, so no logout follows.
        if (TextUtils.isEmpty(this.result.sourceId)) {
            this.message = this.result.coverUrl;
            return false;
        }

        // Set before saveAccount so the password is stored with the login info.
        this.result.setTitle(this.password);

        //保存帐户到本地
        saveAccount(this.result);
        return true;
    }

    @Override
    protected void notifyResult(Boolean result) {
        super.notifyResult(result);

        // Runs after the base notification; contextRef may be cleared by then, hence the null
        // check.
        if (TextUtils.isEmpty(password)) {
            if (contextRef.get() != null) {
                AccountManager.logout(contextRef.get(), null);
            }
        }
    }

    /**
     * The task arguments are ignored; all inputs come from the constructor.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loginInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }
}
