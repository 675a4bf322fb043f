/*
 * Snapshots device id, login and VIP state, username, way-derived user type, version name and
 * platform code when an event is built, then writes them with the event's keyword, action and
 * context into a Bundle of short query keys. Subclasses set action, context and keyword in their
 * constructors and extend toBundle by calling super first, then adding their own keys. Null or
 * empty values are left out rather than sent blank.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.way.WayInfo;

public class BaseDacEvent {
    protected String keyword;
    protected String action;
    protected String context;

    private String userId;
    private String vipState;
    private String username;
    private String userType;
    private String sdkVersion;
    private String platform;

    /**
     * All identity values are read once here, so a login change after construction does not alter
     * an event already built.
     */
    public BaseDacEvent(Context context) {
        userId = UUIDDatabaseHelper.getInstance(context).getUUID();

        vipState = String.valueOf(getVipState(context));

        username = AccountPreferences.getUsername(context);

        // The way id is stored as text, so userType is never empty and is "-1" when no WayInfo
        // exists.
        userType = String.valueOf(getPlayWayId(context));

        sdkVersion = DataCommon.getVersionName(context);

        platform = getPlatformCode();
    }

    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        putIfNotEmpty(bundle, "puid", userId);
        putIfNotEmpty(bundle, "vip", vipState);
        putIfNotEmpty(bundle, "uid", username);
        putIfNotEmpty(bundle, "ut", userType);
        putIfNotEmpty(bundle, "sv", sdkVersion);
        putIfNotEmpty(bundle, "plt", platform);
        putIfNotEmpty(bundle, "kw", keyword);
        putIfNotEmpty(bundle, "act", action);
        putIfNotEmpty(bundle, "context", context);

        return bundle;
    }

    /**
     * Skips a null bundle or an empty key or value, so unset fields never appear as blank
     * parameters.
     */
    protected static void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (bundle == null) return;

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;

        bundle.putString(key, value);
    }

    // 0: 未登录, 1: 已登录非会员, 2: 会员
    private int getVipState(Context context) {
        // isVip is read only when logged in, so a logged-out user always reports 0.
        return AccountPreferences.getLogin(context) ? (AccountPreferences.isVip(context) ? 2 : 1) : 0;
    }

    private int getPlayWayId(Context context) {
        WayInfo wayInfo = AccountDatabase.getInstance(context).getWayInfo();
        return (wayInfo != null) ? wayInfo.userType : -1;
    }

    /**
     * Same mapping as ShareDacReporter.getPlatformCode; any platform not listed yields "unknown".
     */
    private String getPlatformCode() {
        String code;
        switch (DataCommon.platform) {
            case ANDROID_PHONE:
            case IPHONE3:
            case ANDROID3:
                code = "aph";
                break;
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
            case SILVERLIGHT:
                code = "atv";
                break;
            case ANDROID_PAD:
                code = "apd";
                break;
            case PPBOX:
                code = "box";
                break;
            default:
                code = "unknown";
        }
        return code;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
