/*
 * Claims URLs matching the mission pattern and opens MyScoreActivity, running a login first when
 * the account is not logged in. It also exposes script methods to open a native page, copy text,
 * close the page and read the clipboard. Each takes a JSON string and answers through the
 * callback. Code 5 marks bad parameters and code 100 marks a failed action.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryRouter;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分墙跳转
 * 
 */
public class CommonUtilComponent extends BaseWebComponent {

	/** url模式 */
	private static final String URL_PATTERN = "^http://mission\\.target\\.com.*";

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
		// The logged-in check picks the branch: logged-in users get the activity at once. Others
		// get it only after a completed login.
		if(AccountPreferences.getLogin(context.context)){
			context.context.startActivity(new Intent(context.context, MyScoreActivity.class));
			callback.onSuccess("{}");
		}else{
			PPTVAuth.login(context.context, new IAuthUiListener(){

				@Override
				public void onCancel() {
					// Cancelling login reaches the page as a cancel, and the activity is not
					// opened.
					callback.onCancel();
				}

				@Override
				public void onComplete(
					MediaInfo3 info) {
					context.context.startActivity(new Intent(context.context, MyScoreActivity.class));
					callback.onSuccess("{}");
				}

				@Override
				public void onError(String msg) {
					// Login errors come back as code 100 carrying the login message.
					callback.onError(100, msg);
				}
				
			});
		}
		// Returns true on both branches, so the URL counts as handled even while login is still
		// pending or later fails.
		return true;
	}

	/**
	 * 跳转到原生页面;
	 */
	@WebMethod(value="openNativePage")
	public void JumpPage(String params, WebContext context, WebCallback callback) {
		try {
			// params must be a JSON object string; anything else throws JSONException and yields
			// code 5.
			JSONObject jsonObject = new JSONObject(params);
			// optString gives "" for a missing key, so an absent pageUrl also ends in the code 5
			// branch.
			String pageUrl = jsonObject.optString("pageUrl");
			if (!TextUtils.isEmpty(pageUrl)) {

				ChannelItem item = new ChannelItem();
				item.target = "native";
				item.link = pageUrl;

				// The router's boolean decides the reply: true gives "{}", false gives code 100.
				if (CategoryRouter.route(context.context, item, 26)) {
					callback.onSuccess("{}");
				} else {
					callback.onError(100, "跳转失败");
				}
			} else {
				callback.onError(5, "请求参数不合法");
			}
		} catch (JSONException e) {
			callback.onError(5, "请求参数不合法");
		}
	}

	/**
	 * 复制内容到剪切板
	 */
	@SuppressWarnings("deprecation")
	@WebMethod(value="copy")
	public void copyToClipboard(String params, WebContext context, WebCallback callback) {
		try {
			JSONObject result = new JSONObject(params);
			String copyStr = result.optString("data");
			if (!TextUtils.isEmpty(copyStr)) {
				ClipboardManager cmb = (ClipboardManager) context.context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The text is trimmed before storing, so input of only spaces passes the empty
				// check but copies an empty string.
				cmb.setText(copyStr.trim());
				callback.onSuccess("{\"result\":1}");
			} else {
				callback.onError(5, "需要拷贝的数据为空：" + copyStr);
			}
		} catch (Exception e) {
			// Any failure here, malformed JSON included, gives code 100, unlike openNativePage,
			// which uses 5 for bad JSON.
			callback.onError(100, "复制内容失败" + e);
		}
	}

	/**
	 * 关掉当前页
	 */
	@WebMethod(value="finish")
	public void finish(String params, WebContext context, WebCallback callback) {
		// Only an Activity context can be finished. No callback is invoked on either path.
		if(context != null && context.context != null && context.context instanceof Activity){
			Activity activity = (Activity) context.context;
			activity.finish();
		}
	}

	/**
	 * 获取剪切板内容
	 */
	@SuppressWarnings("deprecation")
	@WebMethod(value="getClipboard")
	public void getClipboardContent(String params, WebContext context, WebCallback callback) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) context.context.getSystemService(Context.CLIPBOARD_SERVICE);
			// An empty clipboard makes getText return null, and the resulting exception is
			// reported as code 100.
			String value = clipboardManager.getText().toString().trim();
			// quote escapes the text. For example, a"b becomes {"data":"a\"b"}.
			callback.onSuccess("{\"data\":" + JSONObject.quote(value) + "}");
		} catch (Exception e) {
			callback.onError(100, "获取剪切板内容失败:" + e);
		}
	}
}
