/*
 * Builds the mapRefInfo lookup once from the given data object. getMap delegates to getRefs, so
 * both return the same map, which may be null.
 */
package com.zalnera.android.data.d.d.feed.model;

import java.util.Map;

import org.json.JSONObject;

public class RefInfos {

    private Map<String, RefInfo> refs;

    public RefInfos(JSONObject json) {
        refs = RefInfo.parseRefInfos(json);
    }

    public Map<String, RefInfo> getRefs() {
        return refs;
    }

    public Map<String, RefInfo> getMap() {
        return getRefs();
    }
}
