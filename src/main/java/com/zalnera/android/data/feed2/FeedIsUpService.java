/*
 * Issues an authenticated HTTP GET to the isup endpoint of one feed. The URL template's platform
 * and feedid placeholders are filled from the fields set at construction, and the token becomes
 * request headers through AuthHeaders.
 */
package com.zalnera.android.data.feed2;

import android.content.Context;

import com.zalnera.android.data.feed.AuthHeaders;
import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.util.http.HttpGetService;
import com.zalnera.android.util.http.HttpGetString;

import java.util.Map;

public class FeedIsUpService extends HttpGetService<HttpGetString> {

    private final String feedId;
    private final String platform;
    private final String token;

    public FeedIsUpService(Context context, String token, String feedId) {
        // The argument order is (token, feedId), the reverse of FeedUpService's (feedId, token).
        // Platform defaults to "zalnera" and comes last here.
        this(context, token, feedId, "zalnera");
    }

    public FeedIsUpService(Context context, String token, String feedId, String platform) {
        super(context);
        this.token = token;
        this.feedId = feedId;
        this.platform = platform;
    }


    @Override
    protected String adjustBaseUrl(String baseUrl) {
        // Platform fills the first placeholder and feedId the second, matching their order in the
        // template.
        return UrlUtils.replacePlaceholders(baseUrl, platform, feedId);
    }

    @Override
    protected Map<String, String> genHeaderParams() {
        // Each request carries headers built from the token supplied at construction.
        return AuthHeaders.buildAuthHeaders(token);
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.sc.video.example/sc/v2/{platform}/feed/info/{feedid}/invoke/isup";
    }
}
