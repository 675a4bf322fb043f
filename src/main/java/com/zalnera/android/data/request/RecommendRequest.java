/*
 * Fetches recommendation results as JSON and converts them into a SubjectInfo that holds a list of
 * VideoItem objects. fetchRecommend builds the URL with buildUrl, performs the GET and maps the
 * top-level fields, then parseItems handles each item and hands its nested arrays to the small
 * list parsers. Every parser returns an empty list for null or empty input and keeps the entries
 * read before the first JSONException. Fields are read with opt getters, so a missing key gives a
 * default instead of an error.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.RankedItem;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRequest {
    /**
     * The JSON keys land in differently named VideoItem setters, for example algorithm goes into
     * name and id into publish time, so readers of VideoItem must follow this mapping.
     */
    private List<VideoItem> parseItems(JSONArray items) {
        List<VideoItem> videoItems = new ArrayList<VideoItem>();
        if (items != null && items.length() >= 1) {
            try {
                for(int index = 0; index < items.length(); index++){
                    // getJSONObject throws for a non-object element, which ends the loop and drops
                    // that item and all later ones.
                    JSONObject item = items.getJSONObject(index);

                    VideoItem videoItem = new VideoItem();
                    videoItem.setName(item.optString("algorithm"));
                    videoItem.setPublishTime(item.optInt("id"));
                    // optDouble yields NaN when score is missing or not numeric.
                    videoItem.setScore(item.optDouble("score"));
                    videoItem.setPicUrl(item.optString("title"));
                    JSONObject extraData = item.optJSONObject("extraData");
                    // A missing extraData is replaced by an empty object, so the reads below fall
                    // back to their defaults instead of failing.
                    if (extraData == null) extraData = new JSONObject();
                    videoItem.setType(extraData.optInt("virtualStatus"));
                    videoItem.setPayType(extraData.optInt("vt"));
                    videoItem.setViewCount(extraData.optInt("years"));
                    // areas are stored as tags and tags as genres; both are read by identical
                    // string-list parsers.
                    videoItem.setTags(parseAreas(extraData.optJSONArray("areas")));
                    videoItem.setGenres(parseTags(extraData.optJSONArray("tags")));
                    // actors and directors each become a list of one-entry maps keyed by id, with
                    // the title as value.
                    videoItem.setActors(parseActors(extraData.optJSONArray("actors")));
                    videoItem.setDirectors(parseDirectors(extraData.optJSONArray("directors")));
                    videoItem.setCount(extraData.optInt("bkType"));
                    videoItem.setEpisodes(parseEpgCatas(extraData.optJSONArray("epgCatas")));
                    videoItem.setEpisodeCount(extraData.optInt("contentType"));
                    videoItem.setRank(extraData.optInt("isVip"));
                    videoItem.setLevel(extraData.optInt("isPay"));
                    videoItem.setCoverUrl(extraData.optString("coverPic"));
                    videoItem.setSubtitle(extraData.optString("videoPic"));
                    videoItem.setStatus(extraData.optInt("reasonId"));
                    videoItem.setDesc(extraData.optString("reasonTitle"));
                    videoItem.setDuration(extraData.optInt("duration"));
                    // This score is read as a string from extraData, separate from the numeric
                    // top-level score above.
                    videoItem.setScoreText(extraData.optString("score"));
                    videoItem.setUpdateStatus(extraData.optInt("videoStatus"));
                    videoItem.setLatestEpisode(extraData.optString("updateTo"));
                    // views is read as a long with an explicit 0 default, so a count above the int
                    // range still fits.
                    videoItem.setModifyTime(extraData.optLong("views", 0));
                    videoItems.add(videoItem);
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return videoItems;
    }

    /**
     * Copies each array element in order as a string.
     */
    private List<String> parseAreas(JSONArray areas) {
        List<String> areaList = new ArrayList<String>();
        if (areas != null && areas.length() >= 1) {
            try {
                for(int index = 0; index < areas.length(); index++){
                    areaList.add(areas.getString(index));
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return areaList;
    }

    /**
     * Same logic as parseAreas; the result is stored as the item's genres.
     */
    private List<String> parseTags(JSONArray tags) {
        List<String> tagList = new ArrayList<String>();
        if (tags != null && tags.length() >= 1) {
            try {
                for(int index = 0; index < tags.length(); index++){
                    tagList.add(tags.getString(index));
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return tagList;
    }

    /**
     * Each actor gets its own single-entry map, so duplicate ids stay as separate entries:
     * [{id:1,title:A},{id:1,title:B}] gives two maps.
     */
    private List<Map<String, String>> parseActors(JSONArray actors) {
        List<Map<String, String>> actorList = new ArrayList<Map<String, String>>();
        if (actors != null && actors.length() >= 1) {
            try {
                for(int index = 0; index < actors.length(); index++){
                    JSONObject actor = actors.getJSONObject(index);
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(actor.optString("id"), actor.optString("title"));
                    actorList.add(hashMap);
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return actorList;
    }

    /**
     * Same one-map-per-entry shape as parseActors, applied to directors.
     */
    private List<Map<String, String>> parseDirectors(JSONArray directors) {
        List<Map<String, String>> directorList = new ArrayList<Map<String, String>>();
        if (directors != null && directors.length() >= 1) {
            try {
                for(int index = 0; index < directors.length(); index++){
                    JSONObject director = directors.getJSONObject(index);
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(director.optString("id"), director.optString("title"));
                    directorList.add(hashMap);
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return directorList;
    }

    /**
     * Each epgCata becomes a RankedItem, with id as order, level as priority and title as name,
     * kept in array order.
     */
    private List<RankedItem> parseEpgCatas(JSONArray epgCatas) {
        List<RankedItem> epgCataList = new ArrayList<RankedItem>();
        if (epgCatas != null && epgCatas.length() >= 1) {
            try {
                for(int index = 0; index < epgCatas.length(); index++){
                    JSONObject epgCata = epgCatas.getJSONObject(index);
                    RankedItem rankedItem = new RankedItem();
                    rankedItem.setOrder(epgCata.optInt("id"));
                    rankedItem.setPriority(epgCata.optInt("level"));
                    rankedItem.setName(epgCata.optString("title"));
                    epgCataList.add(rankedItem);
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return epgCataList;
    }

    /**
     * The output of generateQuery is followed directly by the output of addBipParam with no
     * separator added here; trim strips surrounding whitespace.
     */
    public String buildUrl(Context context, Bundle params) {
        StringBuffer url = new StringBuffer("http://recommend.streaming.example/recommend");
        url.append("?");
        url.append(HttpUtils.generateQuery(params));
        url.append(DataCommon.addBipParam(context));
        return url.toString().trim();
    }

    public SubjectInfo fetchRecommend(Context context, Bundle params) {
        SubjectInfo subjectInfo = null;
        String jsonString = HttpUtils.httpGets(buildUrl(context, params), null).getData();
        // A null body returns a null SubjectInfo.
        if (jsonString != null) {
            try {
                JSONObject joModule = new JSONObject(jsonString);

                if (joModule != null) {
                    subjectInfo = new SubjectInfo();
                    // Top-level metadata is stored in SubjectInfo fields: requestUUID as id,
                    // errorCode as type, errorMessage as pic URL and host as description;
                    // itemsSize is stored as given, not taken from the parsed list.
                    subjectInfo.setId(joModule.optString("requestUUID"));
                    subjectInfo.setTitle(joModule.optString("responseTime"));
                    subjectInfo.setSortOrder(joModule.optInt("timeCost"));
                    subjectInfo.setType(joModule.optInt("errorCode"));
                    subjectInfo.setPicUrl(joModule.optString("errorMessage"));
                    subjectInfo.setDesc(joModule.optString("host"));
                    subjectInfo.setCount(joModule.optInt("itemsSize"));
                    subjectInfo.setItems(parseItems(joModule.optJSONArray("items")));
                }
            } catch (JSONException e) {
                LogUtils.error("" + e);
            }
        }
        return subjectInfo;
    }

}
