/*
 * Singleton that starts login and registration through AuthAssitActivity and routes each outcome
 * to a listener. startLogin and startRegister record a PendingRequest under a request code,
 * publish this instance to AuthAssitActivity and launch it. That activity later calls
 * onAuthActivityResult, which looks the code up, removes the request and calls dispatchResult or
 * onCancel. loginWithSavedAccount instead runs a background task that answers through
 * AutoLoginCallback.
 */
package com.zalnera.androidphone.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.LoginState;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.androidphone.ui.login.ExLoginTask;
import com.zalnera.androidphone.ui.login.ThirdPartLoginTask;
import com.zalnera.androidphone.ui.mvip.RegisterMvipTask;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AuthManager {

	private static AuthManager instance = null;

	/**
	 * Intent extra keys shared with AuthAssitActivity. The request code extra carries the caller's
	 * code past the helper's own fixed code.
	 */
	static String EXTRA_REQUEST_CODE = "_pptv_auth_requestCode";

	static String EXTRA_REGISTER = "_pptv_auth_register";

	/**
	 * Outstanding requests in start order. Entries leave only when onAuthActivityResult matches
	 * them.
	 */
	private List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

	private Bundle extras = null;

	private AuthManager() {
	}

	/**
	 * Caller extras are added after the request code, so a Bundle holding the same key replaces
	 * it.
	 */
	private Intent buildAuthIntent(Context context, int requestCode) {
		Intent intent = new Intent(context.getApplicationContext(), AuthAssitActivity.class);
		intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
		if (extras != null)
			intent.putExtras(extras);
		return intent;
	}

	/**
	 * Unlike the login intent, this one carries no caller extras. EXTRA_REGISTER makes
	 * AuthAssitActivity open RegisterActivity.
	 */
	private Intent buildRegisterIntent(Context context, int requestCode) {
		Intent intent = new Intent(context.getApplicationContext(), AuthAssitActivity.class);
		intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
		intent.putExtra(EXTRA_REGISTER, true);
		return intent;
	}

	/**
	 * An error code of 0 means success. A result flagged as registration completes with a null
	 * user. A login success without a user object is reported as an error.
	 */
	private void dispatchResult(Intent intent, IAuthUiListener listener) {
		int errorCode = intent.getIntExtra(PPTVAuth.AUTH_RESULT_ERROR_CODE, 0);
		if (errorCode == 0) {
			MediaInfo3 user = (MediaInfo3) intent.getSerializableExtra(PPTVAuth.AUTH_RESULT_USER_OBJ);
			boolean isRegister = intent.getBooleanExtra(EXTRA_REGISTER, false);
			if (isRegister) {
				listener.onComplete(null);
			} else {
				if (user != null) {
					listener.onComplete(user);
				} else {
					listener.onError("返回的用户信息为null");
				}
			}
		} else {
			listener.onError(intent.getStringExtra(PPTVAuth.AUTH_RESULT_ERROR_MSG));
		}
	}

	/**
	 * Passes the screen's result through to whoever started the helper; used when no listener
	 * claims it.
	 */
	private void finishAuthActivity(Activity activity, int resultCode, Intent data) {
		if (activity != null && !activity.isFinishing()) {
			activity.setResult(resultCode, data);
			activity.finish();
		}
	}

	public static AuthManager getInstance() {
		if (instance == null)
			instance = new AuthManager();
		return instance;
	}

	/**
	 * Returns 0 after reporting status and starting both services. Returns -1 if any step throws,
	 * and the later steps are skipped.
	 */
	public int logout(Context context) {
		try {
			AppUtils.reportLoginStatus(context, "0");
			AccountManager.logout(context,(LoginState)null);
			Intent intent = new Intent(context, SyncAdapterService.class);
			intent.putExtra("user", AccountPreferences.getUsername(context));
			context.startService(intent);
			
			// 登出后启动WAYService获取数据
			Intent service = new Intent(context, WAYService.class);
			service.putExtra("devicetype", "aphone");
			service.setAction("get");
			context.startService(service);
			
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns -1 without calling the listener when there is no context, saved username, token or
	 * password. A return of 0 means a task started and the listener will hear from
	 * AutoLoginCallback.
	 */
	public int loginWithSavedAccount(Context context, String deviceType, String deviceCode, IAuthUiListener listener) {
		if (context == null)
			return -1;
		// 如果本地没有缓存帐号，不进行自动登录操作。
		String name = AccountPreferences.getUsername(context);
		if (TextUtils.isEmpty(name))
			return -1;
		AutoLoginCallback callback = new AutoLoginCallback(this, context, deviceCode, deviceType, listener);
		// The saved login kind picks the task: a third-party token, a device-based registration,
		// or name and password.
		if (AccountPreferences.isThirdPartLogin(context)) {
			String loginToken = AccountPreferences.getLoginToken(context);
			if (TextUtils.isEmpty(loginToken))
				return -1;
			new ThirdPartLoginTask(context, name, loginToken, callback)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if (AccountPreferences.isImeiLogin(context)) {
			new RegisterMvipTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			String password = AccountPreferences.getPassword(context);
			if (TextUtils.isEmpty(password))
				return -1;
			new ExLoginTask(context, name, password, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return 0;
	}

	public int startRegister(Object activity, IAuthUiListener listener) {
		// The code ranges from size+1 to size+100. With two pending requests and a random 37 it is
		// 40.
		int requestCode = pendingRequests.size() + 1 + new Random().nextInt(100);
		pendingRequests.add(new PendingRequest(this, requestCode, listener));
		// Must come before the launch so AuthAssitActivity.onCreate finds this instance.
		AuthAssitActivity.setPendingAuth(this);
		if (activity instanceof Activity) {
			Intent intent = buildRegisterIntent((Activity) activity, requestCode);
			((Activity) activity).startActivityForResult(intent, requestCode);
		} else {
			// A Context that is not an Activity ends up here and gets -1.
			if (!(activity instanceof Fragment))
				return -1;
			FragmentActivity realActivity = ((Fragment) activity).getActivity();
			if (realActivity == null)
				return -1;
			Intent intent = buildRegisterIntent(realActivity, requestCode);
			((Fragment) activity).startActivityForResult(intent, requestCode);
		}
		return 0;
	}

	/**
	 * 启动登录，Activity 或者 Fragment 会作为回调目标
	 * 
	 * @param activity
	 *            发起请求的 Activity
	 * @param listener
	 *            登录结果回调
	 * @param requestCode
	 *            请求码
	 * @return 0 如果登录正确启动; -1 如果发生错误没有正确启动。
	 */
	public int startLogin(Object activity, IAuthUiListener listener, int requestCode) {
		if (activity == null || (!(activity instanceof Activity) && !(activity instanceof Fragment)))
			return -1;
		// Zero asks for a generated code, using the same formula as startRegister.
		if (requestCode == 0)
			requestCode = pendingRequests.size() + 1 + new Random().nextInt(100);
		pendingRequests.add(new PendingRequest(this, requestCode, listener));
		AuthAssitActivity.setPendingAuth(this);
		if (activity instanceof Activity) {
			Intent intent = buildAuthIntent((Activity) activity, requestCode);
			((Activity) activity).startActivityForResult(intent, requestCode);
		} else if (activity instanceof Fragment) {
			FragmentActivity realActivity = ((Fragment) activity).getActivity();
			if (realActivity == null)
				return -1;
			Intent intent = buildAuthIntent(realActivity, requestCode);
			((Fragment) activity).startActivityForResult(intent, requestCode);
		} else if (activity instanceof Context) {
			Intent intent = buildAuthIntent((Context) activity, requestCode);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((Context) activity).startActivity(intent);
		} else {
			return -1;
		}
		return 0;
	}

	/**
	 * Only the first Bundle is kept. A call with none leaves the previous Bundle in place for
	 * later logins.
	 */
	public AuthManager withExtras(Bundle... extras_) {
		if (extras_ != null && extras_.length > 0)
			this.extras = extras_[0];
		return this;
	}

	public void onAuthActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// 确认登录请求存在，否则关闭中间Activity
		if (pendingRequests == null || pendingRequests.isEmpty()) {
			finishAuthActivity(activity, resultCode, data);
			return;
		}
		int foundIndex = -1;
		// Keeps the last match. Requests without a listener are skipped, so their results fall to
		// finishAuthActivity and reach the caller's onActivityResult.
		for (int i = 0; i < pendingRequests.size(); i++) {
			PendingRequest req = pendingRequests.get(i);
			if (req.getRequestCode() == requestCode && req.getListener() != null) {
				foundIndex = i;
			}
		}
		if (foundIndex < 0 || foundIndex >= pendingRequests.size()) {
			finishAuthActivity(activity, resultCode, data);
			return;
		}
		IAuthUiListener listener = pendingRequests.get(foundIndex).getListener();
		// 移除登录请求
		pendingRequests.remove(foundIndex);
		// Cancellation is checked first because dispatchResult reads extras from data.
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			dispatchResult(data, listener);
		}
		// Finishes without setResult, so the original caller sees a cancelled result for
		// listener-handled requests.
		if (activity != null && !activity.isFinishing())
			activity.finish();
	}
}
