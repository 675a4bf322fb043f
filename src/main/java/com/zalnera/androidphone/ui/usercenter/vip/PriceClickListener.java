/*
 * Binds one price plan to a buy button and forwards taps to the adapter's priceSelectListener.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.android.data.model.PricePlan;

/**
 * 价格点击事件处理器
 */
class PriceClickListener implements View.OnClickListener {
	final VipPriceAdapter adapter;
	final PricePlan price;

	PriceClickListener(VipPriceAdapter adapter, PricePlan price) {
		this.adapter = adapter;
		this.price = price;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at tap time, so one set after binding still applies; with none set,
		// the tap is ignored.
		if (adapter.priceSelectListener != null) {
			adapter.priceSelectListener.onPriceSelected(price);
		}
	}
}
