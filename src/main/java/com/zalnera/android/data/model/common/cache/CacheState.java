/*
 * Keeps static string-keyed maps shared by every caller in the process. getBoolCache reads a
 * boolean flag and returns null when the key is absent. putTimestamp stores a long under a key,
 * replacing any earlier value.
 */
package com.zalnera.android.data.model.common.cache;

import com.zalnera.android.util.Maps;

import java.util.Map;

/**
 * 按 key 缓存布尔状态和时间戳
 */
public class CacheState {

    private static final Map<String, Boolean> boolCache = Maps.newConcurrentHashMap();
    private static final Map<String, Long> timeCache = Maps.newConcurrentHashMap();

    private static final Map<String, Boolean> boolStore = Maps.newConcurrentHashMap();
    private static final Map<String, Long> timeStore = Maps.newConcurrentHashMap();


    public static Boolean getBoolCache(String key) {
        return boolCache.get(key);
    }

    public static void putTimestamp(String key, long timestamp) {
        timeCache.put(key, timestamp);
    }

}
