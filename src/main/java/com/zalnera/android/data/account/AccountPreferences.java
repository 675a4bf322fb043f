/*
 * Stores account, membership, profile, cookie and timing state as separate keys in the shared
 * preferences that PreferencesUtils returns, through pairs of static getters and setters. Most
 * accessors share one shape: they read or write a single key inside a try block, and on any
 * exception they log it and remove that key, so later reads fall back to the default. Setters
 * write through an Editor and commit synchronously. A few methods combine keys. The VIP checks
 * test the third-party and device-login flags before reading the stored VIP string, the password
 * goes through ThreeDESUtil on the way in and out, and the sign-in score and PMoney keys are built
 * from the stored username.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreConditions;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

@SuppressWarnings("deprecation")
public class AccountPreferences {
	/**
	 * Private, so the class is never instantiated; every member is static and works on the
	 * preferences store directly.
	 */
	private AccountPreferences() {
	}
	
	/**
	 * Sentinel values for "nothing stored"; NO_RECORD_L (-1) is the default for the ad-free hint
	 * time and the mobile game recommendation time below.
	 */
	public static final int NO_RECORD = -1;
	public static final long NO_RECORD_L = -1;
	public static final long NO_RECORD_SINCE_NOT_LOGIN=-2;
	public static final String NO_RECORD_STR = "-1";
	/**
	 * The strings from here on are the names that values are saved under on the device. Editing
	 * one orphans whatever was saved under the old string, because the reader then sees only its
	 * default.
	 */
	private static final String COOKIE_PREF = "COOKIE_PREF";
	private static final String COOKIE_JSON_PREF = "COOKIE_JSON_PREF";
	private static final String COOKIE_URL = "COOKIE_URL";
	private static final String LOGIN_PREF = "LOGIN_PREF";
	private static final String LOGIN_TIME_PREF = "LOGIN_TIME_PREF";
	private static final String LOGIN_RESULT_JSON_PREF = "LOGIN_RESULT_JSON_PREF";
	private static final String TIME_PREF = "TIME_PREF";
	public static final String USERNAME_PREF = "USERNAME_PREF";
	public static final String PASSWORD_PREF_NEW = "PASSWORD_PREF_NEW"; // Replaces PASSWORD_PREF
	public static final String EMAIL_PREF = "EMAIL_PREF";
	public static final String PHONE_PREF = "PHONE_PREF";
	private static final String SCORE_PREF = "SCORE_PREF";
	private static final String SVIP_PREF = "SVIP_PREF";
	/**
	 * The stored name is the lowercase is_mvip, not a copy of the constant's name; isMVip and
	 * putMVip both use it.
	 */
	public static final String MVIP_PREF = "is_mvip";
	private static final String SVIP_VALIDDATE_PREF = "SVIP_VALIDDATE_PREF";
	public static final String MVIP_VALIDDATE_PREF = "MVIP_VALIDDATE_PREF";
	private static final String TVIP_PREF = "TVIP_PREF";
	private static final String VIP_PREF = "VIP_PREF";
	private static final String AUTOLOGIN_PREF = "AUTOLOGIN_PREF";
	private static final String AUTOSAVE_PREF = "AUTOSAVE_PREF";
	private static final String FOLLOW_QUIETLY_PREF = "FOLLOW_QUIETLY_PREF";
	private static final String TOKEN_PREF = "TOKEN_PREF";
	private static final String PASSPORT_THIRDPART = "PASSPORT_THIRDPART";

	private static final String EPG_OPEN_STATUS_PREF = "EPG_OPEN_STATUS_PREF";

	private static final String NICKNAME_STATUS_PREF = "NICKNAME_STATUS_PREF";
	/**
	 * The pending nickname is kept apart from NICKNAME_PREF, so writing one never overwrites the
	 * other.
	 */
	private static final String NICK_NAME_PENDING = "NICK_NAME_PENDING";
	public static final String NICKNAME_PREF = "NICK_NAME";
	private static final String AVATAR_STATUS_PREF = "AVATAR_STATUS_PREF";
	private static final String AVATAR_PENDING_PREF = "AVATAR_PENDING_PREF";
	private static final String AVATAR_URL_PREF = "AVATAR_URL_PREF";
	private static final String AVATAR_TOAST_PREF = "AVATAR_TOAST_PREF";
	private static final String NICKNAME_TOAST_PREF = "NICKNAME_TOAST_PREF";
	private static final String EXPIRED_TIME_PREF = "EXPIRED_TIME_PREF";

	public static final String START_PPTV_FROM_ALIPAY_PREF = "START_PPTV_FROM_ALIPAY_PREF";
	public static final String ALIPAY_WALLET_APP_ID = "ALIPAY_WALLET_APP_ID";
	public static final String ALIPAY_WALLET_AUTH_CODE = "ALIPAY_WALLET_AUTH_CODE";
	public static final String ALIPAY_WALLET_USER_ID = "ALIPAY_WALLET_USER_ID";
	public static final String ALIPAY_THIRD_PARTY_TOKEN_PREF = "ALIPAY_THIRD_PARTY_TOKEN_PREF";
	public static final String ALIPAY_THIRD_PARTY_TOKEN_TIME = "ALIPAY_THIRD_PARTY_TOKEN_TIME";
	public static final String THRID_APP_NAME = "THRID_APP_NAME";
	public static final String THRID_BIND_NAME = "THRID_BIND_NAME";
	/**
	 * 设备登录
	 */
	public final static String IS_IMEI_LOGIN = "is_imei_login";

	public static final String AUTH_CODE_PREF = "AUTH_CODE_PREF";
	private static final String GENDER_PREF = "GENDER_PREF";
	private static final String BIRTHDAY_PREF = "BIRTHDAY_PREF";
	private static final String LEVEL_PREF = "LEVEL_PREF";
	private static final String PROVINCE_PREF = "PROVINCE_PREF";
	private static final String CITY_PREF = "CITY_PREF";
	public static final String PASSPORT_GRADE_PREF = "passport_user_grade";
	public static final String HAS_UGSUP_PRIVILEGE = "HAS_UGSUP_PRIVILEGE";
	public static final String CONFIRM_PASSWORD_PREF = "CONFIRM_PASSWORD_PREF";
	/**
	 * Stored under the string FAST_PREF rather than a name matching the constant; putShortcutMode
	 * and getShortcutMode both use it.
	 */
	public static final String SHORTCUT_PREF = "FAST_PREF";

	/**
	 * Not final, unlike the other key names; it holds the name that putFirstStart and
	 * getFirstStart read and write.
	 */
	private static String firstStartPref = "FIRST_START_PREF";

	/**
	 * 是否领取了M会员
	 */
	public static final String HAS_GOT_MVIP = "has_got_mvip";

	// 手动签到功能
	public static final String CONFIG_SIGN_GET_SCORE = "config_sign_get_score";
	/**
	 * The stored name is sing_sign_up; putUserHasSignUp and getUserHasSignUp share it.
	 */
	public static final String HAS_SIGN_UP = "sing_sign_up";

	/**
	 * player和pause广告上一次的观看时间
	 */
	public static final String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";
	/**
	 * getLastAdWatchTime and putLastAdWatchTime take their key as an argument, so a caller can
	 * pass this key or PLAYER_LAST_AD_WATCHTIME to keep the two timestamps apart.
	 */
	public static final String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";
	/**
	 * 上次移动游戏推荐活动出现的时刻
	 */
	private static final String LAST_TIME_SEE_MOBILE_GAME_RECOMMEND = "last_time_see_mobile_game_recommend";
	
	/***** 圈子 相关  ***********/
	public static final String TRIBE_FOLLEWED_COUNT = "tribe_followed_count";
	public static final String TRIBE_FAVORITE_COUNT = "tribe_favorite_count";
	public static final String TRIBE_SHARE_COUNT = "tribe_share_count";
	public static final String TRIBE_WAIT_MEDAL_COUNT = "tribe_wait_medal_count";
	public static final String TRIBE_MEDAL_COUNT = "tribe_medal_count";
	
	
	/**
	 * 云播放记录上一次上传的时间和eTag
	 */
	private static final String CLOUD_PLAY_HISTORY_LAST_ETAG_KEY = "cloud_play_history_v2_key_ETag";
	/**
	 * The last upload time is kept as a String, not a long, so its accessors use getString and
	 * putString and default to "".
	 */
	private static final String CLOUD_PLAY_HISTORY_LAST_TIME_KEY = "cloud_play_history_v2_key";
	
	public static final String PASSWORD_PREF = "PASSWORD_PREF";
	
	/**
	 * 是否有免广告权限 
	 */
	public static final String HAS_NO_AD_PRIVILEGE = "HAS_NO_AD_PRIVILEGE";
	
	/**
	 * Both bound flags read as true when absent, so isPhoneBound and isMailBound report bound
	 * until a false has been stored explicitly.
	 */
	private static final String PHONE_BOUND = "PHONE_BOUND";
	private static final String MAIL_BOUND = "MAIL_BOUND";

	/**
	 * Wraps ThreeDESUtil.Encode for putPassword.
	 */
	private static String encrypt(String waitForEncrypt) {
		// Null or empty input skips the cipher and is returned unchanged, so an empty password is
		// stored as "".
		if (!TextUtils.isEmpty(waitForEncrypt)) {
			try {
				waitForEncrypt = ThreeDESUtil.Encode(waitForEncrypt, 1);
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
				// A cipher failure yields null instead of the plain text, so putPassword then puts
				// null, which SharedPreferences treats as removing the key.
				return null;
			}
		}
		return waitForEncrypt;
	}

	/**
	 * Wraps ThreeDESUtil.Decode for getPassword; null or empty input is returned without calling
	 * the cipher.
	 */
	private static String decrypt(String waitForDecrypt) {
		if (!TextUtils.isEmpty(waitForDecrypt)) {
			try {
				waitForDecrypt = ThreeDESUtil.Decode(waitForDecrypt, 1);
			} catch (Exception e) {
				// Unlike encrypt, a failure here does not return null: the exception is logged and
				// the stored text is returned unchanged.
				LogUtils.error(e.toString(), e);
			}
		}
		return waitForDecrypt;
	}

	/**
	 * Returns null when the key was never written, but "" when the read throws, so callers see two
	 * different empty results.
	 */
	public static String getCookieUrlInfo(Context context) {
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context)
					.getString(COOKIE_URL, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// Getters such as getString throw ClassCastException when the key holds another type;
			// removing the key lets the next read return the default instead of failing again.
			removePref(context, COOKIE_URL);
			ret = "";
		}
		return ret;

	}

	public static void setCookieUrlInfo(Context context, String cookieUrl) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(COOKIE_URL, cookieUrl);
			// commit writes synchronously on the calling thread. Its boolean result is ignored, so
			// a failed write goes unnoticed unless it throws.
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, COOKIE_URL);
		}
	}

	public static boolean getLogin(Context context) {
		// false both when the flag is absent and when the read throws.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					LOGIN_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_PREF);
		}
		return ret;

	}

	public static void putLogin(Context context, boolean login) {
		try {
			// On failure the catch removes LOGIN_PREF, so getLogin then reports false.
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(LOGIN_PREF, login);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_PREF);
		}
	}

	public static long getLoginTime(Context context) {
		// 0 means either never written or unreadable; a stored 0 looks the same.
		long ret = 0;
		try {
			ret = PreferencesUtils.getPreferences(context).getLong(
					LOGIN_TIME_PREF, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_TIME_PREF);
		}
		return ret;

	}

	public static void putLoginTime(Context context, long loginTime) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putLong(LOGIN_TIME_PREF, loginTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_TIME_PREF);
		}
	}

	public static long getTime(Context context) {
		// Same 0 default and recovery as getLoginTime, on the separate TIME_PREF key.
		long ret = 0;
		try {
			ret = PreferencesUtils.getPreferences(context).getLong(
					TIME_PREF, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TIME_PREF);
		}
		return ret;
	}

	public static void putTime(Context context, long time) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putLong(TIME_PREF, time);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TIME_PREF);
		}
	}

	public static String getLoginResultJson(Context context) {
		// Returns "" when absent but null when the read throws, because ret starts as null and the
		// catch does not reset it.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					LOGIN_RESULT_JSON_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_RESULT_JSON_PREF);
		}
		return ret;

	}
	
	public static int getWaitMedalCount(Context context){
		// Logs only the exception text without a stack trace, unlike most accessors here; gives 0
		// when absent or unreadable.
		int ret = 0;
		try{
			ret = PreferencesUtils.getPreferences(context).getInt(TRIBE_WAIT_MEDAL_COUNT, 0);
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_WAIT_MEDAL_COUNT);
		}
		return ret;
	}
	
	public static void putWaitMedalCount(Context context, int waitMedalCount){
		try{
			Editor editor = PreferencesUtils.getEditor(context);
			// The wait-medal count is stored as given; negative values are not rejected.
			editor.putInt(TRIBE_WAIT_MEDAL_COUNT, waitMedalCount);
			editor.commit();
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_WAIT_MEDAL_COUNT);
		}
	}
	
	public static int getMedalCount(Context context){
		// Reads TRIBE_MEDAL_COUNT, the key putMedalCount writes, with 0 as the default.
		int ret = 0;
		try{
			ret = PreferencesUtils.getPreferences(context).getInt(TRIBE_MEDAL_COUNT, 0);
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_MEDAL_COUNT);
		}
		return ret;
	}
	
	public static void putMedalCount(Context context, int waitMedalCount){
		try{
			Editor editor = PreferencesUtils.getEditor(context);
			// The parameter is named waitMedalCount but is written to TRIBE_MEDAL_COUNT, the key
			// getMedalCount reads, not to TRIBE_WAIT_MEDAL_COUNT.
			editor.putInt(TRIBE_MEDAL_COUNT, waitMedalCount);
			editor.commit();
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_MEDAL_COUNT);
		}
	}
	
	public static int getTribeFavoriteCount(Context context){
		int ret = 0;
		try{
			// 0 when no favorite count is stored or the read fails.
			ret = PreferencesUtils.getPreferences(context).getInt(TRIBE_FAVORITE_COUNT, 0);
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_FAVORITE_COUNT);
		}
		return ret;
	}
	
	public static void putTribeFavoriteCount(Context context, int count){
		try{
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(TRIBE_FAVORITE_COUNT, count);
			editor.commit();
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_FAVORITE_COUNT);
		}
	}
	
	public static int getTribeShareCount(Context context){
		int ret = 0;
		try{
			// 0 when no share count is stored or the read fails.
			ret = PreferencesUtils.getPreferences(context).getInt(TRIBE_SHARE_COUNT, 0);
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_SHARE_COUNT);
		}
		return ret;
	}
	
	public static void putTribeShareCount(Context context, int count){
		try{
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(TRIBE_SHARE_COUNT, count);
			editor.commit();
		} catch (Exception e){
			LogUtils.error("" + e);
			removePref(context, TRIBE_SHARE_COUNT);
		}
	}

	public static void putLoginResultJson(Context context,
			String loginResultJson) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Pairs with getLoginResultJson; the JSON text is stored verbatim without parsing.
			editor.putString(LOGIN_RESULT_JSON_PREF, loginResultJson);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_RESULT_JSON_PREF);
		}
	}

	public static String getCookieInfo(Context context) {
		// Same split as getCookieUrlInfo: null when COOKIE_PREF is absent, "" after a failed read.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					COOKIE_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, COOKIE_PREF);
			ret = "";
		}
		return ret;

	}
	
	public static String getCookieJson(Context context) {
		// "" when absent; null after a failed read, since the catch leaves ret unset.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					COOKIE_JSON_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, COOKIE_JSON_PREF);
		}
		return ret;

	}
	
	public static void putCookieJson(Context context, String cookieInfo) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(COOKIE_JSON_PREF, cookieInfo);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, COOKIE_JSON_PREF);
		}
	}

	public static String getLoginToken(Context context) {
		// "" when no token is stored, null if the read throws.
		String token = null;
		try {
			token = PreferencesUtils.getPreferences(context).getString(
					TOKEN_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TOKEN_PREF);
		}
		return token;

	}

	public static void setLoginToken(Context context, String loginId) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The parameter is named loginId but is stored as the token under TOKEN_PREF, the key
			// getLoginToken reads.
			editor.putString(TOKEN_PREF, loginId);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TOKEN_PREF);
		}
	}

	public static String getUsername(Context context) {
		// putUserSignGetScore, getUserSignGetScore and putPMoney all build keys from this value.
		// It returns "" when absent and null if the read throws.
		String username = null;
		try {
			username = PreferencesUtils.getPreferences(context).getString(
					USERNAME_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, USERNAME_PREF);
		}
		return username;

	}

	public static void putUsername(Context context, String username) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(USERNAME_PREF, username);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, USERNAME_PREF);
		}

		// Runs after the try block, so the refresh task is queued even when the write failed and
		// the key was removed.
		syncAccountAsync(context);
	}

	/**
	 * Wraps the context in a new CookieRefreshTask and passes it to ThreadPool.add; putUsername is
	 * its only caller in this class.
	 */
	private static void syncAccountAsync(Context context) {
		ThreadPool.add(new CookieRefreshTask(context));
	}

	public static boolean getAutoLogin(Context context) {
		// The stored default is true, but the local fallback is false, so a missing key reads as
		// true while a failed read yields false.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					AUTOLOGIN_PREF, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AUTOLOGIN_PREF);
		}
		return ret;

	}

	public static void putAutoLogin(Context context, boolean autoLogin) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(AUTOLOGIN_PREF, autoLogin);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AUTOLOGIN_PREF);
		}
	}

	public static boolean getAutoSave(Context context) {
		// As with auto-login, the absent default is true but a failed read returns false.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					AUTOSAVE_PREF, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AUTOSAVE_PREF);
		}
		return ret;
	}

	public static void putAutoSave(Context context, boolean autoSave) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(AUTOSAVE_PREF, autoSave);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AUTOSAVE_PREF);
		}
	}

	public static String getLevel(Context context) {
		// null both when the level was never stored and when the read throws.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					LEVEL_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LEVEL_PREF);
		}
		return ret;

	}

	public static void putLevel(Context context, String waitForLevel) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(LEVEL_PREF, waitForLevel);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LEVEL_PREF);
		}
	}

	public static String getScore(Context context) {
		// The score is a String here, null when absent or unreadable.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					SCORE_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SCORE_PREF);
		}
		return ret;
	}

	public static void putScore(Context context, String waitForScore) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(SCORE_PREF, waitForScore);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SCORE_PREF);
		}
	}

	public static int getGender(Context context) {
		// 0 when no gender is stored or the read fails.
		int ret = 0;
		try {
			ret = PreferencesUtils.getPreferences(context).getInt(GENDER_PREF,
					0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, GENDER_PREF);
		}
		return ret;
	}

	public static void putGender(Context context, int gender) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(GENDER_PREF, gender);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, GENDER_PREF);
		}
	}

	public static String getVip(Context context) {
		// This string is what the VIP checks work from. For third-party logins they compare it
		// with "1"; otherwise they pass it to the AccountManager parsers. It is "" when absent and
		// null if the read throws.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(VIP_PREF,
					"");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, VIP_PREF);
		}
		return ret;

	}

	public static void putVip(Context context, String waitForVip) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Null or empty input deletes the key instead of storing "", so getVip then returns
			// its "" default.
			if (TextUtils.isEmpty(waitForVip)) {
				editor.remove(VIP_PREF);
			} else {
				editor.putString(VIP_PREF, waitForVip);
			}
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, VIP_PREF);
		}
	}

	public static boolean getTVip(Context context) {
		// false when absent or unreadable.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					TVIP_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TVIP_PREF);
		}
		return ret;
	}

	public static void putTVip(Context context, boolean waitForTvip) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(TVIP_PREF, waitForTvip);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, TVIP_PREF);
		}
	}

	/**
	 * Recovery helper called from the accessors' catch blocks. It has its own try, so a second
	 * failure is logged and swallowed rather than escaping from the accessor that called it.
	 */
	private static void removePref(Context context, String key) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public static String getVipValidDate(Context context) {
		// VALIDDATE_PREF is declared at the end of the class. Both a missing key and a failed read
		// give "".
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					VALIDDATE_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, VALIDDATE_PREF);
			ret = "";
		}
		return ret;
	}

	public static void setVipValidDate(Context context, String waitForValidDate) {
		try {
			// The date string is stored as given, with no parsing or format check.
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(VALIDDATE_PREF, waitForValidDate);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, LOGIN_TIME_PREF);
		}
	}

	public static String getMail(Context context) {
		// "" when absent, null if the read throws.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(EMAIL_PREF,
					"");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EMAIL_PREF);
		}
		return ret;
	}

	public static void setMail(Context context, String waitForMail) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(EMAIL_PREF, waitForMail);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EMAIL_PREF);
		}
	}

	public static boolean isMailBound(Context context) {
		// The absent default is true, but a failed read returns false, because ret starts false.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					MAIL_BOUND, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, MAIL_BOUND);
		}
		return ret;
	}

	public static void setMailBound(Context context, boolean mailBound) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(MAIL_BOUND, mailBound);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, MAIL_BOUND);
		}
	}

	public static String getPhone(Context context) {
		// "" when absent, null if the read throws.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(PHONE_PREF,
					"");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PHONE_PREF);
		}
		return ret;
	}

	public static void setPhone(Context context, String waitForPhone) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(PHONE_PREF, waitForPhone);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PHONE_PREF);
		}
	}

	public static boolean isPhoneBound(Context context) {
		// Like isMailBound: a missing key reads true, while a read that throws gives false.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					PHONE_BOUND, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PHONE_BOUND);
		}
		return ret;
	}

	public static void setPhoneBound(Context context, boolean phoneBound) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(PHONE_BOUND, phoneBound);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PHONE_BOUND);
		}
	}

	public static boolean isSVip(Context context) {
		// false when absent or unreadable.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					SVIP_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SVIP_PREF);
		}
		return ret;
	}

	public static void putSVip(Context context, boolean waitForSvip) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(SVIP_PREF, waitForSvip);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SVIP_PREF);
		}
	}

	public static boolean isMVip(Context context) {
		// isTrueVip consults this flag for device logins; false when absent or unreadable.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					MVIP_PREF, false);
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, MVIP_PREF);
		}
		return ret;
	}

	public static void putMVip(Context context, boolean waitForMvip) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(MVIP_PREF, waitForMvip);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, MVIP_PREF);
		}
	}
	
	public static boolean hasGotMVip(Context context) {
		// false until setMVipGot stores true.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					HAS_GOT_MVIP, false);
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, HAS_GOT_MVIP);
		}
		return ret;
	}

	public static void setMVipGot(Context context, boolean has) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(HAS_GOT_MVIP, has);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, HAS_GOT_MVIP);
		}
	}

	public static String getSVipValidDate(Context context) {
		// Both a missing key and a failed read give "", so callers never see null here.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					SVIP_VALIDDATE_PREF, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SVIP_VALIDDATE_PREF);
			ret = "";
		}
		return ret;
	}

	public static void putSVipValidDate(Context context, String waitForSvipDate) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(SVIP_VALIDDATE_PREF, waitForSvipDate);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SVIP_VALIDDATE_PREF);
		}
	}

	public static String getMVipValidDate(Context context) {
		// Both a missing key and a failed read give "".
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					MVIP_VALIDDATE_PREF, "");
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, MVIP_VALIDDATE_PREF);
			ret = "";
		}
		return ret;
	}

	public static void putMVipValidDate(Context context, String waitForSvipDate) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The parameter is named waitForSvipDate but is written to MVIP_VALIDDATE_PREF, the
			// key getMVipValidDate reads.
			editor.putString(MVIP_VALIDDATE_PREF, waitForSvipDate);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, MVIP_VALIDDATE_PREF);
		}
	}

	public static void putUserHasSignUp(Context context, boolean hasSignUp) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(HAS_SIGN_UP, hasSignUp);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, HAS_SIGN_UP);
		}
	}

	public static boolean getUserHasSignUp(Context context) {
		// false when the flag is absent or unreadable.
		boolean hasSignUp = false;
		try {
			hasSignUp = PreferencesUtils.getPreferences(context).getBoolean(
					HAS_SIGN_UP, false);
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, HAS_SIGN_UP);
		}
		return hasSignUp;
	}

	public static void putFollowedTribeCount(Context context, int count) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(TRIBE_FOLLEWED_COUNT, count);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, TRIBE_FOLLEWED_COUNT);
		}
	}

	public static int getFollowedTribeCount(Context context) {
		// 0 when no followed count is stored or the read fails.
		int count = 0;
		try {
			count = PreferencesUtils.getPreferences(context).getInt(
					TRIBE_FOLLEWED_COUNT, 0);
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, TRIBE_FOLLEWED_COUNT);
		}
		return count;
	}

	public static void putUserSignGetScore(Context context, String score) {
		// The key is CONFIG_SIGN_GET_SCORE, "@@", then the current username, so each account keeps
		// its own score. With username u1 the key is config_sign_get_score@@u1. putUsername must
		// run before this for the score to land under the right account, and a later username
		// change does not move scores already saved.
		String mUsername = getUsername(context);
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(CONFIG_SIGN_GET_SCORE + "@@" + mUsername, score);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, CONFIG_SIGN_GET_SCORE + "@@" + mUsername);
		}
	}

	public static String getUserSignGetScore(Context context) {
		// Rebuilds the same per-user key as putUserSignGetScore from the current username. It
		// returns "" when nothing is stored for that user or the read fails.
		String mUsername = getUsername(context);
		String score = "";
		try {
			score = PreferencesUtils.getPreferences(context).getString(
					CONFIG_SIGN_GET_SCORE + "@@" + mUsername, "");
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, CONFIG_SIGN_GET_SCORE + "@@" + mUsername);
		}
		return score;
	}
	
	public static void putEpgOpenStatus(Context context, int status) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(EPG_OPEN_STATUS_PREF, status);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EPG_OPEN_STATUS_PREF);
		}
	}

	public static int getEpgOpenStatus(Context context) {
		// 0 when no EPG status is stored or the read fails.
		int ret = 0;
		try {
			ret = PreferencesUtils.getPreferences(context).getInt(
					EPG_OPEN_STATUS_PREF, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EPG_OPEN_STATUS_PREF);
		}
		return ret;
	}
	
	
	public static void putRegister(Context context, boolean regist) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// REGISTER_PREF is one of the two keys declared at the end of the class.
			editor.putBoolean(REGISTER_PREF, regist);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, REGISTER_PREF);
		}
	}

	public static boolean getRegister(Context context) {
		// false when absent or unreadable.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					REGISTER_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, REGISTER_PREF);
		}
		return ret;
	}


	public static void setNickName(Context context, String nickName) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Overwrites the current nickname; the pending nickname under NICK_NAME_PENDING is
			// left as it is.
			editor.putString(NICKNAME_PREF, nickName);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_PREF);
		}
	}

	public static int getNickNameStatus(Context context) {
		// ret starts at the same value as the stored default, so 1 is returned both when absent
		// and after a failed read.
		int ret = 1; // 默认通过
		try {
			ret = PreferencesUtils.getPreferences(context).getInt(
					NICKNAME_STATUS_PREF, 1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_STATUS_PREF);
		}
		return ret;
	}

	public static void setNickNameStatus(Context context, int status) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(NICKNAME_STATUS_PREF, status);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_STATUS_PREF);
		}
	}

	// 获取待审核的昵称
	public static String getPendingNickName(Context context) {
		// "" when no pending nickname is stored, null if the read throws.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					NICK_NAME_PENDING, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICK_NAME_PENDING);
		}
		return ret;
	}

	// 设置待审核的昵称
	public static void setPendingNickName(Context context, String nickName) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(NICK_NAME_PENDING, nickName);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICK_NAME_PENDING);
		}
	}

	// 获取昵称
	public static String getNickName(Context context) {
		String ret = null;
		// "" when absent, null if the read throws.
		try {
			ret = PreferencesUtils.getPreferences(context).getString(NICKNAME_PREF,
					"");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_PREF);
		}
		return ret;
	}

	// 设置头像状态
	public static void setAvatarStatus(Context context, int status) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(AVATAR_STATUS_PREF, status);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_STATUS_PREF);
		}
	}

	// 获取头像状态
	public static int getAvatarStatus(Context context) {
		// Like the nickname status, 1 is returned both when the key is absent and when the read
		// fails.
		int ret = 1; // 默认通过
		try {
			ret = PreferencesUtils.getPreferences(context).getInt(
					AVATAR_STATUS_PREF, 1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_STATUS_PREF);
		}
		return ret;
	}

	// 获取待审核的头像
	public static String getPendingAvatarURL(Context context) {
		// null when no pending avatar URL is stored or the read fails.
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					AVATAR_PENDING_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_PENDING_PREF);
		}
		return ret;
	}

	// 设置待审核的头像
	public static void setPendingAvatarURL(Context context, String url) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(AVATAR_PENDING_PREF, url);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_PENDING_PREF);
		}
	}

	// 获取头像URL
	public static String getAvatarURL(Context context) {
		// null when absent or unreadable, unlike the nickname getters, which default to "".
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					AVATAR_URL_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_URL_PREF);
		}
		return ret;
	}

	public static void putAvatarURL(Context context, String url) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(AVATAR_URL_PREF, url);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_URL_PREF);
		}
	}

	public static boolean isShowAvatarToast(Context context) {
		// ret starts true to match the stored default, so the toast flag reads true when absent
		// and after a failed read.
		boolean ret = true;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					AVATAR_TOAST_PREF, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_TOAST_PREF);
		}
		return ret;
	}

	public static void setShowAvatarToast(Context context,
			boolean isShowAvatarToast) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(AVATAR_TOAST_PREF, isShowAvatarToast);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AVATAR_TOAST_PREF);
		}
	}

	public static boolean isShowNickNameToast(Context context) {
		// Same true-by-default rule as the avatar toast flag, on a separate key.
		boolean ret = true;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					NICKNAME_TOAST_PREF, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_TOAST_PREF);
		}
		return ret;
	}

	public static void setShowNickNameToast(Context context,
			boolean isShowNickNameToast) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(NICKNAME_TOAST_PREF, isShowNickNameToast);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, NICKNAME_TOAST_PREF);
		}
	}

	public static boolean getFollowState(Context myContext) {
		// The context parameter is named myContext here; the flag is false when absent or
		// unreadable.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(myContext).getBoolean(
					FOLLOW_QUIETLY_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(myContext, FOLLOW_QUIETLY_PREF);
		}
		return ret;
	}

	public static void putFollowState(Context myContext, boolean followState) {
		try {
			Editor editor = PreferencesUtils.getEditor(myContext);
			editor.putBoolean(FOLLOW_QUIETLY_PREF, followState);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(myContext, FOLLOW_QUIETLY_PREF);
		}
	}

	public static long getExpiredTime(Context context) {
		// 0 when no expiry is stored or the read fails; the unit is whatever putExpiredTime was
		// given.
		long expiredTime = 0;
		try {
			expiredTime = PreferencesUtils.getPreferences(context).getLong(
					EXPIRED_TIME_PREF, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EXPIRED_TIME_PREF);
		}
		return expiredTime;
	}

	public static void putExpiredTime(Context context, long expiredTime) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putLong(EXPIRED_TIME_PREF, expiredTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, EXPIRED_TIME_PREF);
		}
	}

	/**
	 * 存储支付宝钱包端分配的appID
	 * 
	 * @param context
	 * @param appID
	 *            支付宝钱包端分配的appID
	 */
	public static void putAlipayAppID(Context context, String appID) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(ALIPAY_WALLET_APP_ID, appID);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_APP_ID);
		}
	}

	/**
	 * 获取支付宝钱包端分配的appID
	 * 
	 * @param context
	 * @return 支付宝钱包端分配的appID，读取出错时返回null
	 */
	public static String getAlipayAppID(Context context) {
		String ret = null;
		// A missing key gives "", so null appears only after a read failure.
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					ALIPAY_WALLET_APP_ID, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_APP_ID);
		}
		return ret;
	}

	/**
	 * 存储支付宝钱包端分配的authCode
	 * 
	 * @param context
	 * @param authCode
	 *            支付宝钱包端分配的authCode
	 */
	public static void putAlipayAuthCode(Context context, String authCode) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(ALIPAY_WALLET_AUTH_CODE, authCode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_AUTH_CODE);
		}
	}

	/**
	 * 获取支付宝钱包端分配的authCode
	 * 
	 * @param context
	 * @return 支付宝钱包端分配的authCode，读取出错时返回null
	 */
	public static String getAlipayAuthCode(Context context) {
		String ret = null;
		// A missing key gives "", so null appears only after a read failure.
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					ALIPAY_WALLET_AUTH_CODE, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_AUTH_CODE);
		}
		return ret;
	}

	/**
	 * 存储支付宝钱包分配的userID
	 * 
	 * @param context
	 * @param userID
	 *            支付宝钱包分配的userID
	 */
	public static void putAlipayUserID(Context context, String userID) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(ALIPAY_WALLET_USER_ID, userID);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_USER_ID);
		}
	}

	/**
	 * 获取支付宝钱包分配的userID
	 * 
	 * @param context
	 * @return 支付宝钱包分配的userID，读取出错时返回null
	 */
	public static String getAlipayUserID(Context context) {
		String ret = null;
		// A missing key gives "", so null appears only after a read failure.
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					ALIPAY_WALLET_USER_ID, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_WALLET_USER_ID);
		}
		return ret;
	}

	public static void putAlipayThirdPartyToken(Context context, String token) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(ALIPAY_THIRD_PARTY_TOKEN_PREF, token);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_PREF);
		}
	}

	public static String getAlipayThirdPartyToken(Context context) {
		// "" when no third-party token is stored, null if the read throws.
		String token = null;
		try {
			token = PreferencesUtils.getPreferences(context).getString(
					ALIPAY_THIRD_PARTY_TOKEN_PREF, "");
		} catch (Exception e) {

			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_PREF);
		}
		return token;

	}

	public static void putAlipayTokenTime(Context context, long time) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putLong(ALIPAY_THIRD_PARTY_TOKEN_TIME, time);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
		}
	}

	public static long getAlipayTokenTime(Context context) {
		// The variable is named token but holds the stored time; it is 0 when absent or
		// unreadable.
		long token = 0;
		try {
			token = PreferencesUtils.getPreferences(context).getLong(
					ALIPAY_THIRD_PARTY_TOKEN_TIME, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
		}
		return token;
	}

	/**
	 * 存储是否直接从支付宝钱包端启动pptv
	 * 
	 * @param context
	 * @param fromAliPay
	 *            是否直接从支付宝钱包端启动pptv
	 */
	public static void putStartPPTVMode(Context context, boolean fromAliPay) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(START_PPTV_FROM_ALIPAY_PREF, fromAliPay);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, START_PPTV_FROM_ALIPAY_PREF);
		}
	}

	/**
	 * 获取是否直接从支付宝钱包端启动pptv
	 * 
	 * @param context
	 * @return true 从支付宝钱包端启动
	 */
	public static boolean getStartPPTVMode(Context context) {
		boolean ret = false;
		// false when the flag is absent or unreadable.
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					START_PPTV_FROM_ALIPAY_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, START_PPTV_FROM_ALIPAY_PREF);
		}
		return ret;
	}

	/**
	 * 快捷方式下
	 * @param context
	 * @param usingShortcut
	 *            是否使用快捷注册登录模式
	 */
	public static void putShortcutMode(Context context, boolean usingShortcut) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(SHORTCUT_PREF, usingShortcut);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SHORTCUT_PREF);
		}
	}

	/**
	 * 获取是否是快捷注册登录模式
	 * 
	 * @param context
	 * @return true 使用快捷注册登录模式 false 不使用快捷注册登录模式
	 */
	public static boolean getShortcutMode(Context context) {
		boolean ret = false;
		// Reads the FAST_PREF key that putShortcutMode writes; false when absent or unreadable.
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					SHORTCUT_PREF, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, SHORTCUT_PREF);
		}
		return ret;
	}

	/**
	 * 获取当前支付宝钱包绑定了pptv账号的昵称
	 * 
	 * @param context
	 * @return 支付宝钱包绑定了pptv账号的昵称
	 */
	public static String getThridBindName(Context context) {
		String pptvUserName = null;
		// "" when no bound name is stored, null if the read throws.
		try {
			pptvUserName = PreferencesUtils.getPreferences(context).getString(
					THRID_BIND_NAME, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, THRID_BIND_NAME);
		}
		return pptvUserName;
	}

	/**
	 * 设置支付宝钱包绑定了pptv账号的昵称
	 * 
	 * @param context
	 * @param pptvUserName
	 *            支付宝钱包绑定了pptv账号的昵称
	 */
	public static void setThridBindName(Context context, String pptvUserName) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(THRID_BIND_NAME, pptvUserName);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, THRID_BIND_NAME);
		}
	}

	/**
	 * 设置第三方登录
	 * 
	 * @param context
	 * @param isThirdPartLogin
	 *            true 第三方登录
	 */
	public static void setThirdPartLogin(Context context,
			boolean isThirdPartLogin) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// isThirdPartLogin reads this flag, and the VIP checks test it before the device-login
			// flag, so it takes priority when both are set.
			editor.putBoolean(PASSPORT_THIRDPART, isThirdPartLogin);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PASSPORT_THIRDPART);
		}
	}

	/**
	 * 设置是否为设备登录
	 * 
	 * @param context
	 * @param isImeiLogin
	 *            true 设备登录
	 */
	public static void setImeiLogin(Context context, boolean isImeiLogin) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(IS_IMEI_LOGIN, isImeiLogin);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, IS_IMEI_LOGIN);
		}
	}

	/**
	 * 是否为设备登录
	 * 
	 * @param context
	 * @return true 设备登录
	 */
	public static boolean isImeiLogin(Context context) {
		boolean ret = false;
		// false when absent or unreadable.
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					IS_IMEI_LOGIN, false);
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, IS_IMEI_LOGIN);
		}
		return ret;
	}

	/**
	 * 第三方登录
	 * 
	 * @param context
	 * @return true 第三方登录
	 */
	public static boolean isThirdPartLogin(Context context) {
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					PASSPORT_THIRDPART, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PASSPORT_THIRDPART);
		}
		return ret;
	}

	/**
	 * 第三方登录或者设备登录
	 * 
	 * @param context
	 * @return 是否为第三方登录或者设备登录
	 * 
	 * @see #setThirdPartLogin(Context, boolean)
	 * @see #setImeiLogin(Context, boolean)
	 */
	public static boolean isThirdPartOrImeiLogin(Context context) {
		// The device-login flag is read only when the third-party flag is false, because ||
		// short-circuits.
		return isThirdPartLogin(context) || isImeiLogin(context);
	}

	/**
	 * 是否真正的会员
	 * 
	 * @param context
	 * @return true 真正的会员
	 */
	public static boolean isTrueVip(Context context) {
		boolean isTrueVip = false;

		// Branch order matters: a third-party login wins even if the device-login flag is also
		// set.
		if (AccountPreferences.isThirdPartLogin(context)) {
			// For third-party logins the stored VIP string must be exactly "1". Since equals is
			// called on the literal, a "" or null from getVip simply gives false.
			isTrueVip = "1".equals(AccountPreferences.getVip(context));
		} else if (AccountPreferences.isImeiLogin(context)) {
			// 设备登录的用户要确定为非M会员 才认为是true vip
			if (!AccountPreferences.isMVip(context)) {
				// The stored VIP string is parsed by AccountManager.parseImeiLoginResult. A null
				// result, or one whose isEnabled is false, leaves the answer false.
				MediaInfo3 imeiInfo = AccountManager.parseImeiLoginResult(
						context, AccountPreferences.getVip(context));
				if (imeiInfo != null && imeiInfo.isEnabled()) {
					isTrueVip = true;
				}
			}
		} else {
			// Ordinary logins parse the same stored string with parseLoginResult instead.
			MediaInfo3 info = AccountManager.parseLoginResult(context,
						AccountPreferences.getVip(context));
			if (info != null && info.isEnabled()) {
				isTrueVip = true;
			} else {
				isTrueVip = false;
			}
		}
		return isTrueVip;
	}

	/**
	 * 是否是VIP用户
	 * 
	 * @param context
	 * @return true VIP用户
	 */
	public static boolean isVip(Context context) {
		boolean isVip = false;

		// Same three-way branch as isTrueVip, except that a device login counts here even when
		// isMVip is true, since this method makes no M-membership check.
		if (AccountPreferences.isThirdPartLogin(context)) {
			isVip = "1".equals(AccountPreferences.getVip(context));
		} else if (AccountPreferences.isImeiLogin(context)) {

			// A null or disabled parse result leaves isVip false.
			MediaInfo3 imeiInfo = AccountManager.parseImeiLoginResult(context,
					AccountPreferences.getVip(context));
			if (imeiInfo != null && imeiInfo.isEnabled()) {
				isVip = true;
			}
		} else {
			MediaInfo3 info = AccountManager.parseLoginResult(context,
					AccountPreferences.getVip(context));
			if (info != null && info.isEnabled()) {
				isVip = true;
			}
		}
		return isVip;
	}

	/**
	 * 是否是年费VIP用户
	 * 
	 * @param context
	 * @return true 是年费VIP用户
	 */
	public static boolean isYearVip(Context context) {
		boolean isYearVip = false;
		// The whole decision sits in one try. Any exception, including one from the parsers,
		// returns false and removes the yvip flag, even on branches that never read it.
		try {
			if (AccountPreferences.isThirdPartLogin(context)) {
				SharedPreferences preferences = PreferencesUtils
						.getPreferences(context);
				// Third-party logins need both the "1" VIP string and the separate yvip flag from
				// setYearVip; either missing gives false.
				isYearVip = "1".equals(AccountPreferences.getVip(context))
						&& preferences.getBoolean("yvip", false);
			} else if (AccountPreferences.isImeiLogin(context)) {
				MediaInfo3 imeiInfo = AccountManager.parseImeiLoginResult(
						context, AccountPreferences.getVip(context));
				// Other logins instead need a parsed result that is enabled and has isLive set;
				// the yvip flag plays no part here.
				if (imeiInfo != null && imeiInfo.isEnabled()
						&& imeiInfo.isLive) {
					isYearVip = true;
				}
			} else {
				MediaInfo3 info = AccountManager.parseLoginResult(context,
						AccountPreferences.getVip(context));
				if (info != null && info.isEnabled() && info.isLive) {
					isYearVip = true;
				}
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
			removePref(context, "yvip");

		}
		return isYearVip;
	}

	/**
	 * 设置是否是年费VIP用户
	 * 
	 * @param context
	 */
	public static void setYearVip(Context context, boolean isYearVip) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The literal key yvip is spelled inline here and in isYearVip, so both places must
			// change together.
			editor.putBoolean("yvip", isYearVip);
			editor.commit();
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
			removePref(context, "yvip");
		}
	}

	/**
	 * 是否打开升级功能 true升级仅wifi显示；false无限制
	 * 
	 */
	public static void putUgsupPrivilege(Context context, boolean isUgsupPrivilege) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The flag is stored as given; getUgsupPrivilege reads it with a false default.
			editor.putBoolean(HAS_UGSUP_PRIVILEGE, isUgsupPrivilege);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, HAS_UGSUP_PRIVILEGE);
		}
	}
	
	/**
	 * 获取升级是否仅限制wifi功能
	 * 
	 */
	public static boolean getUgsupPrivilege(Context context) {
		boolean ret = false;
		// false when absent or unreadable.
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					HAS_UGSUP_PRIVILEGE, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, HAS_UGSUP_PRIVILEGE);
		}
		return ret;
	}

	public static void putNoAdPrivilege(Context context, boolean hasNoAdPrivilege) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(HAS_NO_AD_PRIVILEGE, hasNoAdPrivilege);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, HAS_NO_AD_PRIVILEGE);
		}
	}

	public static boolean getNoAdPrivilege(Context context) {
		// false when absent or unreadable, so ads are treated as not waived by default.
		boolean ret = false;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					HAS_NO_AD_PRIVILEGE, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, HAS_NO_AD_PRIVILEGE);
		}
		return ret;
	}

	/**
	 * 首次安装应用，统计激活用
	 * 
	 * @param context
	 * @param isFirstStart
	 *            true 首次登陆
	 */
	public static void putFirstStart(Context context, boolean isFirstStart) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(firstStartPref, isFirstStart);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, firstStartPref);
		}
	}

	/**
	 * 首次安装应用，统计激活用
	 * 
	 * @param context
	 * @return true 首次登陆
	 */
	public static boolean getFirstStart(Context context) {
		// ret starts true to match the stored default, so a fresh install and a failed read both
		// report a first start until putFirstStart stores false.
		boolean ret = true;
		try {
			ret = PreferencesUtils.getPreferences(context).getBoolean(
					firstStartPref, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, firstStartPref);
		}
		return ret;
	}

	/**
	 * 获取某个广告上一次的观看时间，没有记录时返回当前时间（秒）
	 * 
	 * @param context
	 * @param key
	 */
	public static Long getLastAdWatchTime(Context context, String key) {
		// A failed read returns 0L, because val starts at 0 and the catch does not reset it.
		Long val = 0L;

		try {
			// When the key is absent, the default is the current time in seconds, computed at call
			// time: if currentTimeMillis is 1,500,000, then 1,500 is returned. putLastAdWatchTime
			// stores its long with no unit conversion.
			val = PreferencesUtils.getPreferences(context).getLong(key,
					(System.currentTimeMillis() / 1000));
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, key);
		}

		return val;
	}

	/**
	 * 保存当前播放的广告播放时间
	 * 
	 * @param context
	 * @param key
	 * @param lastAdWatchTime
	 */
	public static void putLastAdWatchTime(Context context, String key,
			long lastAdWatchTime) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The key comes from the caller, so on failure removePref deletes that same
			// caller-chosen key.
			editor.putLong(key, lastAdWatchTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, key);
		}
	}
	
	
	/**
	 * Returns the same fixed key whatever context is passed; the hint time is therefore one value
	 * per device, not per account.
	 */
	private static String adFreeHintKey(Context context) {
		return "last_time_see_ad_free_hint";
	}
	
	/**
	 * 获取当前免广告提示已经显示的时间
	 * 
	 * @param context
	 * @return
	 */
	public static Long getLastAdHintWatchTime(Context context) {
		Long val = NO_RECORD_L;
		String key = adFreeHintKey(context);
		try {
			// The default -1 equals NO_RECORD_L, and the fallback before the read is also
			// NO_RECORD_L, so both a missing key and a failed read give -1.
			val = PreferencesUtils.getPreferences(context).getLong(key, -1L);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, key);
		}
		return val;
	}

	/**
	 * 保存免广告提示显示的时间
	 * 
	 * @param context
	 * @param lastAdWatchTime
	 */
	public static void putLastAdFreeHintWatchTime(Context context,
			long lastAdWatchTime) {
		String key = adFreeHintKey(context);
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Writes the same fixed key that getLastAdHintWatchTime reads.
			editor.putLong(key, lastAdWatchTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, key);
		}
	}
	
	/**
	 * 获取出现移动游戏推荐活动的时刻
	 * @param context
	 * @return 出现移动游戏推荐活动的时刻
	 */
	public static Long getLastMobileGameRecommendWatchTime(Context context) {
		// -1 both when nothing is stored and when the read fails, matching NO_RECORD_L.
		Long ret = -1L;
		try {
			ret = PreferencesUtils.getPreferences(context).getLong(
					AccountPreferences.LAST_TIME_SEE_MOBILE_GAME_RECOMMEND, NO_RECORD_L);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AccountPreferences.LAST_TIME_SEE_MOBILE_GAME_RECOMMEND);
		}
		return ret;
	}
	
	/**
	 * 保存移动游戏推荐活动出现的时刻
	 * @param context
	 * @param timeInMill
	 *            移动游戏推荐活动出现的时刻
	 */
	public static void putLastMobileGameRecommendTime(Context context, long timeInMill) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putLong(AccountPreferences.LAST_TIME_SEE_MOBILE_GAME_RECOMMEND, timeInMill);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, AccountPreferences.LAST_TIME_SEE_MOBILE_GAME_RECOMMEND);
		}
	}

	public static void putProvince(Context context, String province) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Null or empty input removes the key, so getProvince then returns its null default.
			if (TextUtils.isEmpty(province)) {
				editor.remove(PROVINCE_PREF);
			} else {
				editor.putString(PROVINCE_PREF, province);
			}
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PROVINCE_PREF);
		}
	}

	public static String getProvince(Context context) {
		String ret = null;
		try {
			// null when absent, removed, or unreadable.
			ret = PreferencesUtils.getPreferences(context).getString(
					PROVINCE_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PROVINCE_PREF);
		}
		return ret;
	}

	// 地级
	public static void putCity(Context context, String city) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Null or empty input removes the key, so getCity then returns null.
			if (TextUtils.isEmpty(city)) {
				editor.remove(CITY_PREF);
			} else {
				editor.putString(CITY_PREF, city);
			}
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CITY_PREF);
		}
	}

	// 地级
	public static String getCity(Context context) {
		String ret = null;
		try {
			// null when absent, removed, or unreadable.
			ret = PreferencesUtils.getPreferences(context).getString(CITY_PREF,
					null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CITY_PREF);
		}
		return ret;
	}

	public static void putBirthday(Context context, String birthday) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Null or empty input removes the key, so getBirthday then returns null.
			if (TextUtils.isEmpty(birthday)) {
				editor.remove(BIRTHDAY_PREF);
			} else {
				editor.putString(BIRTHDAY_PREF, birthday);
			}
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, BIRTHDAY_PREF);
		}
	}

	public static String getBirthday(Context context) {
		String ret = null;
		try {
			// null when absent, removed, or unreadable.
			ret = PreferencesUtils.getPreferences(context).getString(
					BIRTHDAY_PREF, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, BIRTHDAY_PREF);
		}
		return ret;
	}

	// 圈子等级
	public static String getVipGrade(Context context) {
		String ret = null;
		try {
			// Stored under passport_user_grade; both a missing key and a failed read give "".
			ret = PreferencesUtils.getPreferences(context).getString(
					PASSPORT_GRADE_PREF, "");
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, PASSPORT_GRADE_PREF);
			ret = "";
		}
		return ret;
	}

	// 圈子等级
	public static void putVipGrade(Context context, String vipGrade) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(PASSPORT_GRADE_PREF, vipGrade);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
			removePref(context, PASSPORT_GRADE_PREF);
		}
	}

	public static void putCloudPlayHistoryLastETag(Context context,
			String lastEtag) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// The ETag text is stored verbatim; getCloudPlayHistoryLastETag returns "" until one
			// is saved.
			editor.putString(CLOUD_PLAY_HISTORY_LAST_ETAG_KEY, lastEtag);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_LAST_ETAG_KEY);
		}
	}

	public static String getCloudPlayHistoryLastETag(Context context) {
		String ret = null;
		try {
			// "" when absent, null if the read throws.
			ret = PreferencesUtils.getPreferences(context).getString(
					CLOUD_PLAY_HISTORY_LAST_ETAG_KEY, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_LAST_ETAG_KEY);
		}
		return ret;
	}

	public static void putCloudPlayHistoryLastTime(Context context,
			String lastTime) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putString(CLOUD_PLAY_HISTORY_LAST_TIME_KEY, lastTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_LAST_TIME_KEY);
		}
	}

	public static String getCloudPlayHistoryLastTime(Context context) {
		String ret = null;
		try {
			// "" when absent, null if the read throws.
			ret = PreferencesUtils.getPreferences(context).getString(
					CLOUD_PLAY_HISTORY_LAST_TIME_KEY, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, CLOUD_PLAY_HISTORY_LAST_TIME_KEY);
		}
		return ret;
	}

	public static void putPassword(Context context, String password) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			// Only the encrypted form is saved under PASSWORD_PREF_NEW; getPassword must decrypt
			// it through the same ThreeDESUtil call path.
			editor.putString(PASSWORD_PREF_NEW, encrypt(password));
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PASSWORD_PREF_NEW);
		}
	}

	public static String getPassword(Context context) {
		String ret = null;
		try {
			ret = PreferencesUtils.getPreferences(context).getString(
					PASSWORD_PREF_NEW, "");
			// Decoding runs inside the same try, but decrypt catches its own errors, so a bad
			// stored value comes back unchanged instead of triggering removePref. An absent key
			// gives "", which decrypt passes through.
			ret = decrypt(ret);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, PASSWORD_PREF_NEW);
		}
		return ret;
	}

	// 以当前用户名为key保存
	public static void putPMoney(Context context, float pMoney) {
		// Unlike the other setters there is no try/catch here, so an exception from getEditor or
		// the write reaches the caller.
		PreConditions.checkNotNull(context);
		Editor editor = PreferencesUtils.getEditor(context);
		String username = getUsername(context);
		// The username itself is the key for the float. The null check skips the write only when
		// getUsername's read failed, since an absent username gives "".
		if (username != null) {
			editor.putFloat(username, pMoney).commit();
		}
	}

	/**
	 * These are declared after the methods that use them. Java resolves static names anywhere in
	 * the class, and as compile-time constants they are set before any method runs.
	 */
	private static final String VALIDDATE_PREF = "VALIDDATE_PREF";
	private static final String REGISTER_PREF = "REGISTER_PREF";

}
