/*
 * Applies request results on the verification-code screen, hiding the progress layout first. For
 * what 256, a VipVerifyResult means the code was sent and starts the countdown, while a HashMap
 * means the substitution payment succeeded. For 257 and 258, the text in obj is shown as a toast.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.HashMap;

/**
 * 验证码输入处理器
 *
 */
class CodeInputHandler extends Handler {
	final VipBuyCodeInputActivity activity;
	
	CodeInputHandler(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 256:
			activity.timerText.setEnabled(true);
			if (msg.obj != null) {
				if (msg.obj instanceof VipVerifyResult) {
					activity.timerText.setEnabled(false);
					ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.vip_buy_code_already_send);
					System.out.println("开始计时啦 == === === >");
					// A delay of 0 runs the first tick on the next loop pass, and the timer text
					// stays disabled while the countdown runs.
					activity.handler.postDelayed(activity.countdownTask, 0);
					return;
				} else if (msg.obj instanceof HashMap) {
					ToastUtil.showShortMsg(activity.getApplicationContext(), "支付成功");
					Intent intent = new Intent(activity, VipActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("extra_order_id", VipBuyCodeInputActivity.verifyInfo.getOrderId());
					activity.startActivity(intent);
					activity.setPhone("");
				}
			}
			break;
		case 258:
			// There is no break here, so 258 re-enables the timer text and then shares the toast
			// of 257.
			activity.timerText.setEnabled(true);
		case 257:
			ToastUtil.showShortMsg(activity.getApplicationContext(), msg.obj + "");
			break;
		}
	}
}
