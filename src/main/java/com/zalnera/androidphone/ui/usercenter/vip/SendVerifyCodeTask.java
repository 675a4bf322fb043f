/*
 * Runnable that builds a request bundle from the username, the static phone number on
 * VipBuyCodeInputActivity, the stored cid and aid, and the app's package name and version, then
 * calls DataService.sendUnicomVerifyCode. The reply goes into the static
 * VipBuyCodeInputActivity.verifyInfo and is posted to the activity's countdownHandler. Error code
 * "0" is sent as message 0x100 carrying the reply; a null reply or any other code is sent as 0x102
 * carrying a text to show.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.PackageUtils;

class SendVerifyCodeTask implements Runnable {

	final VipBuyCodeInputActivity activity;

	SendVerifyCodeTask(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String cid = VipPreferenceHelper.getInstance().getCid(activity);
		Message msg = activity.countdownHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("username", activity.getUsername());
		bundle.putString("phoneno", VipBuyCodeInputActivity.phoneNumber);
		bundle.putString("fromchannel", "aph");
		bundle.putString("cid", cid);
		bundle.putString("aid", VipPreferenceHelper.getInstance().getAid(activity));
		bundle.putString("appid", activity.getPackageName());
		bundle.putString("appver", PackageUtils.getVersionName(activity));
		bundle.putString("appplt", "aph");

		// Stored before the checks, so verifyInfo is left null after a request that returns
		// nothing.
		VipBuyCodeInputActivity.verifyInfo = DataService.get(activity).sendUnicomVerifyCode(bundle);
		// 如果返回的信息为null，则提示发送验证码失败
		if (VipBuyCodeInputActivity.verifyInfo == null) {
			msg.what = 0x102;
			msg.obj = "发送验证码失败，请重试";
		} else if ("0".equals(VipBuyCodeInputActivity.verifyInfo.getErrorCode())) {
			msg.what = 0x100;
			msg.obj = VipBuyCodeInputActivity.verifyInfo;
		} else {
			msg.what = 0x102;
			msg.obj = VipBuyCodeInputActivity.verifyInfo.getMessage();
		}

		activity.countdownHandler.sendMessage(msg);
	}
}
