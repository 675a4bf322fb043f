// Stand-in for the WeChat SDK's WXAPIFactory, with a WeChat app behind it whose user agrees. A
// request sent (sign-in or share) is answered as WeChat answers: it starts the app's own
// <package>.wxapi.WXEntryActivity with the response in its extras, which handleIntent hands to the
// activity's handler. A sign-in's token stands for the user named by the system property sns.user
// (or one made for the run); a share succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {
    /** The WeChat user on this phone. */
    private static final String USER = System.getProperty("sns.user", "user" + ProcessHandle.current().pid());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Returns true without registering the app id with WeChat.
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, while the WeChat SDK checks whether the WeChat app is
                // installed.
                return true;
            }

            /** A WeChat that shares to Moments too. */
            @Override
            public int getWXAppSupportAPI() {
                // Fixed, whatever WeChat version is installed, while the WeChat SDK reads it from
                // the installed app.
                return 553779201;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle resp = new Bundle();
                resp.putInt("_wxapi_baseresp_errcode", 0);
                resp.putString("_wxapi_baseresp_transaction", req.transaction);
                if (req instanceof SendAuth.Req) {
                    resp.putInt("_wxapi_command_type", 1);
                    resp.putString("_wxapi_sendauth_resp_token", Integer.toHexString((appId + USER).hashCode()));
                    resp.putString("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                } else {
                    resp.putInt("_wxapi_command_type", 2);
                }
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .putExtras(resp).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.token = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                    resp = auth;
                } else if (type == 2) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
