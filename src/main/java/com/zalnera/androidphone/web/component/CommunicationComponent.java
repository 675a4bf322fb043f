/*
 * Exposes a sendSMS script method that opens the device's messaging app with a recipient and text
 * prefilled. Its URL pattern is empty, and handleUrl claims any URL without doing anything.
 * Results go to the callback; every failure, including unparsable JSON or null params, is reported
 * as code 100.
 */
package com.zalnera.androidphone.web.component;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.PhoneUtil;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import org.json.JSONObject;

/**
 * 通讯相关组件;
 * 短信;电话...
 * 
 */
public class CommunicationComponent extends BaseWebComponent {

	/** url模式 */
	private static final String URL_PATTERN = "";

	/*
	 * (non-Javadoc)
	 * @see com.zalnera.androidphone.web.component.BaseWebComponent#getUrlPattern()
	 */
	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext context, String url, WebCallback callback) {
		return true;
	}

	/**
	 * 发送短信;
	 * 请求参数：JSON串，to为手机号，content为短信内容
	 */
	@WebMethod(value="sendSMS")
	public void sendSMS(String params, WebContext context, WebCallback callback) {
		try {
			JSONObject paramsObj = new JSONObject(params);

			String phoneNum = paramsObj.optString("to") == null ? "" : paramsObj.optString("to");
			// The number may be empty, leaving the recipient to the user; otherwise it must pass
			// PhoneUtil.isPhoneNum.
			String smsContent = paramsObj.optString("content") == null ? "" : paramsObj.optString("content");
			// 验证是否手机号码
			if (TextUtils.isEmpty(phoneNum) || PhoneUtil.isPhoneNum(phoneNum)) {

				// Text must be under 70 characters: 69 is accepted, while 70 is rejected with code
				// 100.
				if (smsContent.length() < 70) {
					Uri smsToUri = Uri.parse("smsto:" + phoneNum);
					Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", smsContent);
					// Success is reported once the composer is started, not when a message is
					// actually sent.
					context.context.startActivity(mIntent);

					callback.onSuccess("{}");
				} else {
					callback.onError(100, "短信长度过长");
				}
			} else {
				callback.onError(100, "手机号不合法");
			}
		} catch (Exception e) {
			callback.onError(100, e.getMessage());
		}
	}
}
