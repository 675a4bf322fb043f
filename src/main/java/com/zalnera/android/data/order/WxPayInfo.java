/*
 * Serializable holder for the strings of one payment order: user and order ids, remark, attach,
 * trade number, the group of fields from appId to timeStamp, and token, buy type, ext and error
 * code. Each field is filled only through its setter. Of the getters in this class, only username,
 * remark and attach can be read back.
 */
package com.zalnera.android.data.order;

import java.io.Serializable;

public class WxPayInfo implements Serializable {

    private String username;
    private String orderId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * This reads remark, which is declared further down; Java lets a method use a field declared
     * later in the same class.
     */
    public String getRemark() {
        return remark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAttach() {
        return attach;
    }

    private String remark;
    private String attach;
    private String outTradeNo;

    /*
     *微信支付需要的字段
     */
    private String appId;
    /**
     * Together with appId, these seven fields carry the same kinds of values as the keys
     * WxPayPrepare.fillPayInfo reads (appid, noncestr, packages, partnerid, prepayid, sign,
     * timestamp). That method fills an OrderParams, not this class.
     */
    private String nonceStr;
    private String packages;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timeStamp;


    private String token;
    private String buyType;
    private String ext;
    private String errorCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
