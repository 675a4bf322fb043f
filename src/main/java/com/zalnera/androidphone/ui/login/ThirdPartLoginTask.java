/*
 * Logs in through a third-party platform in two stages. The first stage either sends an encrypted
 * identity string to the account service and reads back a username and token, or, with the second
 * constructor, takes an existing username and token as given. The second stage fetches the user
 * profile with those credentials, copies the username and token onto it, adds VIP details when
 * available and saves the account. Failures return false with a message; a profile index of 1 or 2
 * also sets needsReauth so notifyResult logs out after the callback.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account2.PrivilegeQuery;
import com.zalnera.android.data.account2.PrivilegeRequest;
import com.zalnera.android.data.account2.PrivilegeResult;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.androidphone.ui.login.thirdparty.LoginPlatform;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartLoginTask extends BaseLoginTask<MediaInfo3> {

    /**
     * Set only by the second constructor; when both are non-empty the first HTTP stage is skipped.
     */
    private String username = "";
    private String token = "";
    /**
     * Set only when the profile reports index 1 or 2.
     */
    private boolean needsReauth = false;

    /**
     * 第三方登录
     */
    public ThirdPartLoginTask(Context context, LoginPlatform platform, String openId, String platformToken, String nick, ResultCallback<MediaInfo3> callback) {
        super(context, callback);
        String infoValue = "";
        try {
            // Values are URL-encoded and joined with "&" as openId, nick and token, so any "&"
            // inside a value cannot be mistaken for a separator.
            infoValue = String.format("%s&%s&%s",
                    URLEncoder.encode(openId, "UTF-8"),
                    URLEncoder.encode(nick, "UTF-8"),
                    URLEncoder.encode(platformToken, "UTF-8"));
            // Weixin replaces that with just the openId and the platform value.
            if (platform == LoginPlatform.WEIXIN) {
                infoValue = String.format("%s&%s", URLEncoder.encode(openId, "UTF-8"), platform.getValue());
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        // nextInt(10) gives 0 to 9, so the key is 1 to 10.
        int randomKey = new Random().nextInt(10) + 1;
        try {
            infoValue = ThreeDESUtil.Encode(infoValue, randomKey);
        } catch (Exception e) {
            LogUtils.error("" + e, e);
            // If encryption fails, an empty infovalue is sent.
            infoValue = "";
        }
        params.putString("infovalue", infoValue);
        // The key is sent as two digits: 3 becomes "03" and 10 stays "10".
        params.putString("index", randomKey < 10 ? "0" + randomKey : "10");
        params.putString("apptype", platform.getValue());
    }

    /**
     * 账户接入登录返回的帐号、token重新登录
     */
    public ThirdPartLoginTask(Context context, String username, String token, ResultCallback<MediaInfo3> callback) {
        super(context, callback);
        this.username = username;
        this.token = token;
    }

    /**
     * The message always goes to coverUrl; username and token are read only when errorCode is 0,
     * so a nonzero code leaves sourceId unset and the caller fails with that message. Missing
     * fields or bad JSON return null.
     */
    private MediaInfo3 parseLoginResponse(String result) {
        MediaInfo3 mediaInfo = new MediaInfo3();
        try {
            JSONObject json = new JSONObject(result);
            mediaInfo.coverUrl = json.getString("message");
            int errorCode = json.getInt("errorCode");

            if (errorCode == 0) {
                json = json.getJSONObject("result");
                mediaInfo.channelName = json.getString("username");
                mediaInfo.sourceId = json.getString("token");
            }
        } catch (JSONException e) {
            LogUtils.error("" + e, e);
            mediaInfo = null;
        }
        return mediaInfo;
    }

    protected Boolean loginInBackground(Void... args) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            message = "未连接到网络";
            return false;
        }

        // Both must be non-empty; if either is empty the task falls back to the HTTP login with
        // whatever params the constructor set.
        if (!TextUtils.isEmpty(this.username) && !TextUtils.isEmpty(this.token)) {
            this.result = new MediaInfo3();
            this.result.channelName = username;
            this.result.sourceId = token;
        } else {
            BaseLocalModel httpData;
            // Only the first constructor sets apptype, and Weixin logins use a different endpoint
            // from the other platforms.
            if (LoginPlatform.WEIXIN.getValue().equals(this.params.get("apptype"))) {
                httpData = HttpUtils.httpPost("https://api.account.example/v3/login/mobile_thirdparty.do", this.params);
            } else {
                httpData = HttpUtils.httpPost("https://api.account.example/v3/register/thirdparty_simple.do?", this.params);
            }
            LogUtils.error("httpUtils---mParams--" + this.params.getString("index") + "\n from = " + this.params.getString("from") + ", deviceid = " + this.params.getString("deviceid"));
            // A null response fails the login; an empty body is caught just below.
            if (httpData == null) {
                this.message = "登录失败，请重试";
                return false;
            }
            String jsonResult = httpData.getData();
            LogUtils.error("zhangsan httpUtils login response received");

            if (TextUtils.isEmpty(jsonResult)) {
                this.message = "数据解析错误，请重试";
                return false;
            }

            this.result = this.parseLoginResponse(jsonResult);
            if (this.result == null) {
                this.message = "数据解析错误，请重试";
                return false;
            }

            // Empty sourceId means the service gave no token; coverUrl holds its message.
            if (TextUtils.isEmpty(this.result.sourceId)) {
                this.message = this.result.coverUrl;
                return false;
            }
        }

        //设置SSO所需参数
        Bundle params = new Bundle();
        params.putString("username", this.result.channelName);
        params.putString("token", this.result.sourceId);
        params.putAll(buildCommonParams(contextRef.get()));
        // Set after putAll so this variant of the device id overrides the one from the common
        // params.
        params.putString("deviceid", DataCommon.getDeviceId(contextRef.get(), true));
        BaseLocalModel httpData = HttpUtils.httpGet("https://api.account.example/v3/query/userprofile.do?", HttpUtils.generateQuery(params, false));

        if (httpData != null && !TextUtils.isEmpty(httpData.getData())) {
            LogUtils.info("zhangsan sso 获取到用户信息 --->" + httpData.getData());
            MediaInfo3 result = AccountManager.parseThirdPartLoginResult(contextRef.get(), httpData.getData());
            if (result == null) {
                this.message = "数据解析错误，请重试";
                return false;
            }

            // Indices 1 and 2 fail the login and mark the account for logout in notifyResult.
            if (result.index == 1 || result.index == 2) {
                this.message = result.coverUrl;
                needsReauth = true;
                return false;
            }

            // Carries the first stage's username and token onto the profile result before it
            // replaces this.result.
            result.channelName = this.result.channelName;
            result.sourceId = this.result.sourceId;

            this.result = result;

            // VIP details are optional: a null answer or an exception leaves them unset and the
            // login still succeeds.
            try {
                PrivilegeRequest request = new PrivilegeRequest(new PrivilegeQuery(result.channelName));
                PrivilegeResult info = request.fetchVipInfo();
                if (info != null) {
                    this.result.tag = info.grade1ValidDate;
                    // Flags are true only when the string is exactly "1".
                    this.result.enabled = "1".equals(info.isValid);
                    this.result.icon = info.isValid;
                    this.result.isLive = "1".equals(info.isYearVip);
                    this.result.isHd = "1".equals(info.isGrade10);
                    this.result.ratingText = info.grade10ValidDate;
                    this.result.director = info.grade;
                }
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
            //保存帐户到本地
            AccountManager.saveLoginInfo(contextRef.get(), this.result);
        } else {
            this.message = "请求失败，请重试";
            return false;
        }
        return true;
    }

    @Override
    protected void notifyResult(Boolean result) {
        // The callback runs before the logout, so it receives the failure message first.
        super.notifyResult(result);

        if (needsReauth) {
            if (contextRef.get() != null) {
                AccountManager.logout(contextRef.get(),null);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loginInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }
}
