/*
 * Lists the payment methods, each pairing the code used in pay-way lists with its display label.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

/**
 * 支付方式列举
 */
public enum PayMethod {
	ALIPAY("alipay", "支付宝支付"),
	UPPAY("uppay", "银联支付"),
	SNPAY("snpay", "易付宝支付"),
	PHONEPAY("phonepay", "手机支付");
	
	private String code = "";
	private String label = "";
	
	private PayMethod(String code, String label) {
		this.code = code;
		this.label = label;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * 从code字段转换为支付方式枚举
	 * @param code
	 * @return
	 */
	public static PayMethod fromCode(String code) {
		// Scans the values by code. An unknown or null code returns null, and createPayWayItem
		// then skips that entry.
		for (PayMethod way : PayMethod.values()) {
			if (way.getCode().equals(code)) {
				return way;
			}
		}
		return null;
	}
}
