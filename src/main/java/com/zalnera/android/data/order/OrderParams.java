/*
 * Serializable bag of payment order parameters: an app id plus the mht-prefixed order fields, each
 * a plain String with a getter and a setter. It does no checking or conversion, so every value
 * reaches a reader exactly as it was set, and unset fields read as null. Being Serializable, the
 * whole object can be handed between components in one piece.
 */
package com.zalnera.android.data.order;

import java.io.Serializable;

/**
 * 支付下单参数（微信预支付结果等）
 */
public class OrderParams implements Serializable {
    private String appId;
    private String mhtCharset;
    private String mhtCurrencyType;
    /**
     * The amount is text; nothing here parses it, so its unit and format are left to whoever fills
     * it and whoever reads it.
     */
    private String mhtOrderAmt;
    private String mhtOrderDetail;
    private String mhtOrderName;
    private String mhtOrderNo;
    /**
     * The start time is likewise text, and no format is enforced on it.
     */
    private String mhtOrderStartTime;
    private String mhtOrderType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMhtCharset() {
        return mhtCharset;
    }

    public void setMhtCharset(String mhtCharset) {
        this.mhtCharset = mhtCharset;
    }

    public String getMhtCurrencyType() {
        return mhtCurrencyType;
    }

    public void setMhtCurrencyType(String mhtCurrencyType) {
        this.mhtCurrencyType = mhtCurrencyType;
    }

    public String getMhtOrderAmt() {
        return mhtOrderAmt;
    }

    public void setMhtOrderAmt(String mhtOrderAmt) {
        this.mhtOrderAmt = mhtOrderAmt;
    }

    public String getMhtOrderDetail() {
        return mhtOrderDetail;
    }

    public void setMhtOrderDetail(String mhtOrderDetail) {
        this.mhtOrderDetail = mhtOrderDetail;
    }

    public String getMhtOrderName() {
        return mhtOrderName;
    }

    public void setMhtOrderName(String mhtOrderName) {
        this.mhtOrderName = mhtOrderName;
    }

    public String getMhtOrderNo() {
        return mhtOrderNo;
    }

    public void setMhtOrderNo(String mhtOrderNo) {
        this.mhtOrderNo = mhtOrderNo;
    }

    public String getMhtOrderStartTime() {
        return mhtOrderStartTime;
    }

    public void setMhtOrderStartTime(String mhtOrderStartTime) {
        this.mhtOrderStartTime = mhtOrderStartTime;
    }

    public String getMhtOrderType() {
        return mhtOrderType;
    }

    public void setMhtOrderType(String mhtOrderType) {
        this.mhtOrderType = mhtOrderType;
    }
}
