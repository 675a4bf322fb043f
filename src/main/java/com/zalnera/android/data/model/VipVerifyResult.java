/*
 * Holds an error code, a message and two order ids, with a getter and setter for each. errorCode
 * and message start null while both order ids start empty, so an order id that was never set reads
 * as an empty string rather than null.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 验证码的实体类
 *
 */

public class VipVerifyResult implements Serializable{
    private String errorCode;
    private String message;
    private String orderId = "";
    /* 订单号 */
    private String unicomOrderId = "";; /* 联通订单号 */


    public VipVerifyResult(){
    }


    /**
     * 获取返回的信息
     *
     * @return 返回的信息
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 设置返回的信息
     *
     * @param errorCode
     *            返回信息
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获取显示的信息
     *
     * @return 显示的信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置显示的信息
     *
     * @param message
     *            显示的信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取订单号
     *
     * @return 订单号
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置订单号
     *
     * @param orderId
     *            订单号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取联通订单号
     *
     * @return 联通订单号
     */
    public String getUnicomOrderId() {
        return unicomOrderId;
    }

    /**
     * 设置联通订单号
     *
     * @param unicomOrderId
     *            联通订单号
     */
    public void setUnicomOrderId(String unicomOrderId) {
        this.unicomOrderId = unicomOrderId;
    }

    @Override
    public String toString() {
        // Prints all four fields under the label VipVerifyCodeResult, which differs from the class
        // name, so log searches must use that label.
        return "VipVerifyCodeResult [errorCode=" + errorCode + ", message=" + message + ", orderId=" + orderId + ", unicomOrderId=" + unicomOrderId
                + "]";
    }
}
