/*
 * Builds the header map for one request from three optional fields, leaving out any that are null.
 */
package com.zalnera.androidphone.danmu;

import java.util.HashMap;
import java.util.Map;

/**
 * 取屏蔽词表时的请求头；ifNoneMatch 为本地缓存的 ETag，没有缓存时不发。
 */
class BlockRequestHeaders {
    String contentType;
    String accept;
    String ifNoneMatch;

    /**
     * Returns a fresh HashMap on each call; an empty string is still sent, only null is skipped.
     */
    Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (contentType != null) {
            map.put("Content-Type", contentType);
        }
        if (accept != null) {
            map.put("Accept", accept);
        }
        if (ifNoneMatch != null) {
            map.put("If-None-Match", ifNoneMatch);
        }
        return map;
    }
}
