/*
 * Activity that only relays: every intent, the first and any later one, is handed to the WeChat
 * API with this activity as the handler, and then the activity finishes. Sign-in responses are
 * passed on whatever their error code; every other response is treated as a share result.
 */
package com.zalnera.androidphone.nubia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.thirdparty.WeixinLoginHelper;
import com.zalnera.androidphone.utils.ToastHelper;

/**
 * WeChat answers here (the package plus ".wxapi", as the WeChat SDK calls it): a sign-in goes on to
 * WeixinLoginHelper, a share shows its result. No UI of its own; it always finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before handling it.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Both success and failure are left to the helper here; no toast is shown for sign-in.
            WeixinLoginHelper.handleResponse((SendAuth.Resp) resp);
        } else if (resp.errCode == 0) { // ok
            ToastHelper.makeToast(this, getString(R.string.share_success), 0, false);
        } else if (resp.errCode != -2) { // -2: cancelled by user, no toast
            ToastHelper.makeToast(this, getString(R.string.share_fail), 0, false);
        }
    }
}
