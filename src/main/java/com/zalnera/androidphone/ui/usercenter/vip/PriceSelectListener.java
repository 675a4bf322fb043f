/*
 * Callback that receives the plan whose buy button was tapped in VipPriceAdapter.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import com.zalnera.android.data.model.PricePlan;

/**
 * 价格选择监听接口
 */
public interface PriceSelectListener {
	void onPriceSelected(PricePlan selectedPrice);
}
