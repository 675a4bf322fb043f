/*
 * Applies price-list fetch results on the handler's thread, and every message hides the progress
 * layout. For 256, it copies the plans stored under currentVipType into the price adapter,
 * refreshes the adapter and invalidates the list's parent. Other codes, such as 257, only hide the
 * progress layout.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.RatingResult;

/**
 * 价格列表请求结果处理Handler
 *
 */
class PriceListHandler extends Handler {
	final VipActivity activity;
	
	PriceListHandler(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 256:
			RatingResult rating = (RatingResult)activity.vipProductMap.get(activity.currentVipType);
			if (rating != null && rating.items != null) {
				activity.priceAdapter.setPrices(rating.items);
				activity.priceAdapter.notifyDataSetChanged();
				ViewGroup parent = (ViewGroup) activity.listView.getParent();
				parent.invalidate();
				return;
			}
			break;
		}
	}
}
