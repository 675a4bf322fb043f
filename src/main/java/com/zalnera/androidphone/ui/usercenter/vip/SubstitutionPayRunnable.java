/*
 * Submits the entered code with the order ids from the static verifyInfo and posts the outcome to
 * countdownHandler.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Message;

import com.zalnera.android.data.DataService;

import java.util.HashMap;

/**
 * 替代订购执行体
 *
 */
class SubstitutionPayRunnable implements Runnable {
	final VipBuyCodeInputActivity activity;
	
	SubstitutionPayRunnable(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.countdownHandler.obtainMessage();
		HashMap<String, String> res = DataService.get(activity).unicomSubstitutionPay(
				VipBuyCodeInputActivity.verifyInfo.getOrderId(), 
				VipBuyCodeInputActivity.verifyInfo.getUnicomOrderId(), 
				activity.inputCode);
		// A null response gives 257 with a retry text. An errorCode of "0" gives 256 with the map,
		// the HashMap form that the 256 case of CodeInputHandler reads as success. Any other error
		// gives 257 with the server message.
		if (res == null) {
			msg.what = 257;
			msg.obj = "发送请求失败，请重试";
		} else {
			if ("0".equals(res.get("errorCode"))) {
				msg.what = 256;
				msg.obj = res;
			} else {
				msg.what = 257;
				msg.obj = res.get("message");
			}
		}
		activity.countdownHandler.sendMessage(msg);
	}
}
