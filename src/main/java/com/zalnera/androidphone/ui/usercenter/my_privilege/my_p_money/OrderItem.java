/*
 * Holds one order record parsed from JSON by OrderPage. Its fields are package-private so
 * OrderItemBuilder can fill them directly. Only the title, creation time, pay amount and pay type
 * code have public getters.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public class OrderItem {
    long contentId;
    String userName;
    String createTime;
    int payStatus;
    long sectionId;
    int payAmount;
    int contentType;
    String payOrderId;
    String payTypeCode;
    String contentTitle;
    String updateTime;
    String validTime;
    long itemId;
    String orderNo;
    String payUserName;

    OrderItem() {
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

}
