/*
 * Describes one vote or ballot option, plus the nested option map and author fields it carries
 * when it is a vote itself. Most fields are plain public data. parseMap fills only a subset of
 * them from JSON: title, subtitle, category, status, sortIndex, times, enabled, voteState,
 * authorId and nested options. The other fields keep their Java defaults unless a caller sets
 * them.
 */
package com.zalnera.android.data.d.d.feed.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论/投票附带的选项（Builder 填写）
 */
public class BallotOption implements Serializable {
    public int sortIndex;
    public long startTime;
    public long endTime;
    public String title;
    public String subtitle;
    public List<CatalogItem> tags;
    public Map<String, String> extraParams;
    public Map<String, Integer> voteUpCounts;
    public boolean enabled;
    public boolean hidden;
    public boolean recommended;
    public boolean free;
    public boolean selected;
    public int pageSize;
    public int offset;
    public int limit;
    public int level;
    public int status;
    public long sinceId;
    public String category;
    public String region;
    public String source;
    public String sort;
    public String keyword;
    public String language;
    public String year;
    public String area;
    public String genre;
    // 作为一条投票时：投过为 1，选项按 id，作者
    public int voteState;
    public Map<String, BallotOption> options;
    public String authorId;
    public String authorName;
    public String authorFace;

    /**
     * 选项类型（status 字段）
     */
    public int getOptionType() {
        // The option type is stored in status, so this and status always return the same value.
        return status;
    }

    public int getVoteState() {
        return voteState;
    }

    public Map<String, BallotOption> getOptions() {
        return options;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    /**
     * 每个键对应一个选项对象：{"key":{"title":..,"status":..,...}}
     */
    public static Map<String, BallotOption> parseMap(JSONObject json) {
        // The result is never null; a null or empty JSON object gives an empty map.
        Map<String, BallotOption> map = new HashMap<String, BallotOption>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject item = json.optJSONObject(key);
            // A key whose value is not a JSON object is skipped, so {"a":{"title":"X"},"b":5}
            // yields only key a.
            if (item == null) {
                continue;
            }
            BallotOption option = new BallotOption();
            option.title = item.optString("title");
            option.subtitle = item.optString("subtitle");
            option.category = item.optString("category");
            option.status = item.optInt("status");
            option.sortIndex = item.optInt("sortIndex");
            option.startTime = item.optLong("startTime");
            option.endTime = item.optLong("endTime");
            // A missing enabled flag counts as true, unlike the other flags, which stay false.
            option.enabled = item.optBoolean("enabled", true);
            option.voteState = item.optInt("voteState");
            option.authorId = item.optString("authorId");
            // Recurses into the nested options object; when it is missing, parseMap(null) returns
            // an empty map, so options is never null after parsing.
            option.options = parseMap(item.optJSONObject("options"));
            map.put(key, option);
        }
        return map;
    }
}
