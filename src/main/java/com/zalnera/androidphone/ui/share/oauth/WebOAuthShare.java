/*
 * Implements an authorization-code flow plus text posting for a share target. getAuthUrl sends the
 * user to the authorize endpoint, and getCode pulls the code from the redirected URL.
 * handleAuthCallback trades the code at the token endpoint, and saveToken stores the token and
 * user id in the preferences opened by the constructor. Every share method then posts plain text
 * with that token to postUrl.
 */
package com.zalnera.androidphone.ui.share.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.FriendItem;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.OAuthShareTarget;


import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 通过网页 OAuth 2.0 授权的分享目标（授权码换取 access_token），令牌存在私有的 SharedPreferences 中。
 */
public abstract class WebOAuthShare extends OAuthShareTarget {

	private final int nameRes;
	private final String authorizeUrl;
	private final String redirectUrl;
	private final String clientId;
	private final String tokenUrl;
	private final String postUrl;

	protected WebOAuthShare(Context context, String prefsName, int nameRes, String authorizeUrl, String redirectUrl,
			String clientId, String tokenUrl, String postUrl) {
		this.context = context;
		// context and prefs are parent fields. prefs is opened here because saveToken writes to
		// it.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		this.nameRes = nameRes;
		this.authorizeUrl = authorizeUrl;
		this.redirectUrl = redirectUrl;
		this.clientId = clientId;
		this.tokenUrl = tokenUrl;
		this.postUrl = postUrl;
	}

	@Override
	public String getName() {
		return context.getString(nameRes);
	}

	@Override
	public String getAuthUrl() {
		// Only the redirect URL is URL-encoded; clientId is appended as given.
		return authorizeUrl + "?client_id=" + clientId
				+ "&response_type=code"
				+ "&redirect_uri=" + URLEncoder.encode(getRedirectUrl());
	}

	@Override
	public String getRedirectUrl() {
		return redirectUrl;
	}

	@Override
	public String getCode(String url) {
		// Returns null when the URL has no code parameter.
		return UrlParams.parseUrl(url).getString("code");
	}

	// 用授权码换取令牌，成功后保存 access_token 和用户 id
	@Override
	public boolean handleAuthCallback(String code) {
		Bundle bundle = new Bundle();
		bundle.putString("grant_type", "authorization_code");
		bundle.putString("client_id", clientId);
		bundle.putString("code", code);
		bundle.putString("redirect_uri", getRedirectUrl());
		// The form carries the same redirect URL that getAuthUrl sent.
		return saveToken(HttpUtils.httpPost(tokenUrl, bundle).getData());
	}

	// 200 表示已授权；没有令牌时返回 3（令牌过期），由 ShareTask 退出登录
	@Override
	public int refreshToken() {
		return TextUtils.isEmpty(getAccessToken()) ? 3 : 200;
	}

	private boolean saveToken(String res) {
		try {
			if (!TextUtils.isEmpty(res)) {
				JSONObject json = new JSONObject(res);
				String accessToken = json.optString("access_token");
				if (!TextUtils.isEmpty(accessToken)) {
					// The user id comes from "openid", else "uid", and a nested "user" object's
					// "id" overrides both. For example, {"access_token":"t","uid":"7"} stores "7".
					String userId = json.optString("openid", json.optString("uid"));
					JSONObject user = json.optJSONObject("user");
					if (user != null) {
						userId = user.optString("id", userId);
					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("access_token", accessToken);
					// commit writes synchronously, so the token is stored before the user id is
					// saved.
					editor.commit();
					saveUserId(userId);
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		// A missing body, bad JSON or no access_token all return false, and nothing is stored.
		return false;
	}

	@Override
	public int getMaxLength() {
		return 140;
	}

	// 200 表示发布成功，返回里带有 error 的算失败
	@Override
	public int shareText(String content) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("content", content);
		String res = HttpUtils.httpPost(postUrl, bundle).getData();
		try {
			// Success needs a non-empty JSON body with no "error" key. An empty or non-JSON body
			// returns -1.
			if (!TextUtils.isEmpty(res) && !new JSONObject(res).has("error")) {
				return 200;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return -1;
	}

	@Override
	public int shareLink(String url, String text) {
		// Link, webpage and image-URL shares all post the text, a space and the URL as a single
		// status.
		return shareText(text + " " + url);
	}

	@Override
	public int shareWebpageNoTitle(String url, String text) {
		return shareText(text + " " + url);
	}

	@Override
	public int shareImageUrl(String url, String text) {
		return shareText(text + " " + url);
	}

	@Override
	public int shareImage(String path, String text) {
		// The image file is not uploaded; only the text is posted.
		return shareText(text);
	}

	// 这个渠道不提供好友列表
	@Override
	public FriendPage getFriends(int pageSize, int pageIndex, int fromIndex) {
		return null;
	}

	@Override
	public FriendPage searchFriends(String name, int pageSize, int fromIndex, int pageIndex) {
		return null;
	}

	@Override
	public String getFriendName(FriendItem friend) {
		// Returns the plain name; alias is not used.
		return friend.name;
	}
}
