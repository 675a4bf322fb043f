/*
 * Posts a prepay request for an order and parses the JSON reply into OrderParams. preparePay
 * builds the form from the caller's Bundle and picks an endpoint, then hands the response body to
 * parsePrepayResponse. That method copies errorCode and message and, when wxprepareinfo is
 * present, its seven fields via fillPayInfo. Any failure along the way yields null.
 */
package com.zalnera.android.data.order;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayPrepare {

	public static OrderParams preparePay(Bundle parms) {
		OrderParams orderParams = null;
		try {
			Bundle nvps = new Bundle();
			nvps.putString("username", parms.getString("username"));
			nvps.putString("orderid", parms.getString("orderid"));
			nvps.putString("token", URLDecoder.decode(parms.getString("token")));

			// Only a buytype equal to "REWARD" in any letter case selects the reward endpoint; any
			// other value, including null, uses the general one.
			String url = "REWARD".equalsIgnoreCase(parms.getString("buytype")) ?
					"https://api.vip.example/rewardpay/awardwxpay/preparePay" : "https://api.vip.example/wxpay/preparePay";

			String respResult = HttpUtils.httpPost(url, nvps).getData();
			orderParams = parsePrepayResponse(respResult);
		} catch (Exception e) {
			String message = e + "";
			LogUtils.error(message);
		} finally {
			// Because this return sits in finally, the method always returns normally: it yields
			// null when any step above threw before the assignment.
			return orderParams;
		}
	}

	private static OrderParams parsePrepayResponse(String result) {

		OrderParams orderParams = new OrderParams();

		try {
			JSONObject json = new JSONObject(result);
			orderParams.setAppId(json.optString("errorCode"));
			orderParams.setMhtCharset(json.optString("message"));
			if(json.has("wxprepareinfo")) {
				JSONObject payInfo = json.getJSONObject("wxprepareinfo");
				fillPayInfo(orderParams, payInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			orderParams = null;
		}

		return orderParams;

	}

	/**
	 * Every key is required: getString throws JSONException for a missing one, and the fields
	 * copied before that key stay set on the OrderParams.
	 */
	public static void fillPayInfo(OrderParams orderParams, JSONObject payInfo) throws JSONException {
		orderParams.setMhtCurrencyType(payInfo.getString("appid"));
		orderParams.setMhtOrderAmt(payInfo.getString("noncestr"));
		orderParams.setMhtOrderDetail(payInfo.getString("packages"));
		orderParams.setMhtOrderName(payInfo.getString("partnerid"));
		orderParams.setMhtOrderNo(payInfo.getString("prepayid"));
		orderParams.setMhtOrderStartTime(payInfo.getString("sign"));
		orderParams.setMhtOrderType(payInfo.getString("timestamp"));
	}

}
