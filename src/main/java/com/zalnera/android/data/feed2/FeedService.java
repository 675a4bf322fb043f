/*
 * Fetches a feed over HTTP GET and parses it into VodParseResponse. The URL template is filled
 * with the params' app name and feed id, and the params' query map is merged into the base request
 * parameters.
 */
package com.zalnera.android.data.feed2;

import android.content.Context;

import com.zalnera.android.data.d.feed.UrlUtils;
import com.zalnera.android.data.d.d.feed.response.VodParseResponse;
import com.zalnera.android.util.http.HttpGetService;
import com.zalnera.android.util.http.HttpParameters;

import java.util.Map;

public class FeedService extends HttpGetService<VodParseResponse> {

    private final FeedParams params;

    public FeedService(Context context, FeedParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected String adjustBaseUrl(String baseUrl) {
        return UrlUtils.replacePlaceholders(baseUrl, params.getAppName(), params.feedId);
    }

    @Override
    protected Map<String, String> genParams() {
        // Starts from the superclass parameters, then adds the entries of params.toMap() through
        // HttpParameters.addParamsFrom.
        Map<String, String> genParams = super.genParams();
        Map<String, String> channelListMap = params.toMap();
        HttpParameters.addParamsFrom(channelListMap, genParams);
        return genParams;
    }

    @Override
    protected String getBaseUrl() {
        return "http://apicdn.sc.video.example/sc/v2/{platform}/user/{username}/feed";
    }

}
