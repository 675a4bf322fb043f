/*
 * Serializable order result that is set only through the constructor and read through getters;
 * with no setters, a built instance never changes.
 */
package com.zalnera.android.data.order;

import java.io.Serializable;

/**
 * 订单结果：status 为 1 表示成功
 */
public class OrderInfo implements Serializable {
    private int status;
    private String validTime;
    private String payResult;

    public OrderInfo() {
    }

    public OrderInfo(int status, String validTime, String payResult) {
        this.status = status;
        this.validTime = validTime;
        this.payResult = payResult;
    }

    public int getStatus() {
        return status;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getPayResult() {
        // A missing pay result reads as an empty string rather than null.
        return payResult == null ? "" : payResult;
    }
}
