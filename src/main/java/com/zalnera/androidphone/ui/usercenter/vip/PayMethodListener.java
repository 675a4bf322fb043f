package com.zalnera.androidphone.ui.usercenter.vip;

/**
 * 支付方式点击时间监听接口
 *
 */
public interface PayMethodListener {
	/**
	 * 选中方式后触发
	 * @param method 支付方式
	 */
	void onPayMethodSelected(PayMethod method);
}
