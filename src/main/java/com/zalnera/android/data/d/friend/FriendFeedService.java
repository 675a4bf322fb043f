package com.zalnera.android.data.d.friend;

import android.content.Context;

import com.zalnera.android.data.feed.AuthHeaders;
import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.data.d.d.feed.response.VodListResponse;
import com.zalnera.android.util.http.HttpGetService;
import com.zalnera.android.util.http.HttpParameters;

import java.util.Map;

public class FriendFeedService extends HttpGetService<VodListResponse> {

    private final FriendFeedParams requestParams;

    public FriendFeedService(Context context, FriendFeedParams requestParams) {
        super(context);
        this.requestParams = requestParams;
    }

    @Override
    protected String adjustBaseUrl(String baseUrl) {
        // Each non-empty value fills the leftmost remaining brace in order: the first placeholder
        // gets platform and the next gets username. An empty value is skipped, and the value
        // after it moves up into that slot.
        return UrlUtils.replacePlaceholders(baseUrl, requestParams.platform, requestParams.username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://api.social.example/sc/v2/{platform}/user/{username}/friend_feed";
    }

    @Override
    protected Map<String, String> genHeaderParams() {
        // Auth headers are built from requestParams.username.
        return AuthHeaders.buildAuthHeaders(requestParams.username);
    }

    @Override
    protected Map<String, String> genParams() {
        // Query parameters from toMap() are added on top of the base parameters.
        Map<String, String> params = super.genParams();
        HttpParameters.addParamsFrom(requestParams.toMap(), params);
        return params;
    }
}
