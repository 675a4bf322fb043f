/*
 * Builds the query for a play authorization call from the stored login token and username, the
 * given playStr and any extra params, and getUrl joins it to a fixed endpoint.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.HttpUtils;

/**
 * 鉴权接口
 * 参数：token、username、playStr
 */
public class CloudPlayAuthRequest extends CloudRequest {
	
	/**
	 * Filled once in the constructor; getUrl prepends the endpoint on every call without
	 * rebuilding the query.
	 */
	StringBuilder query = new StringBuilder();
	
	public CloudPlayAuthRequest(Context context, String playStr, Bundle params, String rtype, Bundle bundle, int requestType) {
		super(context, params,rtype,bundle,requestType);
		query.append("?token=").append(AccountPreferences.getLoginToken(context));
		query.append("&format=xml");
		query.append("&username=").append(AccountPreferences.getUsername(context));
		query.append("&playStr=").append(playStr);
		query.append("&").append(HttpUtils.generateQuery(params));
	}

	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder() ;
		url.append("http://cloud.streaming.example/usercloud/v1/play/auth").append(query.toString());
		return url.toString();
	}
}
