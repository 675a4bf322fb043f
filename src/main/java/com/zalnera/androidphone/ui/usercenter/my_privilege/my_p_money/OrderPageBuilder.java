/*
 * Fills an OrderPage through chained setters that write into one page created in the constructor.
 * build returns that same instance, so OrderPage.fromJson can set every field in one expression.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import java.util.List;

public class OrderPageBuilder {
    private OrderPage page;

    public OrderPageBuilder() {
        page = new OrderPage();
    }

    public OrderPage build() {
        return page;
    }

    public OrderPageBuilder setOrders(List<OrderItem> orders) {
        // The list reference is stored as given, so later changes the caller makes to it show in
        // the page; null stays null.
        page.orders = orders;
        return this;
    }

    public OrderPageBuilder setErrorCode(String errorCode) {
        page.errorCode = errorCode;
        return this;
    }

    public OrderPageBuilder setAllcnt(int allcnt) {
        page.allcnt = allcnt;
        return this;
    }

    public OrderPageBuilder setEndTime(long endTime) {
        page.endTime = endTime;
        return this;
    }

    public OrderPageBuilder setMessage(String message) {
        page.message = message;
        return this;
    }

    public OrderPageBuilder setCnt(int cnt) {
        page.cnt = cnt;
        return this;
    }

    public OrderPageBuilder setPageIndex(int index) {
        page.pageIndex = index;
        return this;
    }

    public OrderPageBuilder setStartTime(int startTime) {
        page.startTime = startTime;
        return this;
    }
}
