/*
 * Static entry points that fill in defaults and delegate to the AuthManager singleton. Results
 * come back through an IAuthUiListener. A login without a listener reports through the caller's
 * onActivityResult instead, and auto-login runs in the background.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PPTVAuth {

	/* 登录请求 */
	public final static int REQUEST_PPTV_AUTH_LOGIN = 0x110;

	/* 返回错误代号 */
	public final static String AUTH_RESULT_ERROR_CODE = "auth_result_error_code";

	/* 返回错误信息 */
	public final static String AUTH_RESULT_ERROR_MSG = "auth_result_error_msg";

	/* 用户对象 */
	public final static String AUTH_RESULT_USER_OBJ = "auth_result_user_obj";

	/**
	 * Defaults the device type to "aphone". Every overload passes a null device code.
	 */
	public static int autoLogin(Context context) {
		return autoLogin(context, "aphone", null);
	}

	public static int autoLogin(Context context, IAuthUiListener listener) {
		return autoLogin(context, "aphone", listener);
	}

	/**
	 * Returns -1 when no saved account can be used, and 0 once a background login has started.
	 */
	public static int autoLogin(Context context, String deviceType) {
		return AuthManager.getInstance().loginWithSavedAccount(context, deviceType, null, null);
	}

	public static int autoLogin(Context context, String deviceType, IAuthUiListener listener) {
		return AuthManager.getInstance().loginWithSavedAccount(context, deviceType, null, listener);
	}

	/**
	 * Wraps the listener so a completed registration is followed by an auto-login whose outcome
	 * reaches it. The context goes to startRegister, which accepts only an Activity or Fragment.
	 */
	public static int register(Context context, IAuthUiListener listener) {
		return AuthManager.getInstance().startRegister(context, new RegisterListener(listener, context));
	}

	/**
	 * 登录 <br>
	 * 请求返回后通过 {@link android.app.Activity#onActivityResult(int, int, Intent)} 获取登录结果。<br>
	 * 在 onActivityResult 函数内通过requestCode来判断是他请求返回
	 * 
	 * @param context
	 *            你所在的 Activity
	 * @param requestCode
	 *            请求码
	 * @param extras
	 *            传给登录界面的附加参数
	 * @return 0 如果登录正确启动; -1 如果发生错误没有正确启动。
	 */
	public static int login(Context context, int requestCode, Bundle... extras) {
		return login(context, null, requestCode, extras);
	}

	/**
	 * 登录<br>
	 * 请求通过接口 {@link IAuthUiListener#onError(String)}或者{@link IAuthUiListener#onComplete(MediaInfo3)}<br>
	 * 或者{@link IAuthUiListener#onCancel()} 返回登录结果。<br>
	 * 
	 * @param context
	 *            你所在的 Activity
	 * @param listener
	 *            登录结果返回接口
	 * @param extras
	 *            传给登录界面的附加参数
	 * @return 0 如果登录正确启动; -1 如果发生错误没有正确启动。
	 */
	public static int login(Context context, IAuthUiListener listener, Bundle... extras) {
		// A request code of 0 makes AuthManager generate one.
		return login(context, listener, 0, extras);
	}

	/**
	 * withExtras runs first because startLogin reads the stored extras when building the intent.
	 * With no extras, the previous Bundle is reused.
	 */
	private static int login(Context context, IAuthUiListener listener, int requestCode, Bundle... extras) {
		return AuthManager.getInstance().withExtras(extras).startLogin(context, listener, requestCode);
	}

	/**
	 * Without a listener the request is never matched, so the result goes to the fragment's
	 * onActivityResult under this request code.
	 */
	public static int login(Fragment fragment, int requestCode, Bundle... extras) {
		return login(fragment, null, requestCode, extras);
	}

	private static int login(Fragment fragment, IAuthUiListener listener, int requestCode, Bundle... extras) {
		return AuthManager.getInstance().withExtras(extras).startLogin(fragment, listener, requestCode);
	}

	public static int login(Fragment fragment, IAuthUiListener listener, Bundle... extras) {
		return login(fragment, listener, 0, extras);
	}

	public static int logout(Context context) {
		return AuthManager.getInstance().logout(context);
	}

}
