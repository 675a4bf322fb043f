/*
 * Sends an authenticated HTTP PUT to the up endpoint of one feed and reports the result to a
 * caller-supplied listener. The URL's platform and feedid placeholders are filled from the fields,
 * the headers are built from the token, and the request declares an empty body.
 */
package com.zalnera.android.data.feed2;

import android.content.Context;

import com.zalnera.android.data.feed.AuthHeaders;
import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.util.HttpResultListener;
import com.zalnera.android.util.http.HttpPutService;

import java.util.Map;

public class FeedUpService extends HttpPutService {

    private final String feedId;
    private final String platform;
    private final String token;

    public FeedUpService(Context context, String feedId, String token) {
        // Platform defaults to "zalnera" as the first argument. feedId precedes token, the opposite
        // of FeedIsUpService.
        this(context, "zalnera", feedId, token);
    }

    public FeedUpService(Context context, String platform, String feedId, String token) {

        super(context);
        this.platform = platform;
        this.feedId = feedId;
        this.token = token;
    }

    /**
     * Runs the PUT through the superclass, which delivers the outcome to the listener.
     */
    public void execute(HttpResultListener listener) {

        put(listener);
    }

    @Override
    protected String adjustBaseUrl(String baseUrl) {
        return UrlUtils.replacePlaceholders(baseUrl, platform, feedId);
    }

    @Override
    protected Map<String, String> genHeaderParams() {
        return AuthHeaders.buildAuthHeaders(token);
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.sc.video.example/sc/v2/{platform}/feed/info/{feedid}/invoke/up";
    }

    @Override
    protected String getContentLength() {
        // Declares a zero-length body, since the feed id travels in the URL path.
        return "0";
    }

    @Override
    protected boolean isEncode() {
        return false;
    }
}
