/*
 * Login task that registers the device for MVip and logs in with the returned account. The
 * constructor adds device identifiers, the release channel and the model to the inherited params.
 * doInBackground sends them, decrypts the reply, parses it into a MediaInfo3 and saves it.
 * onPostExecute passes the outcome to notifyResult, which logs out after any failure; each failure
 * leaves user-facing text in message.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account2.DataCodec;
import com.zalnera.android.data.vip.VipApiClient;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.login.BaseLoginTask;
import com.zalnera.androidphone.ui.login.ResultCallback;

public class RegisterMvipTask extends BaseLoginTask<MediaInfo3> {
	public RegisterMvipTask(Context context, ResultCallback callback) {
		super(context, callback);
		params.putString("imei", new VipApiClient().getImei(context));
		params.putString("androidId", DeviceInfo.getAndroidID(context));
		params.putString("mac", NetworkUtils.getMacAddress(context));
		params.putString("channelNum", DataService.getReleaseChannel());
		params.putString("model", Build.MODEL);
	}

	/**
	 * Returns the input unchanged if decryption throws, after logging the error.
	 */
	private static String decryptResponse(String message) {
		try {
			message = DataCodec.decrypt(message, 1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return message;
	}

	/**
	 * Maps the server's index to user-facing text. Indexes 4, 5 and 12 share one message, and 1
	 * and 2 share another. Any unlisted index gets the generic error text.
	 */
	private void setErrorMessage(int index) {
		switch (index) {
		case 4:
		case 5:
		case 12:
			message = "操作频繁，请稍后再试";
			break;
		case 1:
		case 2:
			message = "请稍后再试";
			break;
		case 13:
			message = "不能重复领取会员";
			break;
		case 26:
			message = "该机型不在领取会员范围内";
			break;
		default:
			message = "领取会员出错";
			break;
		}
	}

	protected Boolean registerAndLogin(Void... params) {
		if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
			message = "网络连接失败";
			return false;
		}

		BaseLocalModel localModel = HttpUtils.httpGets("https://api.passport.example/v3/registerLogin/mvip_registerAndLogin.do", this.params);
		// A null model or empty data ends with the generic error message, like the other parse
		// failures.
		if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
			String jsonString = decryptResponse(localModel.getData());
			LogUtils.debug("mvip_ex_login_result:" + jsonString);
			if (TextUtils.isEmpty(jsonString)) {
				message = "领取会员出错";
				return false;
			}

			// Kept in the inherited result field; null means parsing failed.
			result = AccountManager.parseImeiLoginResult(contextRef.get(), jsonString);
			if (result == null) {
				message = "领取会员出错";
				return false;
			}
			// no token means the server refused the registration
			if (TextUtils.isEmpty(((MediaInfo3) result).sourceId)) {
				setErrorMessage(((MediaInfo3) result).index);
				return false;
			}
			// Login info is saved only after a non-empty sourceId is confirmed.
			AccountManager.saveLoginInfo(contextRef.get(), (MediaInfo3) result);
			return true;
		} else {
			message = "领取会员出错";
			return false;
		}
	}

	@Override
	protected void notifyResult(Boolean value) {
		super.notifyResult(value);
		// Any failed registration logs the account out, provided the context is still referenced.
		if (contextRef.get() != null && !value) {
			AccountManager.logout(contextRef.get(), null);
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return registerAndLogin();
	}

	@Override
	protected void onPostExecute(Object value) {
		notifyResult((Boolean)value);
	}
}
