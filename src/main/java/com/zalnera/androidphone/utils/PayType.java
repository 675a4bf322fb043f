/*
 * PurchaseHandler switches on this to pick the payment path and sends its name as paytype.
 */
package com.zalnera.androidphone.utils;

/**
 * 支付方式：支付宝、银联、微信、苏宁。
 */
public enum PayType {
    ALIPAY, UPPAY, WEXIN, SUNING
}
