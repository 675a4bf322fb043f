/*
 * Fetches the price list for one product key on a worker thread. The mvip_tag key goes to
 * VipApiClient with the stored username and login token, and other keys go to DataService. A null
 * or empty result sends 257. Otherwise the result is stored in vipProductMap under the key,
 * currentVipType is set, and 256 is sent.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.vip.VipApiClient;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;

import java.util.ArrayList;

/**
 * 价格列表请求线程
 */
class PriceListFetchThread extends Thread {
	final VipActivity activity;
	final String productKey;

	PriceListFetchThread(VipActivity activity, String productKey) {
		super();
		this.activity = activity;
		this.productKey = productKey;
	}

	@Override
	public void run() {
		RatingResult result = null;
		if ("mvip_tag".equals(productKey)) {
			//mvip vipapi请求接口
			VipApiClient client = new VipApiClient();
			String username = AccountPreferences.getUsername(activity.getApplicationContext());
			String loginToken = AccountPreferences.getLoginToken(activity.getApplicationContext());
			result = client.fetchPriceList(username, loginToken);
		} else {
			result = DataService.get(activity).getPriceLists(productKey);
		}
		if (result == null) {
			activity.handler.sendEmptyMessage(257);
			return;
		}
		ArrayList<PricePlan> items = result.items;
		if (items == null || items.isEmpty()) {
			activity.handler.sendEmptyMessage(257);
		} else {
			activity.vipProductMap.put(productKey, result);
			activity.currentVipType = productKey;
			// For android_vip with a non-VIP account, a 15.0 plan with durationUnit
			// Integer.MAX_VALUE is appended as the phone-payment entry. The mapped result holds
			// this same list, so the stored result includes the extra plan as well.
			if (productKey == "android_vip" && !AccountPreferences.isVip(activity)) {
				PricePlan others = new PricePlan();
				others.price = 15.0f;
				others.durationUnit = Integer.MAX_VALUE;
				items.add(others);
			}
			activity.handler.sendEmptyMessage(256);
		}
	}
}
