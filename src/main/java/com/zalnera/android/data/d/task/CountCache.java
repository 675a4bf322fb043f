/*
 * Keeps one static map of counts by string key; getCounts returns that same shared map, so every
 * caller sees every change.
 */
package com.zalnera.android.data.d.task;

import java.util.HashMap;
import java.util.Map;

public class CountCache {
    private static Map<String, Integer> counts = new HashMap<String, Integer>();

    public static Map<String, Integer> getCounts() {
        return counts;
    }
}
