/*
 * Builds request parameters: merging one map into another and joining a map into a query string.
 */
package com.zalnera.android.util.http;

import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpParameters {

    /**
     * Copies every entry of src into dst; a null map on either side copies nothing.
     */
    public static void addParamsFrom(Map<String, String> src, Map<String, String> dst) {
        if (src != null && dst != null) {
            dst.putAll(src);
        }
    }

    /**
     * "k1=v1&k2=v2", values URL-encoded as UTF-8 when encode is set; null gives "".
     */
    public static String toQuery(Map<String, String> params, boolean encode) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value becomes an empty one, giving "k="; keys are written as given, without
            // encoding.
            String v = e.getValue() == null ? "" : e.getValue();
            if (encode) {
                try {
                    // Example: "a b&c" becomes "a+b%26c"; UTF-8 is always available in Java, so
                    // the catch only logs and keeps the raw value.
                    v = URLEncoder.encode(v, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    LogUtils.error("" + ex);
                }
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Entries follow the map's iteration order, which for a HashMap is unspecified.
            sb.append(e.getKey()).append('=').append(v);
        }
        return sb.toString();
    }
}
