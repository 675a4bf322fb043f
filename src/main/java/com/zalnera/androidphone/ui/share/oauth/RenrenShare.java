/*
 * Only supplies constructor arguments to WebOAuthShare, which does all the authorization, token
 * storage and posting. The strings are the service's endpoints and client id.
 */
package com.zalnera.androidphone.ui.share.oauth;

import android.content.Context;

import com.zalnera.androidphone.nubia.R;

/**
 * 人人网分享：网页 OAuth 2.0 授权，令牌存在私有的 "renren_token" 中。
 */
public class RenrenShare extends WebOAuthShare {

	public RenrenShare(Context context) {
		super(context, "renren_token", R.string.share_renren, "https://graph.renren.com/oauth/authorize",
				"http://graph.renren.com/oauth/login_success.html", "YOUR_RENREN_APP_KEY",
				"https://graph.renren.com/oauth/token", "https://api.renren.com/v2/status/put");
	}
}
