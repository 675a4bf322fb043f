/*
 * Starts checkout once a payment method is picked, but only when a plan is selected and the
 * account is logged in. It records the method, sets the plan's priceCode from the selected tab,
 * and hands the plan to PurchaseHandler. A logged-out account gets the login flow instead.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.PayType;
import com.zalnera.androidphone.utils.PurchaseHandler;

/**
 * 支付方式选择处理器
 */
class VipPayMethodSelectHandler implements PayMethodListener {
	final VipActivity activity;

	VipPayMethodSelectHandler(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayMethodSelected(PayMethod method) {
		if (activity.selectedProduct == null || method == null) {
			return;
		}
		if (!AccountPreferences.getLogin(activity)) {
			PPTVAuth.login(activity, null, new Bundle[0]);
		} else {
			activity.payType = method;
			// The vip tab sets android_vip. The svip tab sets androidvip2svip for an existing VIP
			// and androidsvip otherwise. Any other tab leaves priceCode unchanged.
			if (activity.findViewById(R.id.get_vip_price_tv).isSelected()) {
				activity.selectedProduct.priceCode = "android_vip";
			} else if (activity.findViewById(R.id.get_svip_price_tv).isSelected()) {
				if (AccountPreferences.isVip(activity)) {
					activity.selectedProduct.priceCode = "androidvip2svip";
				} else {
					activity.selectedProduct.priceCode = "androidsvip";
				}
			}
			switch (method) {
			case ALIPAY:
				new PurchaseHandler(activity, BuyType.VIP).payWithParams(
						activity.selectedProduct, PayType.ALIPAY);
				activity.firstIn = false;
				break;
			case UPPAY:
				new PurchaseHandler(activity, BuyType.VIP, activity.getString(R.string.paying_with_up)).payWithParams(
						activity.selectedProduct, PayType.UPPAY);
				activity.firstIn = false;
				break;
			case SNPAY:
				new PurchaseHandler(activity, BuyType.VIP, activity.getString(R.string.paying_with_suning)).payWithParams(
						activity.selectedProduct, PayType.SUNING);
				activity.firstIn = false;
				break;
			// PHONEPAY starts nothing here, so firstIn is cleared only for the three methods
			// above.
			default:
				break;
			}
		}
	}
}
