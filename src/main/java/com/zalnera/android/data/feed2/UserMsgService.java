/*
 * Fetches a user's messages with an authenticated HTTP GET and parses them into VodDetailResponse.
 * The URL is filled with the params' app name and the URL-encoded username, the headers come from
 * the params' token, and the params' query map is merged into the base parameters.
 */
package com.zalnera.android.data.feed2;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.feed.AuthHeaders;
import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.data.d.d.feed.response.VodDetailResponse;
import com.zalnera.android.util.http.HttpGetService;
import com.zalnera.android.util.http.HttpParameters;

import java.net.URLEncoder;
import java.util.Map;

public class UserMsgService extends HttpGetService<VodDetailResponse> {

    private final UserMsgParams params;


    public UserMsgService(Context context, UserMsgParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String adjustBaseUrl(String baseUrl) {
        // A null or empty username leaves this empty string in the username slot.
        String username = "";

        if (params != null && !TextUtils.isEmpty(params.username)) {
            try {
                // UTF-8 form encoding escapes characters such as spaces for the path, so "a b"
                // becomes "a+b". If encoding throws, the raw username is used instead.
                username = URLEncoder.encode(params.username, "UTF-8");
            } catch (Exception e) {
                username = params.username;
            }

        }

        return UrlUtils.replacePlaceholders(baseUrl, params.getAppName(), username);
    }

    @Override
    protected Map<String, String> genHeaderParams() {
        return AuthHeaders.buildAuthHeaders(params.token);
    }

    @Override
    protected Map<String, String> genParams() {
        Map<String,String> genParams = super.genParams();
        Map<String, String> getParamsMap = params.toMap();
        HttpParameters.addParamsFrom(getParamsMap, genParams);
        return genParams;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.sc.video.example/sc/v2/{platform}/user/{username}/msg";
    }
}
