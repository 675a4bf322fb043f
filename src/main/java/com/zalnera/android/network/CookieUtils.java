/*
 * Wraps the WebView CookieManager: setCookie stores and syncs a cookie, and getCookieByKey reads
 * the cookie line for an address and picks one value out with convertCookieMap.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the WebView cookie store.
 */
public class CookieUtils {

    public static void setCookie(Context context, String url, String cookie) {
        if (TextUtils.isEmpty(url) || cookie == null) {
            return;
        }
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this must
        // come before the sync call below.
        CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        // sync flushes the in-memory store so other WebViews and later reads see the new cookie.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The value of one cookie the store holds for url, or "" when there is none.
     */
    public static String getCookieByKey(Context context, String url, String key) {
        if (TextUtils.isEmpty(url) || key == null) {
            return "";
        }
        CookieSyncManager.createInstance(context);
        String value = convertCookieMap(CookieManager.getInstance().getCookie(url)).get(key);
        return value == null ? "" : value;
    }

    /**
     * Splits "a=1; b=2" into its names and values; null text gives an empty map.
     */
    public static Map<String, String> convertCookieMap(String cookies) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookies)) {
            return map;
        }
        for (String pair : cookies.split(";")) {
            int index = pair.indexOf('=');
            // index > 0 skips pieces with no '=' and pieces with an empty name such as "=x".
            if (index > 0) {
                // The split is at the first '=', so "b=x=y" gives b → "x=y"; a repeated name keeps
                // the later value.
                map.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
        return map;
    }
}
