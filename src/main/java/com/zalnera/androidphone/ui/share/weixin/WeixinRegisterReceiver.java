/*
 * Registers the app with WeChat under its app id each time this receiver gets a broadcast, unless
 * DataCommon.IS_ENABLE_NET_WARNING is set.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.common.DataCommon;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinRegisterReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!DataCommon.IS_ENABLE_NET_WARNING){
			// 将该app注册到微信
			final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
			api.registerApp("YOUR_WEIXIN_APP_ID");
		}
	}

}
