/*
 * Fills a WxPayInfo from a payment reply.
 */
package com.zalnera.android.data.order;

import org.json.JSONObject;

/**
 * 把支付应答里的 payinfo 填进 WxPayInfo
 */
public class PurchaseHandler {

    public static void fillUnionOrder(WxPayInfo info, JSONObject json) {
        JSONObject payInfo = json.optJSONObject("payinfo");
        // A reply with no payinfo object is read as if it were the payinfo itself.
        if (payInfo == null) {
            payInfo = json;
        }
        // errorCode always comes from the top level, even when the other fields come from payinfo;
        // any missing field becomes an empty string.
        info.setErrorCode(json.optString("errorCode"));
        info.setAppId(payInfo.optString("appid"));
        info.setNonceStr(payInfo.optString("noncestr"));
        info.setPackages(payInfo.optString("packages"));
        info.setPartnerId(payInfo.optString("partnerid"));
        info.setPrepayId(payInfo.optString("prepayid"));
        info.setSign(payInfo.optString("sign"));
        info.setTimeStamp(payInfo.optString("timestamp"));
    }
}
