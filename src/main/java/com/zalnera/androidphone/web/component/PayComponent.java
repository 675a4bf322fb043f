/*
 * Routes a web page's pay request to one of four payment flows, chosen by a positive payType,
 * using the "data" object as the order details. Type 1 runs Alipay on a worker thread, parses its
 * result string and reports back through callBack on the UI thread. Types 2 to 4 hand off to
 * UnionPay or PayManager and make no listener call here. Invalid input gets error 3, and
 * unsupported types or exceptions get error 100.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.order.OrderParams;
import com.zalnera.android.data.order.PurchaseHandler;
import com.zalnera.android.data.order.WxPayInfo;
import com.zalnera.android.data.order.WxPayPrepare;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.PayManager;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import com.alipay.sdk.app.PayTask;
import com.zalnera.android.network.ParseUtil;

import org.json.JSONObject;

public class PayComponent extends BaseWebComponent {
	private static final String URL_PATTERN = "";
	/**
	 * These values choose which listener method callBack invokes.
	 */
	private static final int CALL_BACK_ERROR = 0;
	private static final int CALL_BACK_CANCEL = 1;
	private static final int CALL_BACK_SUCCESS = 2;

	@WebMethod(value="pay")
	public void pay(String params, final WebContext context, final WebCallback listener) {
		// Empty params, a null context or a non-Activity host are dropped without any callback.
		if (!TextUtils.isEmpty(params) && context != null && context.context instanceof Activity) {
			try {
				JSONObject	obj = new JSONObject(params);
				// For example, {"payType":1,"data":{"orderinfo":"..."}} selects Alipay; a missing
				// or non-positive payType gets error 3.
				int payType = obj.optInt("payType", -1);
				if (payType <= 0) {
					listener.onError(3, "You must set pay type");   
					return;
				}
				// optString returns a nested object as its JSON text, so data may be an object or
				// a string holding JSON; both are parsed below.
				String payData = obj.optString("data");
				if (TextUtils.isEmpty(payData)) {
					listener.onError(3, "You must set pay data");   
					return;
				}
				final JSONObject json = new JSONObject(payData);
				final Bundle bundle;
				switch (payType) {
				case 1:
					// PayTask.pay blocks until the Alipay flow ends, so it runs off the UI thread.
					Thread payThread = new Thread() {
						@Override
						public void run() {
							String result = new PayTask((Activity)context.context).pay(json.optString("orderinfo"));
							// Unless both markers are present, the result is reported as error
							// 100.
							if (TextUtils.isEmpty(result) 
									|| result.indexOf("resultStatus={") < 0
									|| result.indexOf("memo={") < 0) {
								callBack(CALL_BACK_ERROR, (Activity)context.context, 100, "", listener);
								return;
							}
							// The status is exactly the four characters after the marker: for
							// "resultStatus={9000};memo={ok};result={...}", resultStatus is "9000"
							// and memo is "ok".
							int startIndex = result.indexOf("resultStatus={") + "resultStatus={".length();
							String resultStatus = result.substring(startIndex, startIndex + 4);
							int startIndex2 = result.indexOf("};memo={") + "};memo={".length();
							int startIndex3 = result.indexOf("};result={");
							String memo = result.substring(startIndex2, startIndex3);
							LogUtils.error("jdoe h5 alipay result " + result + "," + resultStatus + "," + memo);
							// 6001 becomes a cancel and 9000 a success carrying errorCode 0 and
							// the memo. Any other status, including an unparsable one that falls
							// back to -1, becomes error 100 with the memo.
							if (ParseUtil.parseInt(resultStatus, -1) == 6001) {
								callBack(CALL_BACK_CANCEL, (Activity)context.context, 0, "用户取消支付", listener);
							} else if (ParseUtil.parseInt(resultStatus, -1) == 9000) {
								callBack(CALL_BACK_SUCCESS, (Activity)context.context, 0, "{\"errorCode\":0, \"errorMsg\":\""+memo+"\"}", listener);
							} else {
								callBack(CALL_BACK_ERROR, (Activity)context.context, 100, memo, listener);
							}
						}
					};
					payThread.start();
					break;
				case 2:
					// Only orderID is taken from data, and the result of this payment is not
					// reported to the listener here.
					UPPayAssistEx.startPayByJAR((Activity) context.context, PayActivity.class, null, null, json.optString("orderID"), "");
					break;
				case 3:
					OrderParams orderParams = new OrderParams();
					// Type 3 fills OrderParams with WxPayPrepare; type 4 fills WxPayInfo with
					// PurchaseHandler. Each goes to a new PayManager in a Bundle.
					WxPayPrepare.fillPayInfo(orderParams, json);
					bundle = new Bundle();
					bundle.putSerializable("", orderParams);
					PayManager payWechatManager = new PayManager((Activity) context.context);
					payWechatManager.handleResult(bundle);
					break;
				case 4:
					WxPayInfo wxPayInfo = new WxPayInfo();
					PurchaseHandler.fillUnionOrder(wxPayInfo, json);
					bundle = new Bundle();
					bundle.putSerializable("", wxPayInfo);
					PayManager payUnionCManager = new PayManager((Activity) context.context);
					payUnionCManager.handleResult(bundle);
					break;
				default:
					// A positive payType other than 1 to 4 ends here with error 100.
					String message = "不支持的支付方式 : " + payType;
					listener.onError(100, message);   
					break;
				}
			} catch (Exception e) {
				// Malformed params or data JSON, and any exception thrown by a payment launcher,
				// are reported as error 100.
				LogUtils.error(e.getMessage(), e);
				listener.onError(100, e.getMessage());   
			}
		}
	}
	
	/**
	 * Posts the result to the UI thread. If the activity is null or finishing, the listener is
	 * never called; code is used only for errors.
	 */
	final void callBack(final int callback, Activity ui, final int code, final String msg, final WebCallback listener) {
		if (ui != null && !ui.isFinishing()) {
			ui.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (callback) {
					case CALL_BACK_SUCCESS:
						listener.onSuccess(msg);
						break;
					case CALL_BACK_CANCEL:
						listener.onCancel();
						break;
					case CALL_BACK_ERROR:
						listener.onError(code, msg);
						break;
					}
				}
			});
		}
	}

	@Override 
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext webContext, String url, WebCallback callback) {
		// URLs are always claimed as handled without any action.
		return true;
	}
}
