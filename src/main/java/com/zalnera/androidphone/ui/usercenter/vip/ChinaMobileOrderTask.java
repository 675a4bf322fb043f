/*
 * Runnable that builds an order request bundle from the activity's username, the stored cid and
 * aid, and the app's package name and version, then sends it through
 * DataService.createChinaMobileOreder and posts the outcome to the activity's handler. Error code
 * "0" becomes message 0x100 carrying the result itself. A null result or any other code becomes
 * 0x101 carrying a text to show.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.util.PackageUtils;

class ChinaMobileOrderTask implements Runnable {

	final VipBuyPhoneInputActivity activity;

	ChinaMobileOrderTask(VipBuyPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The cid is an empty string when no fromVid is stored; see VipPreferenceHelper.getCid.
		String cid = VipPreferenceHelper.getInstance().getCid(activity);
		Message msg = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("username", activity.getUsername());
		bundle.putString("fromchannel", "aph");
		bundle.putString("cid", cid);
		bundle.putString("aid", VipPreferenceHelper.getInstance().getAid(activity));
		bundle.putString("appid", activity.getPackageName());
		bundle.putString("appver", PackageUtils.getVersionName(activity));
		bundle.putString("appplt", "aph");

		VipVerifyResult result = DataService.get(activity).createChinaMobileOreder(bundle);
		// 如果返回的信息为null，则提示发送请求失败
		if (result == null) {
			msg.what = 0x101;
			msg.obj = "发送请求失败，请重试";
		} else if ("0".equals(result.getErrorCode())) {
			msg.what = 0x100;
			msg.obj = result;
		} else {
			msg.what = 0x101;
			msg.obj = result.getMessage();
		}
		activity.handler.sendMessage(msg);
	}
}
