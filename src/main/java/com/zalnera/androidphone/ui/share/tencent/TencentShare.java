/*
 * Only supplies constructor arguments to WebOAuthShare, which handles authorization, token storage
 * and posting. Unlike the other endpoints, the redirect URL sits on a separate host.
 */
package com.zalnera.androidphone.ui.share.tencent;

import android.content.Context;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.oauth.WebOAuthShare;

/**
 * 腾讯微博分享：网页 OAuth 2.0 授权，令牌存在私有的 "tencent_token" 中。
 */
public class TencentShare extends WebOAuthShare {

	public TencentShare(Context context) {
		super(context, "tencent_token", R.string.share_tencent, "https://open.t.qq.com/cgi-bin/oauth2/authorize",
				"http://www.video-portal.example/oauth/tencent", "YOUR_TENCENT_WEIBO_APP_KEY",
				"https://open.t.qq.com/cgi-bin/oauth2/access_token", "https://open.t.qq.com/api/t/add");
	}
}
