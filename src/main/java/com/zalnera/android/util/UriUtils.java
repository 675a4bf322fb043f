/*
 * Rewrites image addresses for webp and splits addresses into path, query and host through
 * android.net.Uri, mapping absent parts to "".
 */
package com.zalnera.android.util;

import android.content.Context;
import android.net.Uri;

public class UriUtils {

    /**
     * Where the device decodes webp (the "webp" preferences that WebpSupportSaver writes), a
     * .jpg or .png image address is asked for as .webp; other addresses stay as they are.
     */
    public static String getWebpUrl(Context context, String url) {
        if (url == null || context == null) {
            return url;
        }
        boolean support = context.getSharedPreferences("webp", Context.MODE_PRIVATE).getBoolean("webp_support", false);
        if (support && url.startsWith("http") && (url.endsWith(".jpg") || url.endsWith(".png"))) {
            return url.substring(0, url.length() - 4) + ".webp";
        }
        return url;
    }

    /**
     * The encoded path, "" when there is none.
     */
    public static String getPath(String url) {
        String path = Uri.parse(url).getEncodedPath();
        return path == null ? "" : path;
    }

    /**
     * The encoded query without "?", "" when there is none.
     */
    public static String getQuery(String url) {
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    /**
     * "host" or "host:port" as the address writes it.
     */
    public static String getHostPort(String url) {
        Uri uri = Uri.parse(url);
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }
}
