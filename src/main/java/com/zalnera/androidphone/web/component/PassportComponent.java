/*
 * Lets web pages read the signed-in account and trigger login or registration, and turns matching
 * in-page URLs into a return to the VIP screen. getUserInfo builds one JSON object from the stored
 * account preferences and cookie data, and returns it through the callback. login and register
 * either answer at once or open the auth UI; when that UI completes, they call getUserInfo after a
 * 500 ms delay, so the page gets the same payload either way. Error code 100 means failure, 101
 * means not signed in and 102 means already signed in.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportComponent extends BaseWebComponent {

	/**
	 * Matches any URL that begins with this scheme and host, whatever follows, so query strings
	 * such as an order id still match.
	 */
	private static final String URL_PATTERN = "^ppvip://activity.finish.*";

	@WebMethod(value="getUserInfo")
	public void getUserInfo(String paramsJson, WebContext webContext, final WebCallback callback) {
		Context context = webContext.context;
		// A signed-out user gets error 101 and no data.
		if(AccountPreferences.getLogin(context)) {
			try {
				JSONObject dataJsonObject = new JSONObject();
				//第三方登录
				if(AccountPreferences.isThirdPartLogin(context)) {
					// A third-party login has no stored login-result JSON, so an equivalent object
					// is built from the individual preference values.
					dataJsonObject = getThirdLoginResultJson(context);
				} else {
					String loginResultString = AccountPreferences.getLoginResultJson(context);
					// Stored text that is not valid JSON throws JSONException, which is reported
					// as error 100 with the parser's message.
					dataJsonObject = new JSONObject(loginResultString);
				}
				// These puts overwrite any userName or nickname already in the stored result with
				// the current preference values.
				dataJsonObject.put("userName", AccountPreferences.getUsername(context));
				dataJsonObject.put("nickname", AccountPreferences.getNickName(context));

				String cookieResultJson = AccountPreferences.getCookieJson(context);
				JSONObject cookieJsonObject = new JSONObject(cookieResultJson);
				// optString does not throw on a missing key, so an absent cookie field does not
				// fail the request.
				String ppkey = cookieJsonObject.optString("PPKey");
				String ppname = cookieJsonObject.optString("PPName");
				String vc = cookieJsonObject.optString("");
				dataJsonObject.put("PPKey", ppkey);
				dataJsonObject.put("PPName", ppname);
				dataJsonObject.put("", vc);

				callback.onSuccess(dataJsonObject.toString());
			} catch (JSONException e) {
				LogUtils.error("get user info fails, msg: " + e.getMessage());
				callback.onError(100, e.getMessage());
			}
		} else {
			callback.onError(101, "");
		}
	}

	/**
	 * Returns an object with token, vipinfo and userprofile; the two VIP flags become 1 or 0. Any
	 * exception is logged and the method returns null instead of a partial object.
	 */
	private JSONObject getThirdLoginResultJson(Context context) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("token", AccountPreferences.getLoginToken(context));

			JSONObject vipinfoJsonObject = new JSONObject();
			vipinfoJsonObject.put("viptype", AccountPreferences.isVip(context) ? 1 : 0);
			vipinfoJsonObject.put("isyearvip", AccountPreferences.isYearVip(context) ? 1 : 0);
			vipinfoJsonObject.put("validdate", AccountPreferences.getVipValidDate(context));
			json.put("vipinfo", vipinfoJsonObject);

			JSONObject userProfileObject = new JSONObject();
			userProfileObject.put("facepic", AccountPreferences.getAvatarURL(context));
			userProfileObject.put("birthday", AccountPreferences.getBirthday(context));
			userProfileObject.put("username", AccountPreferences.getUsername(context));

			// Level and score are stored as strings and are converted to numbers here, so the page
			// receives numeric level and experience fields.
			userProfileObject.put("level", ParseUtil.parseInt(AccountPreferences.getLevel(context)));
			userProfileObject.put("nickname", AccountPreferences.getNickName(context));
			userProfileObject.put("province", AccountPreferences.getProvince(context));
			userProfileObject.put("city", AccountPreferences.getCity(context));
			userProfileObject.put("gender", AccountPreferences.getGender(context));
			userProfileObject.put("experience", ParseUtil.parseLong(AccountPreferences.getScore(context)));
			
			json.put("userprofile", userProfileObject);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			json = null;
		}
		return json ;
	}


	@Override 
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext webContext, String url, WebCallback callback) {
		// For example, an orderid=123 query parameter becomes the extra_order_id "123"; with no
		// such parameter the extra is null.
		Uri uri = Uri.parse(url);
		// The context is cast to Activity, so this handler assumes an Activity host; nothing
		// happens while it is already finishing.
		if(!((Activity) webContext.context).isFinishing()) {
			Intent intent = new Intent(webContext.context, VipActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing VipActivity in the task and closes the
			// screens above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("extra_order_id", uri.getQueryParameter("orderid"));
			webContext.context.startActivity(intent);
			((Activity)webContext.context).finish();
		}
		// The URL counts as handled even when the activity was finishing and nothing was started.
		return true;
	}

	@WebMethod(value="login")
	public void login(final String paramsJson, final WebContext webContext, final WebCallback l) {
		// When already signed in, no UI is shown and the page gets the user info immediately.
		if(AccountPreferences.getLogin(webContext.context)){
			getUserInfo(paramsJson, webContext, l);
		}else{
			boolean autologin = false;
			try {
				// Null or malformed params are logged and treated as autologin false, so the
				// normal login UI opens.
				JSONObject json = new JSONObject(paramsJson);
				autologin = json.optBoolean("autologin", false);
			} catch (Exception e) {
				LogUtils.error("parse js request params fails: " + e.getMessage());
			}
			int loginStatus;
			if(!autologin) {
				//没有autologin参数或其为false时，调用普通登录
				loginStatus = PPTVAuth.login(webContext.context, new IAuthUiListener() {
					public void onComplete(MediaInfo3 info) {
						// new Handler() binds to the calling thread's Looper, so onComplete must
						// arrive on a thread that has one; the user info is read 500 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getUserInfo(paramsJson, webContext, l);
							}
						}, 500);
					}

					public void onError(String error) {
						l.onError(100, error);
					}

					public void onCancel() {
						l.onCancel();
					}
				});
			} else {
				//autologin为true时，调用自动登录
				loginStatus = PPTVAuth.autoLogin(webContext.context, new IAuthUiListener() {
					public void onComplete(MediaInfo3 info) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getUserInfo(paramsJson, webContext, l);
							}
						}, 500);
					}

					public void onError(String error) {
						l.onError(100, error);
					}

					public void onCancel() {
						l.onCancel();
					}
				});
			}
			// A non-zero status from either auth call is reported as error 100 with an empty
			// message.
			if(loginStatus != 0){
				l.onError(100, "");
			}
		}
	}

	@WebMethod(value="register")
	public void register(final String paramsJson, final WebContext webContext, final WebCallback l) {
		// Registration is refused while a user is signed in.
		if(AccountPreferences.getLogin(webContext.context)){
			l.onError(102, "用户已经登录");
		} else{
			// On success, registration ends like login: the page receives the new account's user
			// info after 500 ms.
			PPTVAuth.register(webContext.context, new IAuthUiListener() {
                public void onComplete(MediaInfo3 info) {
                    new Handler().postDelayed(new Runnable() {
                    	@Override
                    	public void run() {
                    		getUserInfo(paramsJson, webContext, l);
                    	}
                    }, 500);
                }

                public void onError(String error) {
                    l.onError(100, error);
                }

                public void onCancel() {
                	l.onCancel();
                }
            });
		}
	}

}
