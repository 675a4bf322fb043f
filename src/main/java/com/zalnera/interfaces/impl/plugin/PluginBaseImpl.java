/*
 * Connects plugin requests to host app services: device location, account data and login, the
 * video player, analytics events and sharing. Results go back as a JSONObject carrying errorCode
 * and errorMessage, either as a return value or through the caller's listener. Location, login for
 * a logged-out user and the listener-based share complete asynchronously and report only through
 * their listeners. The location, user-info and login paths use errorCode 0 for success and 1 for
 * failure.
 */
package com.zalnera.interfaces.impl.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.BipManager.EventType;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.androidphone.utils.BaiduLocationUtil.OnGetLocationListener;
import com.zalnera.interfaces.impl.BaseImpl;
import com.zalnera.interfaces.plugin.IOnGetLocationListener;
import com.zalnera.interfaces.plugin.IOnLoginResultListener;
import com.zalnera.interfaces.plugin.IOnShareResultListener;
import com.zalnera.interfaces.plugin.IPluginInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBaseImpl extends BaseImpl implements IPluginInterface {
	
	/**
	 * Keys present in every result object built here, so callers can check the outcome before
	 * reading other fields.
	 */
	public static final String ERROR_CODE = "errorCode";
	public static final String ERROR_MESSAGE = "errorMessage";
	
	public PluginBaseImpl() {
		super();
	}

	
	/**
	 * With a null context nothing happens and the listener is never called. The callback is
	 * registered before getAppLocation starts the request, so it is in place when the result
	 * arrives.
	 */
	@Override
	public void getLocation(final Context context,
			final IOnGetLocationListener listener) {
		if (context != null) {
			try {
				BaiduLocationUtil locationUtil = new BaiduLocationUtil(context);
				locationUtil.registerLocationListener(new OnGetLocationListener() {
					@Override
					public void onGetLocation(AdLocation location) {
						try {
							JSONObject jsonObject = new JSONObject();
							// A null location gives errorCode 1 with no coordinates. Otherwise
							// errorCode 0 is sent with lat, lng and the city code.
							if (location == null) {
								jsonObject.put(ERROR_CODE, 1);
								jsonObject.put(ERROR_MESSAGE, "定位失败");
							}
							else {
								jsonObject.put(ERROR_CODE, 0);
								jsonObject.put(ERROR_MESSAGE, "");
								
								jsonObject.put("lat", location.getLatitude());
								jsonObject.put("lng", location.getLongitude());
								jsonObject.put("city", location.getCityCode());
							}
							
							if (listener != null) {
								listener.onGetLocation(jsonObject);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} 
					
				});
				locationUtil.getAppLocation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Returns null for a null context. A logged-out user gets only errorCode 1 and a message. A
	 * logged-in user gets errorCode 0 plus profile and VIP fields read from AccountPreferences.
	 */
	public JSONObject getUserInfo(Context context) {
		
		if (context == null) {
			return null;
		}
		
		JSONObject jsonObject = new JSONObject();
		try {

			boolean isLogin = AccountPreferences.getLogin(context);
			if (!isLogin) {
				jsonObject.put(ERROR_CODE, 1);
				jsonObject.put(ERROR_MESSAGE, "用户未登录");
				
			}
			else {
				jsonObject.put(ERROR_CODE, 0);
				jsonObject.put(ERROR_MESSAGE, "");
				  
				jsonObject.put("username", AccountPreferences.getUsername(context));
				jsonObject.put("token", AccountPreferences.getLoginToken(context));

				jsonObject.put("isVip", AccountPreferences.isVip(context));
				
				jsonObject.put("uuid", UUIDDatabaseHelper.getInstance(context).getUUID());
				jsonObject.put("facepic", AccountPreferences.getAvatarURL(context));
				jsonObject.put("nickname", AccountPreferences.getNickName(context));
				jsonObject.put("gender", AccountPreferences.getGender(context));
				jsonObject.put("province", AccountPreferences.getProvince(context));
				jsonObject.put("city", AccountPreferences.getCity(context));
				jsonObject.put("birthday", AccountPreferences.getBirthday(context));
				jsonObject.put("level", AccountPreferences.getLevel(context));
				jsonObject.put("isVip", AccountPreferences.isVip(context));
				jsonObject.put("isYearVip", AccountPreferences.isYearVip(context));
				jsonObject.put("validdate", AccountPreferences.getVipValidDate(context));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * If the user is already logged in, the user info is returned and also passed to the listener
	 * at once. Otherwise null is returned, and only when a listener exists is the login UI opened,
	 * with the outcome sent later through that listener.
	 */
	@Override
	public JSONObject login(final Context context,
			final IOnLoginResultListener listener) {

		if (context == null) {
			return null;
		}
		
		JSONObject jsonObject = null;
		
		boolean isLogin = AccountPreferences.getLogin(context);
		if (isLogin) {
			jsonObject = getUserInfo(context);
			if (listener != null) {
				listener.onLogin(jsonObject);
			}
		}
		else {
			if (listener != null) {
				PPTVAuth.login(context, new IAuthUiListener() {
					@Override
					public void onError(String msg) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put(ERROR_CODE, 1);
							jsonObject.put(ERROR_MESSAGE, msg);
							listener.onLogin(jsonObject);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onComplete(MediaInfo3 values) {
						JSONObject jsonObject = getUserInfo(context);
						listener.onLogin(jsonObject);
					}
					
					@Override
					public void onCancel() {
						// A cancel goes through onError, so the listener sees errorCode 1 with a
						// cancel message, the same shape as a failure.
						onError("用户取消了登录");
					}
				});
			}
		}
		
		return jsonObject;
	}
	
	
	/**
	 * Reads channel data from the intent's extras, with numeric ids defaulting to 0. It builds a
	 * ChannelInfo and a Video and stores them back in the same intent before starting the player
	 * activity inside the caller's own package.
	 */
	@Override
	public void play(Context context, Intent intent) {

		if (context == null || intent == null) {
			return;
		}
		
		long channelID = intent.getLongExtra("ChannelID", 0);
		ChannelInfo info = new ChannelInfo(channelID);
		info.mIsCloudPlay = intent.getBooleanExtra("isCloudPlay", false);
		info.setTitle(intent.getStringExtra("title"));
		info.setPlayCode(intent.getStringExtra("playStr"));
		info.fid(intent.getLongExtra("fid", 0));
		info.metaId(intent.getLongExtra("id", 0));
		info.pid(intent.getLongExtra("pid", 0));
		intent.putExtra("videoPlayer_ChannelInfo", info);
		
		Video video = new Video();
		video.setVid(channelID);
		video.set3gStop(true);
		intent.putExtra("videoPlayer_Video", video);	
		
		String className = VideoPlayerFragmentActivity.class.getName();
		
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		
		System.out.println(intent.getIntExtra("cloud_source", -1));
		// Makes the intent explicit and replaces any component the caller had set.
		intent.setComponent(componentName);
		
		context.startActivity(intent);
	}
	
	
	/**
	 * Sends the intent as an ACTION_VIEW for the given path to the same player activity, tagged
	 * with the caller's action code under view_from.
	 */
	@Override
	public void playLocal(Context context, Intent intent, String path, int action) {
		if (context == null || intent == null) {
			return;
		}
		
		String className = VideoPlayerFragmentActivity.class.getName();
		
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(path));
		intent.putExtra("view_from", action);
		intent.setComponent(componentName);
		context.startActivity(intent);
	}

	/**
	 * Maps the type string to an EventType without regard to case, so "MV" becomes mv. A null or
	 * unrecognized type falls back to tk.
	 */
	@Override
	public void sendBipStatistics(Context context, String column, String type,
			String action) {
		EventType et = EventType.tk;
		if ("ex".equalsIgnoreCase(type)) {
			et = EventType.ex;
		} else if ("mv".equalsIgnoreCase(type)) {
			et = EventType.mv;
		} else if ("rf".equalsIgnoreCase(type)) {
			et = EventType.rf;
		} else if ("st".equalsIgnoreCase(type)) {
			et = EventType.st;
		}
		
		BipManager.onEvent(context, column, et, action);
	}

	@Override
	public void sendDACStatistics(Context context, String paramString) {
	}
	
	/**
	 * Returns without calling the listener when the context is null.
	 */
	@Override
	public void share(Context context, int shareType, int channelId, String srcTitle, String linkUrl, final IOnShareResultListener listener) {
		if (context == null) {
			return;
		}
		ShareHelper2.share(context, shareType, new ShareContent(channelId, srcTitle, linkUrl), new ShareListener() {
			// Share results and OAuth results both go through this method, so the listener cannot
			// tell which step produced the code. The share type reported by the helper is dropped.
			private void notifyShareResult(int errorCode, String errorMessage) {
				if (listener != null) {
					JSONObject jsonObject = new JSONObject();
					// If adding a field fails, the listener still receives the object with the
					// fields added so far.
					try {
						jsonObject.put(ERROR_CODE, errorCode);
						jsonObject.put(ERROR_MESSAGE, errorMessage);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					listener.onShareResult(jsonObject);
				}
			}

			@Override
			public void onShareResult(int type, int errorCode,String errorMessage) {
				notifyShareResult(errorCode, errorMessage);
			}
			
			@Override
			public void onOAuthResult(int errorCode,String errorMessage) {
				notifyShareResult(errorCode, errorMessage);
			}
			
		}, true);
	}
	
	/**
	 * Shows the share dialog directly, with no result listener, so the caller learns nothing about
	 * the outcome.
	 */
	@Override
	public void share(Context context, int channelId, String srcTitle, String linkUrl) {
		ShareContent content = new ShareContent(channelId, srcTitle, linkUrl);
		ShareDialog dialog = new ShareDialog(context, content, null);
		dialog.show();
	}
	
}
