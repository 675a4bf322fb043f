/*
 * Handler for the order result posted by ChinaMobileOrderTask. For message 0x100 carrying a
 * VipVerifyResult with a non-empty order id, it records the "wabp_ap_order" statistics event and
 * starts VipBuyWebPayActivity with the result and phone number. For 0x101 it shows msg.obj as a
 * long toast.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.StatisticsHelper;

class PhoneInputHandler extends Handler {

	final VipBuyPhoneInputActivity activity;

	PhoneInputHandler(VipBuyPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so the progress layout is hidden for any message code, including
		// unknown ones.
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
			case 0x100:
				if (msg.obj instanceof VipVerifyResult) {
					VipVerifyResult result = (VipVerifyResult) msg.obj;
					if (!TextUtils.isEmpty(result.getOrderId())) {
						// 上报下单统计事件
						StatisticsHelper.onEvent(activity,
								"wabp_ap_order",
								StatisticsHelper.buildUdata(activity, activity.phoneNumber, activity.randomCode));
						// 跳转到支付页面
						Intent i = new Intent(activity, VipBuyWebPayActivity.class);
						i.putExtra("extra_data", result);
						i.putExtra("extra_phone", activity.phoneNumber);
						// Request code 265 identifies this launch when the result comes back to
						// the activity.
						activity.startActivityForResult(i, 265);
					}
				}
				break;
			case 0x101:
				ToastUtil.showLongMsg(activity.getApplicationContext(), "" + msg.obj);
				break;
		}
	}
}
