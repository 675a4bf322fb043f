/*
 * Fills an OrderItem field by field through chained setters. Each setter writes straight into one
 * item and returns the builder, so calls can be strung together. The item is created once in the
 * constructor and build hands back that same instance. Setters called after build therefore still
 * change the returned object, and calling build twice returns one object.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

public class OrderItemBuilder {
    private OrderItem item;

    public OrderItemBuilder() {
        item = new OrderItem();
    }

    /**
     * Nothing is checked here, so a field that was never set keeps its Java default: 0 for ids and
     * amounts, null for strings.
     */
    public OrderItem build() {
        return item;
    }

    public OrderItemBuilder setContentTitle(String contentTitle) {
        item.contentTitle = contentTitle;
        return this;
    }

    public OrderItemBuilder setContentType(int type) {
        item.contentType = type;
        return this;
    }

    public OrderItemBuilder setContentId(long contentId) {
        item.contentId = contentId;
        return this;
    }

    public OrderItemBuilder setCreateTime(String createTime) {
        item.createTime = createTime;
        return this;
    }

    /**
     * The amount is a plain int with no range check; zero or negative values are stored as given.
     */
    public OrderItemBuilder setPayAmount(int payAmount) {
        item.payAmount = payAmount;
        return this;
    }

    public OrderItemBuilder setSectionId(long sectionId) {
        item.sectionId = sectionId;
        return this;
    }

    public OrderItemBuilder setItemId(long id) {
        item.itemId = id;
        return this;
    }

    public OrderItemBuilder setOrderNo(String orderNo) {
        item.orderNo = orderNo;
        return this;
    }

    public OrderItemBuilder setPayStatus(int status) {
        item.payStatus = status;
        return this;
    }

    public OrderItemBuilder setPayOrderId(String payOrderId) {
        item.payOrderId = payOrderId;
        return this;
    }

    public OrderItemBuilder setPayTypeCode(String payTypeCode) {
        item.payTypeCode = payTypeCode;
        return this;
    }

    public OrderItemBuilder setPayUserName(String payUserName) {
        item.payUserName = payUserName;
        return this;
    }

    public OrderItemBuilder setUpdateTime(String updateTime) {
        item.updateTime = updateTime;
        return this;
    }

    public OrderItemBuilder setUserName(String userName) {
        item.userName = userName;
        return this;
    }

    public OrderItemBuilder setValidTime(String validTime) {
        item.validTime = validTime;
        return this;
    }
}
