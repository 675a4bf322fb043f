/*
 * Builds and performs the passport cookie query from an AccountRequest's common parameters.
 */
package com.zalnera.android.data.account2;

import com.zalnera.android.network.HttpUtils;

import org.json.JSONObject;

/**
 * 取登录 cookie
 */
public class AccountClient {
    private final AccountRequest request;

    public AccountClient(AccountRequest request) {
        this.request = request;
    }

    /**
     * Returns the same URL that queryCookies requests, with the query encoded by
     * HttpUtils.generateQuery.
     */
    public String buildUrl() {
        return AccountRequest.PASSPORT_HOST + "query/cookies.do?" + HttpUtils.generateQuery(request.toParams(), false);
    }

    /**
     * Always returns a LoginCookies; its fields stay null when the call fails, the answer is not
     * JSON or errorCode is not "0".
     */
    public LoginCookies queryCookies() {
        ApiResult r = ApiResult.parse(HttpUtils.httpGet(AccountRequest.PASSPORT_HOST + "query/cookies.do",
                HttpUtils.generateQuery(request.toParams(), false)));
        LoginCookies cookies = new LoginCookies();
        if (r != null && r.isOk() && r.result != null) {
            JSONObject json = r.result;
            cookies.ppKey = json.optString("PPKey");
            cookies.ppName = json.optString("PPName");
            cookies.udi = json.optString("UDI");
            cookies.ppToken = json.optString("ppToken");
            cookies.blogBind = json.optString("BlogBind");
            // Keeps the whole result object as text alongside the picked fields.
            cookies.cookieJson = json.toString();
        }
        return cookies;
    }
}
