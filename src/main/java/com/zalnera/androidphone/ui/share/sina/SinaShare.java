/*
 * Publishes posts to Sina Weibo and lists the user's Weibo friends, using an OAuth flow in which
 * the redirect url itself carries the access token. Login runs getAuthUrl, then isAuthCallbackUrl
 * and getCode on each redirect, then handleAuthCallback. handleAuthCallback looks up the user's
 * screen name through fetchUserInfo and only after that saves the token in the "sina_token2"
 * preferences. The share and friend calls read the token and screen name back through inherited
 * getters and send them to Weibo REST endpoints. Share replies are mapped to 200 on success, or to
 * small status codes, by parseResponseCode.
 */
package com.zalnera.androidphone.ui.share.sina;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.FriendItem;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.OAuthShareTarget;
import com.zalnera.androidphone.ui.share.oauth.UrlParams;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaShare extends OAuthShareTarget{
	
	public SinaShare(Context context) {
		this.context = context;
		// prefs is an inherited field and must be set here before handleAuthCallback writes the
		// token into it.
		prefs = context.getSharedPreferences("sina_token2", Context.MODE_PRIVATE);
	}
	
	@Override
	public String getAuthUrl() {
		// Asks for response_type=token, so Weibo puts the token in the redirect instead of a code
		// that would need exchanging; the redirect parameter is url-encoded because it is itself a
		// url.
		return "https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINA_APP_KEY"
		  +"&response_type=token"
		  +"&redirect_uri="+URLEncoder.encode(getRedirectUrl())
		  +"&display=mobile";
	}

	@Override
	public String getRedirectUrl() {
		return "https://api.weibo.com/oauth2/default.html";
	}

	@Override
	public boolean isAuthCallbackUrl(String url) {
		// Must match getRedirectUrl by prefix, or redirects carrying the token are not recognised.
		return url.startsWith("https://api.weibo.com/oauth2/default.html");
	}

	// With response_type=token the redirect itself carries the token, so the whole url is the
	// "code" that handleAuthCallback parses.
	@Override
	public String getCode(String url) {
		return UrlParams.parseUrl(url).getString("access_token") != null ? url : null;
	}

	// 200 while a token is stored; 3 (token expired) otherwise, which logs the target out.
	@Override
	public int refreshToken() {
		return TextUtils.isEmpty(getAccessToken()) ? 3 : 200;
	}

	@Override
	public boolean handleAuthCallback(String code) {
		// Both uid and access_token come from the redirect parsed by UrlParams; if either is
		// missing, the login fails.
		Bundle bundle=UrlParams.parseUrl(code);
		String uid=bundle.getString("uid");
		String accessToken=bundle.getString("access_token");
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessToken)) {
			return false;
		} else {
			// The token is written only after the profile lookup succeeds, so a failed lookup
			// leaves no stored token and refreshToken keeps returning 3.
			int ret = fetchUserInfo(accessToken, uid);
			if (ret==200) {
				SharedPreferences.Editor editor = prefs.edit();
	            editor.putString("access_token", accessToken);
	            // expires_in is stored as received, possibly null, and nothing in this class reads
	            // it back.
	            editor.putString("expires_in", bundle.getString("expires_in"));
	            editor.commit();
	            return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks up the profile for the token and uid and stores its screen_name through saveUserId,
	 * because getFriends queries by screen name, not uid. Returns 200 on success; an empty reply
	 * or a reply without screen_name gives -1.
	 */
	private int fetchUserInfo(String token, String uid) {
		Bundle bundle=new Bundle();
		bundle.putString("access_token", token);
		bundle.putString("uid", uid);
		String url="https://api.weibo.com/2/users/show.json";
		String res = HttpUtils.httpGets(url, bundle).getData();
		LogUtils.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)) {
				JSONObject data = new JSONObject(res);
				saveUserId(data.getString("screen_name"));
				return 200;
			}
		} catch (JSONException e) {
			LogUtils.error(e.toString());
		}
		return -1;
	}
	
	@Override
	public FriendPage getFriends(int count, int cursor, int page) {
		FriendPage friends = null;
		Bundle bundle=new Bundle();
		bundle.putString("access_token", getAccessToken());
		// The screen name saved by fetchUserInfo at login says whose friends to list.
		bundle.putString("screen_name", getUserId());
		bundle.putString("count", count+"");
		bundle.putString("cursor", cursor+"");
		String url="https://api.weibo.com/2/friendships/friends.json";
		String res = HttpUtils.httpGets(url, bundle).getData();
		LogUtils.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)) {
				JSONObject data = new JSONObject(res);
				// A reply without users, an empty reply or malformed JSON all leave friends null;
				// the page argument is never sent and is only copied into the result.
				if(data.has("users")){
					FriendPage loaded = new FriendPage();
					JSONArray users = data.getJSONArray("users");
					int userCount = users.length();
					for (int i=0;i<userCount;i++) {
						JSONObject user = users.getJSONObject(i);
						String id = user.getString("id");
						String userName = user.getString("screen_name");
						String avatarUrl = user.getString("profile_image_url");
						
						FriendItem friend = new FriendItem(id,userName,avatarUrl);
						loaded.friends.add(friend);
					}
					if (data.has("next_cursor")) {
						// The next cursor is kept in the page's userId field: next_cursor 0 gives
						// loadable false (last page), while 40 keeps it loadable.
						loaded.userId = data.getInt("next_cursor");
						loaded.loadable = loaded.userId > 0;
					}
					loaded.page = page;
					friends = loaded;
				}
			}
		} catch (JSONException e) {
			LogUtils.error(e.toString());
		}
		return friends;
	}
	
	@Override
	public FriendPage searchFriends(String query, int count, int cursor, int page) {
		// An empty query falls back to the plain friend list, so clearing a search brings paging
		// back.
		if(TextUtils.isEmpty(query)){
			return getFriends(count, cursor, page);
		}
		FriendPage friends = null;
		Bundle bundle=new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("q", query);
		bundle.putString("count", count+"");
		bundle.putString("type", "0");
		String url="https://api.weibo.com/2/search/suggestions/at_users.json";
		String res = HttpUtils.httpGets(url, bundle).getData();
		LogUtils.error("response:"+res);
		try {
			if (!TextUtils.isEmpty(res)) {
				// This endpoint answers with a bare array, not an object. Suggestions carry only a
				// nickname, so each item gets an empty id and no avatar, and the result is a
				// single page with loadable false; cursor is ignored.
				JSONArray users = new JSONArray(res);
				FriendPage loaded = new FriendPage();
				int userCount = users.length();
				for (int i=0;i<userCount;i++) {
					JSONObject user = users.getJSONObject(i);
					String userName = user.getString("nickname");
					
					FriendItem friend = new FriendItem("",userName);
					loaded.friends.add(friend);
				}
				loaded.loadable = false;
				loaded.page = page;
				friends = loaded;
			}
		} catch (JSONException e) {
			LogUtils.error(e.toString());
		}
		return friends;
	}
	

	
	@Override
	public String getFriendName(FriendItem friend) {
		return friend.name;
	}
	
	
	// 200 when the reply carries an id, 4 or 3 for known Weibo error codes, else -1
	private int parseResponseCode(String result) {
		// Any parse failure, including a null or non-JSON reply, and any error_code not listed
		// falls through to -1.
		try{
			JSONObject json=new JSONObject(result);
			if(json.has("id")){
				return 200;
			}else if(json.has("error_code")){
				int errorCode=json.getInt("error_code");
				if(errorCode==20019){
					return 4;
				}else if(errorCode==21314
						||errorCode==21315||errorCode==21316||errorCode==21317){
					return 3;
				}
			}
		}catch(Exception e){}
		return -1;
	}
	
	@Override
	public int shareText(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", getAccessToken());
		bundle.putString("status", msg);
		// The status is sent exactly as given; its length is not checked here against
		// getMaxLength.
		String res = HttpUtils.httpPost("https://api.weibo.com/2/statuses/update.json", 
				bundle).getData();
		return parseResponseCode(res);
	}

	@Override
	public int shareImage(String path, String msg) {
		// Each upload builds a fresh client with 30-second connect and read timeouts instead of
		// going through HttpUtils.
		HttpClient mHttpClient = new DefaultHttpClient();
		HttpParams httpParameters = mHttpClient.getParams();
		// 设置连接超时和 Socket 超时
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);			
		try {
			HttpPost httppost = new HttpPost("https://upload.api.weibo.com/2/statuses/upload.json");
            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("access_token", new StringBody(getAccessToken()));
            // Unlike shareText, the status is url-encoded before it goes into its multipart part.
            mpEntity.addPart("status", new StringBody(URLEncoder.encode(msg)));
            FileBody cbFile = new FileBody(new File(path));
            mpEntity.addPart("pic", cbFile);
            httppost.setEntity(mpEntity);	 
             
         // 执行
            HttpResponse response;
            response = mHttpClient.execute(httppost);
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            // Only a body returned with HTTP 200 reaches parseResponseCode; any other status is
            // logged and gives -1, so the 3 and 4 mappings apply only to 200 bodies.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity);
                return parseResponseCode(result);
            }else {
                 LogUtils.error("HttpPost Method failed: " + status);
            }
		} catch (Exception e) {
			LogUtils.error("upload image error!", e);
		}
		 return -1;
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_sina);
	}
	
	/**
	 * Matches the 200 that parseResponseCode and refreshToken use for success.
	 */
	public int getSuccessCode() {
		return 200;
	}

	public String formatText(String input) {
		return input;
	}
	
	@Override
	public int getMaxLength() {
		return 140;
	}

	@Override
	public int shareLink(String url, String desc) {
		// Links are posted as plain text: the description, then a fixed label, then the url.
		return shareText(desc+"\uff0c\u89c2\u770b\u5730\u5740:"+url);
	}

	@Override
	public int shareImageUrl(String text, String url) {
		// No image is uploaded; the url and the text go out together as a text post.
		return shareText(url + " " + text);
	}

	@Override
	public int shareWebpageNoTitle(String text, String url) {
		return shareText(url + " " + text);
	}
}
