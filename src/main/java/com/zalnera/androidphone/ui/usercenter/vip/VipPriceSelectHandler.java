/*
 * Routes a tapped price plan, storing a non-null plan as selectedProduct before anything else, and
 * sends a logged-out account to the login flow. The Integer.MAX_VALUE plan opens phone input with
 * PHONEPAY. Otherwise, an IMEI VIP without a bound phone is asked to bind one, and anyone else
 * gets the pay-way panel with the plan's price.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.mvip.MvipManager;

/**
 * 价格点击处理器
 */
class VipPriceSelectHandler implements PriceSelectListener {
	final VipActivity activity;

	VipPriceSelectHandler(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSelected(PricePlan price) {
		if (price == null) {
			return;
		}
		activity.selectedProduct = price;
		if (price.durationUnit == Integer.MAX_VALUE) {
			if (!AccountPreferences.getLogin(activity)) {
				PPTVAuth.login(activity, null, new Bundle[0]);
			} else {
				activity.payType = PayMethod.PHONEPAY;
				Intent intent = new Intent(activity, VipBuyPhoneInputActivity.class);
				activity.startActivity(intent);
				activity.firstIn = false;
			}
		} else if (!AccountPreferences.getLogin(activity)) {
			PPTVAuth.login(activity, null, new Bundle[0]);
		} else if (activity.isImeiVip() && !AccountPreferences.isPhoneBound(activity.getApplicationContext())) {
			MvipManager.showBoundPhoneDialog(activity);
		} else {
			activity.payWayLayout.show(price.price);
		}
	}
}
