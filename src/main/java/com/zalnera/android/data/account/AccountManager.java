/*
 * Keeps account state in static code: it parses login server JSON into MediaInfo3, copies those
 * fields into AccountPreferences on login, resets them on logout, and tells registered
 * AccountListener objects about each change on the main thread. A login runs parseLoginResult (or
 * the IMEI or third-party variant) first, then saveLoginInfo persists the result, queues a
 * privilege fetch, records analytics events and calls notifyLogin. MediaInfo3's generic fields
 * serve as account slots, so the parse methods and saveLoginInfo must agree on which field carries
 * which value. The listener set is shared static state guarded by the class lock.
 */
package com.zalnera.android.data.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.data.account2.Privilege;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SingUtil;
import com.zalnera.android.util.ThreadPool;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号用户-数据及相关逻辑封装
 */
public class AccountManager {

    /**
     * Created lazily by addListener and only read or changed inside
     * synchronized(AccountManager.class); as a HashSet it keeps a listener once even if it is
     * added twice.
     */
    private static Set<AccountListener> listeners;

    private AccountManager() {
    }

    /**
     * 获取设备的 UUID
     */
    public static String getUuid(Context context) {
        return UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    /**
     * 注销
     */
    public static void logout(Context context, LoginState state) {

        // Clears login flags, VIP data, profile fields, privileges and counters. The username is
        // cleared only when the session came from IMEI or third-party login, so after a normal
        // login it stays stored.
        AccountPreferences.putLogin(context, false);
        AccountPreferences.putRegister(context, false);
        AccountPreferences.putScore(context, null);
        AccountPreferences.putLevel(context, null);
        AccountPreferences.putAvatarURL(context, null);
        AccountPreferences.putVip(context, null);
        AccountPreferences.putSVip(context, false);
        AccountPreferences.putGender(context, 0);
        AccountPreferences.putSVipValidDate(context, null);
        AccountPreferences.setVipValidDate(context, null);
        // 注销时候，置省市为空
        AccountPreferences.putProvince(context, null);
        AccountPreferences.putCity(context, null);
        AccountPreferences.putBirthday(context, null);
        // 注销时候，置无广告和上传为 false
        AccountPreferences.putNoAdPrivilege(context, false);
        AccountPreferences.putUgsupPrivilege(context, false);

        //注销时候,置签到的状态为false
        AccountPreferences.putUserHasSignUp(context, false);
        //注销时候,置MVIP为false
        AccountPreferences.putMVip(context, false);
        AccountPreferences.putMVipValidDate(context, null);

        // The IMEI flag is read before setImeiLogin(false) resets it, so this check must stay
        // ahead of that call.
        if (AccountPreferences.isImeiLogin(context)) {// IMEI登录
            AccountPreferences.putUsername(context, null);
            AccountPreferences.setImeiLogin(context, false);
        }

        AccountPreferences.setNickName(context, null);
        AccountPreferences.putPassword(context, null);
        AccountPreferences.setLoginToken(context, null);

        if (AccountPreferences.isThirdPartLogin(context)) {
            AccountPreferences.putUsername(context, null);
            AccountPreferences.setThirdPartLogin(context, false);
            AccountPreferences.setThridBindName(context, null);
        }
        AccountPreferences.putTime(context, 0);
        AccountPreferences.putExpiredTime(context, 0);
        AccountPreferences.putLoginTime(context, 0);
        AccountPreferences.putEpgOpenStatus(context, 0);
        AccountPreferences.setYearVip(context, false);

        AccountPreferences.putFollowedTribeCount(context, 0);
        AccountPreferences.putMedalCount(context, 0);
        AccountPreferences.putWaitMedalCount(context, 0);
        AccountPreferences.putTribeShareCount(context, 0);
        AccountPreferences.putTribeFavoriteCount(context, 0);

        // Listeners are only posted to the main looper here, so their onLogout runs later on the
        // main thread, not inside this call.
        notifyLogout(context); 
        AccountCookies accountCookies = new AccountCookies(context);
        // Passing true makes syncCookies overwrite the five account cookies with empty values for
        // the URL that CookieRefreshTask saved; an empty stored URL makes it do nothing.
        accountCookies.syncCookies(AccountPreferences.getCookieUrlInfo(context), true);//true:表示退出登录使cookie失效
        
    }

    /**
     * 成功登录后，保存用户账户信息。
     * 
     * @param context
     * @param mediaInfo
     */
    public static void saveLoginInfo(Context context, MediaInfo3 mediaInfo) {
        // A null mediaInfo does nothing: no preference is written and no listener is notified.
        if (mediaInfo != null) {
            AccountPreferences.putLogin(context, true);
            // The slots mirror the parse methods: sourceId holds the token, channelName the
            // username, startTime the level, endTime the experience, category the avatar URL,
            // region the gender, quality and resolution the province and city. Changing a slot
            // here means changing it in the parse methods too.
            AccountPreferences.setLoginToken(context, mediaInfo.sourceId);
            AccountPreferences.putUsername(context, mediaInfo.channelName);
            // The password slot is only written when auto-save is enabled.
            if (AccountPreferences.getAutoSave(context)) {
                AccountPreferences.putPassword(context, mediaInfo.getTitle());
            }
            AccountPreferences.putLevel(context, mediaInfo.getStartTime() + "");
            AccountPreferences.putScore(context, mediaInfo.getEndTime() + "");

            AccountPreferences.putAvatarURL(context, mediaInfo.category);
            // icon carries the whole raw login response string that the parse methods put there.
            AccountPreferences.putVip(context, mediaInfo.icon);

            AccountPreferences.putSVip(context, mediaInfo.isHd);
            // The gender text from the profile is turned into an int by ParseUtil.parseInt before
            // it is stored.
            AccountPreferences.putGender(context, ParseUtil.parseInt(mediaInfo.region));
            AccountPreferences.putProvince(context, mediaInfo.quality);
            AccountPreferences.putCity(context, mediaInfo.resolution);
            AccountPreferences.putBirthday(context, mediaInfo.year);

            AccountPreferences.putTVip(context, mediaInfo.enabled);

            AccountPreferences.putTime(context, mediaInfo.fileSize);
            AccountPreferences.putExpiredTime(context, mediaInfo.lastPlayTime);
            AccountPreferences.putLoginTime(context, mediaInfo.createTime);
            AccountPreferences.putEpgOpenStatus(context, mediaInfo.getLevel());
            AccountPreferences.putSVipValidDate(context, mediaInfo.ratingText);

            AccountPreferences.setVipValidDate(context, mediaInfo.tag);
            AccountPreferences.setYearVip(context, mediaInfo.isLive);
            AccountPreferences.setMailBound(context, mediaInfo.isVip);
            AccountPreferences.setPhoneBound(context, mediaInfo.isFree);
            AccountPreferences.setPhone(context, mediaInfo.description);
            AccountPreferences.setMail(context, mediaInfo.actors);

            AccountPreferences.putMVip(context, mediaInfo.hasTrailer);
            AccountPreferences.putMVipValidDate(context, mediaInfo.posterUrl);
            AccountPreferences.putVipGrade(context, mediaInfo.director);

            // The nickname arrives URL-encoded; when it is empty or decoding throws, setNickName
            // is not called and the stored nickname stays as it was.
            try {
                if (!TextUtils.isEmpty(mediaInfo.language)) {
                    AccountPreferences.setNickName(context, URLDecoder.decode(mediaInfo.language, "UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 加载权限
            fetchPrivileges(context, mediaInfo.channelName);
            SingUtil.saveSignUp(context, null);
            
            // Both record methods read the username passed in and the VIP preference just written,
            // so they must follow the writes above.
            recordLoginSource(context, mediaInfo.channelName);	
			recordUserType(context);

            // fetchPrivileges has only queued its task at this point, so listeners may run before
            // the noad and ugsup flags are updated.
            notifyLogin(context);
        }
    }

    /**
     * 根据权限列表，设置各权限的开关
     * 
     * @param context 
     * @param privileges
     */
    public static void applyPrivileges(Context context, ArrayList<Privilege> privileges) {
        // A null or empty list leaves both privilege flags unchanged.
        if (privileges == null || privileges.isEmpty()) {
            return;
        }
        int len = privileges.size();
        for (int i = 0; i < len; i++) {
            Privilege p = privileges.get(i);
            // Only an isValid of 1 counts as valid. For example, ptype "noad" with isValid "1"
            // turns the no-ad flag on, "noad" with "0" turns it off, and any other ptype is
            // ignored.
            boolean isValid = (ParseUtil.parseInt(p.isValid) == 1);
            if ("noad".equals(p.ptype)) {
                AccountPreferences.putNoAdPrivilege(context, isValid);
            } else if ("ugsup".equals(p.ptype)) {
                AccountPreferences.putUgsupPrivilege(context, isValid);
            }

        }
    }

    /**
     * 用户登录时，记录登录来源
     * @param context
     * @param channelName  设置登录来源
     */
    public static void recordLoginSource(Context context, String channelName) {
        // An empty name records nothing. Otherwise "abc@qq" sends "QQ", "abc@sina" sends "sina",
        // and any other name such as "abc" sends "videosite".
        if(!TextUtils.isEmpty(channelName)){
            if(channelName.endsWith("@qq")){
                sendEvent(context, "login_user_source", "QQ");
            } else if(channelName.endsWith("@sina")){
                sendEvent(context, "login_user_source", "sina");
            }else{
                sendEvent(context, "login_user_source", "videosite");
            }
        }
    }

    public static void sendEvent(Context context, String category ,String channelName) {
        // The event is sent only while DataCommon.IS_ENABLE_NET_WARNING is false, and an exception
        // from the analytics call is logged, not thrown.
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            try {
                MobclickAgent.onEvent(context, category , channelName) ;
            } catch (Exception e) {
                LogUtils.error(e.toString() , e);
            }
        }
    }
    
    
    /**
     * add listener
     * @param listener
     */
    public static void addListener(AccountListener listener) {
        synchronized (AccountManager.class) {
            if (listeners == null) {
                listeners = new HashSet<AccountListener>();
            }
            // A null listener can be added; both notify methods skip null entries.
            listeners.add(listener);
        }
    }

    /**
     * 填充用户基本信息（头像,昵称,性别,等级,经验）
     *
     * @param mediaInfo
     * @param userprofile
     */
    private static void parseUserProfile(MediaInfo3 mediaInfo, JSONObject userprofile) {
        // A null profile leaves mediaInfo untouched.
        if (userprofile != null) {
            mediaInfo.category = userprofile.optString("facepic");
            mediaInfo.language = userprofile.optString("nickname");
            mediaInfo.region = userprofile.optString("gender");
            mediaInfo.quality = userprofile.optString("province");
            mediaInfo.resolution = userprofile.optString("city");
            mediaInfo.year = userprofile.optString("birthday");
            mediaInfo.length = userprofile.optLong("experience");
            // Experience is stored twice, as the long length and through endTime, which
            // saveLoginInfo saves as the score.
            mediaInfo.setEndTimeFromString(userprofile.optString("experience"));
            mediaInfo.setPlayCountFromString(userprofile.optString("status"));
            mediaInfo.setStartTimeFromString(userprofile.optString("level"));
            mediaInfo.channelName = userprofile.optString("username");
        }
    }

    /**
     * 填充 VIP 信息
     *
     * @param mediaInfo
     * @param vipInfo
     */
    private static void parseVipInfo(MediaInfo3 mediaInfo, JSONObject vipInfo) {
        if (vipInfo != null) {
            // Missing keys fall back to viptype -1 and isvalid or isyearvip 0, so an empty vipinfo
            // reads as not valid and not yearly.
            mediaInfo.setEpisodeCount(vipInfo.optInt("viptype", -1));
            mediaInfo.setEnabled(1 == vipInfo.optInt("isvalid", 0));
            mediaInfo.isLive = 1 == vipInfo.optInt("isyearvip", 0);
            mediaInfo.tag = vipInfo.optString("validdate");
            // Grade "10" sets isHd, which is saved as SVip; grade "-5" sets hasTrailer, saved as
            // MVip, only together with mediaInfo.enabled.
            mediaInfo.isHd = ("10".equals(vipInfo.optString("grade")));
            mediaInfo.hasTrailer = ("-5".equals(vipInfo
                    .optString("grade")) && mediaInfo.enabled);
            mediaInfo.director = vipInfo.optString("grade");

            // Each entry sets a date by its grade: "1" overwrites tag, which held validdate from
            // above, "10" sets ratingText and "-5" sets posterUrl; a missing validate gives "0". A
            // bad entry ends the loop, but dates already set stay.
            if (vipInfo.has("validates")) {
                try {
                    JSONArray validates = vipInfo.optJSONArray("validates");
                    for (int i = 0; i < validates.length(); i++) {
                        JSONObject item = validates.getJSONObject(i);
                        String grade = item.optString("grade", "0");
                        if ("1".equals(grade)) {
                            mediaInfo.tag = item.optString("validate", "0");
                        } else if ("10".equals(grade)) {
                            mediaInfo.ratingText = item.optString("validate", "0");
                        } else if ("-5".equals(grade)) {
                            mediaInfo.posterUrl = item.optString("validate", "0");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e, e);
                }
            }
        }
    }


    /**
     * 通知登出
     */
    public static void notifyLogout(Context context) {
        // The Handler uses the main looper, so callbacks run on the main thread whatever thread
        // calls this. The lock is held only while posting, so a listener may add or remove
        // listeners inside its callback.
        Handler handler = new Handler(context.getMainLooper());
        synchronized (AccountManager.class) {
            if (listeners != null) {
                for (AccountListener listener : listeners) {
                    if (listener != null) {
                        handler.post(new LogoutNotifier(listener));
                    }
                }
            }
        }
    }

    /**
     * 获取用户的权限
     * 
     * @param context
     * @param username
     *            用户名
     */
    public static void fetchPrivileges(Context context, String username) {
        // The task runs on ThreadPool, so this returns at once, before any privilege is applied.
        ThreadPool.add(new PrivilegeFetchTask(context, username));
    }

    /**
     * 填充帐号中心基本信息
     * 
     * @param info
     * @param accountInfo
     */
    private static void parseAccountInfo(MediaInfo3 info, JSONObject accountInfo) {
        if (accountInfo != null) {
            // isVip and isFree hold the mail-bound and phone-bound flags, each true only for 1;
            // actors holds the mail and description holds the phone number.
            info.isVip = (accountInfo.optInt("ismailbound") == 1);
            info.isFree = (accountInfo.optInt("isphonebound") == 1);
            info.actors = accountInfo.optString("mail");
            info.description = accountInfo.optString("phonenum");
        }
    }

    /**
     * 迁移旧版本 Preference 数据
     */
    @Deprecated
    public static void migrateLegacyPrefs(Context context) {
        // Copies old keys from the default SharedPreferences into AccountPreferences and then
        // deletes them with a synchronous commit. Because PASSWORD_PREF is read after "password",
        // it wins when both exist, and a second run finds no keys left to copy.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings.getBoolean("Autologin", false)) {
            AccountPreferences.putAutoLogin(context, true);
        }
        if (settings.getBoolean("Autosave", false)) {
            AccountPreferences.putAutoSave(context, true);
        }
        String username = settings.getString("username", "");
        if (!TextUtils.isEmpty(username)) {
            AccountPreferences.putUsername(context, username);
        }
        String password = settings.getString("password", "");
        if (!TextUtils.isEmpty(password)) {
            AccountPreferences.putPassword(context, password);
        }

        if (settings.contains("PASSWORD_PREF")) {
            String p = settings.getString("PASSWORD_PREF", "");
            if (!TextUtils.isEmpty(p)) {
                AccountPreferences.putPassword(context, p);
            }
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.remove("Autologin");
        editor.remove("Autosave");
        editor.remove("username");
        editor.remove("password");
        editor.remove("PASSWORD_PREF");
        editor.commit();
    }

    public static MediaInfo3 parseLoginResult(Context context, String strLogin) {
        MediaInfo3 media = new MediaInfo3();
        try {
            // Invalid JSON, a missing errorCode, message or token, or any other exception returns
            // null instead of a partly filled object; preferences written before the failure stay
            // written.
            JSONObject login = new JSONObject(strLogin);
            media.index = login.getInt("errorCode");
            media.coverUrl = login.getString("message");
            // Success here means errorCode below 10 with a result present. For example, errorCode
            // 5 with a result is parsed and saved, while errorCode 10 returns an object holding
            // only the code and the message.
            if ((media.index < 10) && (login.has("result"))) {
                JSONObject loginResult = login.getJSONObject("result");

                // These writes happen during parsing, before saveLoginInfo, so the stored flags
                // mark the session as a normal login even if saving never follows.
                AccountPreferences.putLoginResultJson(context, loginResult.toString());
                AccountPreferences.setThirdPartLogin(context, false);
                AccountPreferences.setImeiLogin(context, false);

                media.icon = strLogin;// 将认证服务器返回的字符串保存，供上级调用
                media.sourceId = loginResult.getString("token");
                media.token = media.sourceId;

                parseUserProfile(media, loginResult.optJSONObject("userprofile"));
                parseVipInfo(media, loginResult.optJSONObject("vipinfo"));
                parseAccountInfo(media, loginResult.optJSONObject("accountinfo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            media = null;
        }
        return media;
    }

    /**
     * 判断当前登录的会员用户，是否是 VIP 等级
     * 
     * @param context
     * @return true 是 VIP 等级，否则是 非VIP 等级
     */
    public static boolean isVip(Context context) {
        return AccountPreferences.isVip(context);
    }

    /**
     * 解析 QQ 、sina 微博 第三方登陆,登陆返回的数据 返回 MediaInfo 对象
     * 
     * @param context
     * @param strLogin
     * @return
     */
    public static MediaInfo3 parseThirdPartLoginResult(Context context, String strLogin) {
        MediaInfo3 media = new MediaInfo3();
        try {
            JSONObject login = new JSONObject(strLogin);
            media.index = login.getInt("errorCode");
            media.coverUrl = login.getString("message");
            // Only errorCode 0 counts as success, and getJSONObject throws when the result is
            // missing, which makes the method return null. Fields come straight from the flat
            // result; loginname goes to channelId, not channelName, and no token is read.
            if (media.index == 0) {
                JSONObject loginResult = login.getJSONObject("result");
                AccountPreferences.setThirdPartLogin(context, true);
                AccountPreferences.setImeiLogin(context, false);

                media.icon = strLogin;// 将认证服务器返回的字符串保存，供上级调用
                // The one-argument URLDecoder.decode uses the platform default encoding.
                media.category = URLDecoder.decode(loginResult.optString("facePic"));
                media.language = loginResult.optString("nickname");
                media.region = loginResult.optInt("gender") + "";
                media.quality = URLDecoder.decode(loginResult.optString("province"));
                media.resolution = URLDecoder.decode(loginResult.optString("city"));
                media.year = loginResult.optString("birthday");
                media.startTime = loginResult.optLong("level");// level
                media.endTime = loginResult.optLong("experience");// experience
                media.playCount = loginResult.optInt("status"); // status
                media.channelId = loginResult.optString("loginname");
            }
        } catch (Exception e) {
            e.printStackTrace();
            media = null;
        }
        return media;
    }
    /**
     * 用户登录时，记录用户是 VIP 或者非VIP
     * @param context
     */
    public static void recordUserType(Context context) {
        // Reads the VIP flag from preferences, so it reflects whatever saveLoginInfo has just
        // written.
        if(isVip(context)){
            sendEvent(context, "login_user_type", "VIP");
        }else{
            sendEvent(context, "login_user_type", "Non_VIP");
        }
    }

    /**
     * Returns null for any non-zero errorCode or parse error. Otherwise sortOrder holds the
     * nickname status, shareUrl the nickname, tier the avatar status and playUrl the avatar URL.
     */
    public static MediaInfo3 parseNicknameResult(Context context, String strNick) {
        MediaInfo3 mediaInfo = null;
        try {
            JSONObject nick = new JSONObject(strNick);
            mediaInfo = new MediaInfo3();

            mediaInfo.index = nick.getInt("errorCode");
            mediaInfo.coverUrl = nick.getString("message");
            if (mediaInfo.index == 0) {
                JSONObject loginResult = nick.getJSONObject("result");
                mediaInfo.icon = strNick;
                mediaInfo.sortOrder = loginResult.optInt("nicknameStatus");
                mediaInfo.shareUrl = URLDecoder.decode(loginResult.optString("nickname"));

                mediaInfo.tier = loginResult.optInt("facePicStatus");
                mediaInfo.playUrl = URLDecoder.decode(loginResult.optString("facePic"));
                // With avatar status 0 and a non-empty URL, "?" plus the current millisecond time
                // is added, so "a.jpg" becomes "a.jpg?<millis>" and each parse gives a different
                // URL.
                if (mediaInfo.tier == 0 && !TextUtils.isEmpty(mediaInfo.playUrl)) {
                    mediaInfo.playUrl = mediaInfo.playUrl + "?" + System.currentTimeMillis();
                }
            } else {
                mediaInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mediaInfo;
    }

    /**
     * 返回用于显示的用户名
     */
    public static String getDisplayName(Context context) {
        // Uses the nickname when it is not empty, otherwise the username.
        return !TextUtils.isEmpty(AccountPreferences.getNickName(context)) ? AccountPreferences.getNickName(context) : AccountPreferences
                .getUsername(context);
    }

    /**
     * 解析 IMEI 登陆 返回的Media对象
     * 
     * @param strLoginResult
     * @return
     */
    public static MediaInfo3 parseImeiLoginResult(Context context, String strLoginResult) {
        // Works like parseLoginResult, but only errorCode 0 is success and the IMEI login flag is
        // set true.
        MediaInfo3 media = new MediaInfo3();
        try {
            JSONObject loginResult = new JSONObject(strLoginResult);
            media.index = loginResult.getInt("errorCode");
            media.coverUrl = loginResult.getString("message");
            if ((media.index == 0) && (loginResult.has("result"))) {
                JSONObject result = loginResult.getJSONObject("result");

                AccountPreferences.putLoginResultJson(context, result.toString());
                AccountPreferences.setThirdPartLogin(context, false);
                AccountPreferences.setImeiLogin(context, true);

                media.icon = strLoginResult;// 将认证服务器返回的字符串保存，供上级调用
                media.sourceId = result.getString("token");
                media.token = media.sourceId;

                parseUserProfile(media, result.optJSONObject("userprofile"));
                parseVipInfo(media, result.optJSONObject("vipinfo"));
                parseAccountInfo(media, result.optJSONObject("accountinfo"));
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
            media = null;
        }

        return media;
    }
    
    /**
     * 通知登录
     */
    public static void notifyLogin(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        synchronized (AccountManager.class) {
            if (listeners != null) {
                for (AccountListener listener : listeners) {
                    if (listener != null) {
                        handler.post(new LoginNotifier(listener));
                    }
                }
            }
        }
    }
    
    public static void updateNickAndAvatar(Context context, MediaInfo3 mediaInfo) {
        if (null == context || null == mediaInfo) {
            return;
        }
        // A status of 1 makes the pending value the live nickname or avatar; any other status
        // stores only the status and the pending value. For example, sortOrder 0 saves the pending
        // nickname and leaves the shown nickname unchanged.
        AccountPreferences.setNickNameStatus(context, mediaInfo.sortOrder);
        AccountPreferences.setPendingNickName(context, mediaInfo.shareUrl);
        if (mediaInfo.sortOrder == 1) {
            AccountPreferences.setNickName(context, mediaInfo.shareUrl);
        }
        AccountPreferences.setAvatarStatus(context, mediaInfo.tier);
        if (mediaInfo.tier == 1) {
            AccountPreferences.putAvatarURL(context, mediaInfo.playUrl);
        }
        AccountPreferences.setPendingAvatarURL(context, mediaInfo.playUrl);
    }

    public static void sendEventNoWarning(Context context ,String eventName ){
        // Uses the same IS_ENABLE_NET_WARNING gate and exception logging as sendEvent.
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            try {
                MobclickAgent.onEvent(context, eventName);
            } catch (Exception e) {
                LogUtils.error(e.toString() , e);
            }
        }
    }
    /**
     * 是否通过快捷 方式登录
     * @param activity
     */
    public static boolean isFastPref(Activity activity) {
        // Reads the boolean extra "FAST_PREF" from the intent that started the activity, false
        // when it is absent.
        return activity.getIntent().getBooleanExtra("FAST_PREF", false);
    }

    /**
     * remove account listener
     * @param listener
     */
    public static void removeListener(AccountListener listener) {
        synchronized (AccountManager.class) {
            // Removing a null listener, or removing before any listener was added, does nothing.
            if ((listeners != null) && (listener != null)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 统计事件
     */
    public static void onEvent(Context context, String eventId) {
        // onEvent and onEventValue call the analytics library directly, without the
        // IS_ENABLE_NET_WARNING gate and without catching exceptions.
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEventValue(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
