/*
 * Background job that asks AccountClient for the current login cookies, using the stored username
 * and token. It saves them in two forms, a formatted cookie string under COOKIE_PREF and the raw
 * cookie JSON, and stores the request URL. While the user is logged in, it also pushes the cookies
 * into the cookie store through AccountCookies. That saved URL is the one logout later passes to
 * syncCookies to blank the cookies. Any failure, including a null cookies result, is only logged.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account2.AccountClient;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.account2.LoginCookies;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

final class CookieRefreshTask implements Runnable {

    final Context context;

    CookieRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AccountRequest request = new AccountRequest(context);
            request.username = AccountPreferences.getUsername(context);
            request.token = AccountPreferences.getLoginToken(context);
            AccountClient client = new AccountClient(request);
            LoginCookies cookies = client.queryCookies();

            String cookieJson = cookies.cookieJson;

            // A null part shows up as the text "null", and because the format always produces
            // text, the emptiness check below always passes.
            String cookie = String.format(" PPKey=%s; PPName=%s; UDI=%s; ppToken=%s; BlogBind=%s", 
                    cookies.ppKey, cookies.ppName, cookies.udi, cookies.ppToken, cookies.blogBind);
            LogUtils.error("---set the cookie---");
            if (!TextUtils.isEmpty(cookie)) {
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putString("COOKIE_PREF", cookie);
                editor.commit();
            }
            AccountPreferences.putCookieJson(context, cookieJson);
            //save the url
            AccountPreferences.setCookieUrlInfo(context, client.buildUrl());
            // The cookie data and URL are saved even when logged out; only the write into the
            // cookie store is skipped.
            if (AccountPreferences.getLogin(context)) {
                AccountCookies accountCookies = new AccountCookies(context);
                accountCookies.syncCookies(AccountPreferences.getCookieUrlInfo(context), false);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
}
