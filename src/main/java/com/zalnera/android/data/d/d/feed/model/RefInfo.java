/*
 * Turns one reference-info JSON object into flat string fields, and builds a map of such objects
 * keyed by the names inside mapRefInfo. Category entries from cataLittles are parsed by
 * CatalogParser and joined into one comma-separated string. The last five getters return the same
 * fields as earlier getters, under other names.
 */
package com.zalnera.android.data.d.d.feed.model;

import com.zalnera.android.data.social.catalog.CatalogParser;
import com.zalnera.android.util.Aggregates;
import com.zalnera.android.util.Maps;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefInfo {

    private String picUrl;
    private String coverUrl;
    private String name;
    private String categories;
    private String bigCatalog;
    private String videoType;
    private String refName;
    private String areas;
    private String actors;
    private String years;
    private String type;

    /**
     * A missing key yields an empty string from optString rather than null, so a parsed RefInfo
     * holds no null fields except possibly categories, whose value depends on the join.
     */
    public static RefInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        RefInfo info = new RefInfo();
        info.picUrl = json.optString("picUrl");
        info.coverUrl = json.optString("coverUrl");
        info.name = json.optString("name");
        info.categories = joinCatalogs(json);
        info.bigCatalog = json.optString("cataBig");
        info.videoType = json.optString("vt");
        info.refName = json.optString("refName");
        info.areas = json.optString("areas");
        info.actors = json.optString("actors");
        info.years = json.optString("years");
        info.type = json.optString("type");

        return info;
    }

    /**
     * data must be non-null. Returns null when mapRefInfo is absent, and skips any entry whose
     * value is not a JSON object, so {"a":{...},"b":5} yields a map holding only a.
     */
    public static Map<String, RefInfo> parseRefInfos(JSONObject data) {
        Map<String, RefInfo> refInfoMap = null;
        JSONObject json = data.optJSONObject("mapRefInfo");
        if (json != null) {
            Iterator<String> itr = json.keys();
            refInfoMap = Maps.newHashMap();
            while (itr.hasNext()) {
                String key = itr.next();
                JSONObject item = json.optJSONObject(key);
                if (item != null) {
                    refInfoMap.put(key, RefInfo.parse(item));
                }
            }
        }
        return refInfoMap;
    }

    /**
     * Passes the cataLittles array, or null when it is absent, to CatalogParser, then joins the
     * parsed entries with a comma between each.
     */
    private static String joinCatalogs(JSONObject json) {
        JSONArray cataLittles = json.optJSONArray("cataLittles");
        return Aggregates.join(CatalogParser.parse(cataLittles), ",");
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public String getCategories() {
        return categories;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getRefName() {
        return refName;
    }

    public String getAreas() {
        return areas;
    }

    public String getActors() {
        return actors;
    }

    public String getYears() {
        return years;
    }

    public String getType() {
        return type;
    }

    // the comment views read these names
    public String getTitle() {
        return name;
    }

    public String getYear() {
        return years;
    }

    public String getArea() {
        return areas;
    }

    public String getImageUrl() {
        return picUrl;
    }

    public String getSlotImageUrl() {
        return coverUrl;
    }
}
