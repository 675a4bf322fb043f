/*
 * Fills brace placeholders such as "{id}" in URL templates with given values.
 */
package com.zalnera.android.data.d.feed;

import com.zalnera.android.util.Strings;

public class UrlUtils {
    /**
     * Replaces every brace group with the same value: "/a/{x}/b/{y}" with "7" gives "/a/7/b/7".
     */
    public static String replacePlaceholder(String baseUrl, String val) {
        if (!Strings.isNullOrEmpty(baseUrl) && !Strings.isNullOrEmpty(val)) {
            baseUrl = baseUrl.replaceAll("[{].*?[}]", val);
        }
        return baseUrl;
    }

    /**
     * Each non-empty value replaces only the leftmost remaining brace group, so the values fill
     * placeholders in order.
     */
    public static String replacePlaceholders(String baseUrl, String... vals) {
        if (!Strings.isNullOrEmpty(baseUrl) && vals != null) {
            for (String val : vals) {
                if (!Strings.isNullOrEmpty(val)) {
                    baseUrl = baseUrl.replaceFirst("[{].*?[}]", val);
                }
            }
        }
        return baseUrl;
    }
}
