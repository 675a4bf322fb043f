/*
 * Issues an HTTP GET for a user's feed count, typed as HttpGetString. The base URL template
 * carries platform and username placeholders, which adjustBaseUrl fills from the constructor
 * arguments through UrlUtils.replacePlaceholders.
 */
package com.zalnera.android.data.feed2;

import android.content.Context;

import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.util.http.HttpGetService;
import com.zalnera.android.util.http.HttpGetString;

public class FeedCountService extends HttpGetService<HttpGetString> {

    private final String username;
    private final String platform;

    public FeedCountService(Context context, String username) {
        // Platform defaults to "zalnera".
        this(context, "zalnera", username);
    }

    public FeedCountService(Context context, String platform, String username) {
        super(context);
        this.platform = platform;
        this.username = username;
    }

    @Override
    protected String adjustBaseUrl(String baseUrl) {
        // Platform is passed before username, matching their order in the template.
        return UrlUtils.replacePlaceholders(baseUrl, platform, username);
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.video.example/sc/v2/{platform}/user/{username}/feed/invoke/getcount";
    }
}
