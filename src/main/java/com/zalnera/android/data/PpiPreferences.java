/*
 * Persists the ppi value in private shared preferences and offers helpers that append it to
 * request URLs or parameter bundles. fetchPpi requests a new value through PpiRequest, adding the
 * saved username and token when logged in, and stores it only when it is non-empty. scheduleFetch
 * runs the same work on ThreadPool. fetchPpiIfMissing runs it on the caller's thread, and only
 * when nothing is stored.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.request.PpiInfo;
import com.zalnera.android.data.request.PpiRequest;
import com.zalnera.android.util.ThreadPool;

/**
 * 保存 way 接口发的 ppi（用户标识），EPG、搜索、播放请求带上它
 */
public class PpiPreferences {
    private static final String PREF_NAME = "ppi_preferences";
    private static final String KEY_PPI = "ppi";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPpi(Context context) {
        // A null context reads as no ppi instead of throwing.
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_PPI, "");
    }

    public static void setPpi(Context context, String ppi) {
        // commit writes synchronously, so a following getPpi sees the new value; null is stored as
        // empty.
        prefs(context).edit().putString(KEY_PPI, ppi == null ? "" : ppi).commit();
    }

    /**
     * "&ppi=..."，没有 ppi 时为空串
     */
    public static String getPpiQueryParam(Context context) {
        String ppi = getPpi(context);
        // Example: a stored "abc" yields "&ppi=abc", which is meant to follow an existing query.
        return TextUtils.isEmpty(ppi) ? "" : "&ppi=" + ppi;
    }

    public static void putPpi(Bundle params, Context context) {
        String ppi = getPpi(context);
        // With no stored ppi the bundle is left unchanged rather than getting an empty key.
        if (params != null && !TextUtils.isEmpty(ppi)) {
            params.putString(KEY_PPI, ppi);
        }
    }

    /**
     * 请求 ppi 并保存，返回取到的 ppi（失败时为 null）
     */
    public static String fetchPpi(Context context) {
        Bundle params = new Bundle();
        if (AccountPreferences.getLogin(context)) {
            params.putString("username", AccountPreferences.getUsername(context));
            params.putString("token", AccountPreferences.getLoginToken(context));
        }
        Object info = new PpiRequest(params).execute();
        // A failed or empty answer keeps the previously stored ppi.
        if (info instanceof PpiInfo && !TextUtils.isEmpty(((PpiInfo) info).getPpi())) {
            setPpi(context, ((PpiInfo) info).getPpi());
            return ((PpiInfo) info).getPpi();
        }
        return null;
    }

    public static void fetchPpiIfMissing(Context context) {
        if (TextUtils.isEmpty(getPpi(context))) {
            fetchPpi(context);
        }
    }

    /**
     * 后台刷新 ppi
     */
    public static void scheduleFetch(final Context context) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                fetchPpi(context);
            }
        });
    }
}
