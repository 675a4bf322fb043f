/*
 * Loads the signed-in user's message data from the passport service. The constructor reads the
 * stored username and login token, plus app and device details, into a Bundle once.
 * fetchUserMessage sends them as a GET query and hands the body to
 * AccountManager.parseNicknameResult. Values are captured at construction, so a login change needs
 * a new loader.
 */
package com.zalnera.android.data.account2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.PackageUtils;

public class UserInfoLoader {
	private Bundle params;
	private Context context;

    public UserInfoLoader(Context context) {
		this.context = context;
		params = new Bundle();
		params.putString("username",
				AccountPreferences.getUsername(context));
		params.putString("token",
				AccountPreferences.getLoginToken(context));
		// The version name is sent twice, under "version" and "appver".
		params.putString("from", "aph");
		params.putString("version",
				PackageUtils.getVersionName(context));
		params.putString("format", "json");
		params.putString("appplt", "aph");
		params.putString("appid", context.getPackageName()
				+ "");
		params.putString("appver",
				PackageUtils.getVersionName(context));
		params.putString("deviceid",
				DataCommon.getDeviceId(context, true));
    }

    public MediaInfo3 fetchUserMessage() {
        BaseLocalModel localModel = HttpUtils.httpGet(
                "https://api.passport.ixraren.com/v3/query/usermessage.do?",
                HttpUtils.generateQuery(params, false));
        // Null when the request returned no model or an empty body.
        return localModel != null
                && !TextUtils.isEmpty(localModel.getData()) ? AccountManager
                .parseNicknameResult(context, localModel.getData()) : null;
    }
}
