/*
 * WeChat login whose response comes back through a static entry point, so the activity and
 * listener are kept in static fields. login checks that WeChat is installed, stores the activity
 * and listener and sends an auth request. handleResponse later turns error codes into messages. On
 * success it runs the server login task with the returned token. clearState resets the static
 * fields after each outcome.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalnera.androidphone.ui.login.ThirdPartLoginTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinLoginHelper extends ThirdPartyLogin {
    /**
     * One request object per helper; its scope is set in the constructor and it is reused for
     * every login.
     */
    final SendAuth.Req request = new SendAuth.Req();
    private IWXAPI api = null;
    /**
     * These static fields are shared by all helpers, so starting a new login replaces the activity
     * and listener of any earlier one.
     */
    static Activity activity = null;
    private static ThirdPartyLoginListener listener = null;

    public WeixinLoginHelper(Activity activity) {
        super(activity);
        this.platform = LoginPlatform.WEIXIN;
        this.appId = "YOUR_WEIXIN_APP_ID";
        this.scope = "snsapi_userinfo";
        this.request.scope = this.scope;
        this.registerApp();
    }

    public static void handleResponse(SendAuth.Resp resp) {
        // With no live activity or no listener, the response is discarded and the state is
        // cleared.
        if (activity != null && !activity.isFinishing() && listener != null) {
            if (resp == null) {
                listener.onFailure(new Exception("使用微信登录失败,请重试"), false);
                clearState();
            } else {
                String message;
                switch (resp.errCode) {
                    case -4: // authorization denied
                        message = "用户拒绝授权";
                        break;
                    case -2: // cancelled by user
                        message = "用户取消操作";
                        break;
                    case 0: // ok
                        // Success returns without clearing the state, because WeixinLoginCallback
                        // clears it once the server login reports back.
                        loginWithToken(resp.token, listener);
                        return;

                    default:
                        message = "使用微信登录失败,请重试";
                }

                listener.onFailure(new Exception(message), false);
                clearState();
            }
        } else {
            clearState();
        }
    }

    private static void loginWithToken(String token, ThirdPartyLoginListener callback) {
        // The token is passed to the server task where other platforms pass the openid, with an
        // empty nickname and avatar.
        callback.onProgress("正在带您登录...");
        (new ThirdPartLoginTask(activity, LoginPlatform.WEIXIN, token, "", "", new WeixinLoginCallback(callback))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void registerApp() {
        this.api = WXAPIFactory.createWXAPI(this.activityRef.get(), this.appId);
        this.api.registerApp(this.appId);
    }

    static void clearState() {
        activity = null;
        listener = null;
    }

    @Override
    public void logout() {
        // After unregistering and clearing, handleResponse discards any response that arrives
        // later.
        this.api.unregisterApp();
        clearState();
    }

    public void login(ThirdPartyLoginListener callback) {
        // Without WeChat installed, the failure is reported straight away and no static state is
        // touched.
        if (!this.api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFailure(new Exception("您还未安装微信"), false);
            }

        } else {
            if (this.activityRef != null) {
                activity = this.activityRef.get();
            }

            listener = callback;
            this.api.sendReq(this.request);
        }
    }
}
