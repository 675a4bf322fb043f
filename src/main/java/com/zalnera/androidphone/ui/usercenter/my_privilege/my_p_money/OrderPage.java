/*
 * Turns a JSON response object into an OrderPage. fromJson reads the paging fields and passes the
 * "orders" array to parseOrders, which builds one OrderItem per element through parseOrder and
 * OrderItemBuilder. Every read uses an org.json opt method, so a missing key gives a default value
 * instead of throwing. Only the total count and the order list have getters.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPage {
    long endTime;
    int allcnt;
    List<OrderItem> orders;
    String errorCode;
    int pageIndex;
    String message;
    int startTime;
    int cnt;

    OrderPage() {
    }

    public static OrderPage fromJson(JSONObject json) {
        // A null object gives a null page rather than an empty one, so callers must null-check the
        // result.
        if (json == null)
            return null;
        // The page index is read from the key "ipage", not from a key named after the field.
        return new OrderPageBuilder()
                .setAllcnt(json.optInt("allcnt"))
                .setCnt(json.optInt("cnt"))
                .setEndTime(json.optLong("endTime"))
                .setErrorCode(json.optString("errorCode"))
                .setPageIndex(json.optInt("ipage"))
                .setMessage(json.optString("message"))
                .setStartTime(json.optInt("startTime"))
                .setOrders(parseOrders(json))
                .build();
    }

    private static List<OrderItem> parseOrders(JSONObject json) {
        List<OrderItem> items = null;
        JSONArray jsonArr = json.optJSONArray("orders");
        // A missing or non-array "orders" value gives a null list, which differs from an empty
        // array: that gives an empty list.
        if (jsonArr == null)
            return null;
        int len = jsonArr.length();
        items = new ArrayList<OrderItem>();
        for (int i = 0; i < len; i++) {
            JSONObject item = jsonArr.optJSONObject(i);
            // An element that is not a JSON object makes parseOrder return null, and that null is
            // still added. The list keeps one slot per array element and may hold null entries.
            items.add(parseOrder(item));
        }
        return items;
    }

    private static OrderItem parseOrder(JSONObject json) {
        if (json == null)
            return null;
        // Some JSON keys differ from the field names: "contentID" fills contentId, "id" fills
        // itemId and "orderID" fills orderNo.
        return new OrderItemBuilder()
                .setContentId(json.optLong("contentID"))
                .setSectionId(json.optLong("sectionID"))
                .setContentTitle(json.optString("contentTitle"))
                .setContentType(json.optInt("contentType"))
                .setCreateTime(json.optString("createTime"))
                .setItemId(json.optLong("id"))
                .setOrderNo(json.optString("orderID"))
                .setPayAmount(json.optInt("payAmount"))
                .setPayOrderId(json.optString("payOrderId"))
                .setPayStatus(json.optInt("payStatus"))
                .setPayTypeCode(json.optString("payTypeCode"))
                .setPayUserName(json.optString("payUserName"))
                .setUpdateTime(json.optString("updateTime"))
                .setUserName(json.optString("userName"))
                .setValidTime(json.optString("validTime"))
                .build();
    }

    public int getAllcnt() {
        return allcnt;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }
}
