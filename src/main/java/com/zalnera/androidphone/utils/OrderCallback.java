/*
 * PurchaseHandler.startPayment calls onResult on the main thread; the order is null when the query
 * failed.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.data.order.OrderInfo;

/**
 * 订单支付结果。
 */
public interface OrderCallback {
    void onResult(OrderInfo order);
}
