/*
 * Holds one request as public fields that a runner fills and reads. genGetUrl builds a GET address
 * by adding each parameter to the address as a URL-encoded key=value pair.
 */
package com.zalnera.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request for an HttpAction: address, query parameters, headers, body and listener.
 */
@Deprecated
public class ActionObj {

    public String mUrl;
    public Map<String, String> mParamsMap;
    public Map<String, String> mHeaderParams;
    public String mBodyStr;
    public HttpActionListener mHttpListener;

    /**
     * The address with the parameters appended as an encoded query.
     */
    public String genGetUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Starts the query with '?', or with '&' when the address already has a query. For
        // example, "a?x=1" plus {y: "b c"} gives "a?x=1&y=b+c", because URLEncoder writes a space
        // as '+'.
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
