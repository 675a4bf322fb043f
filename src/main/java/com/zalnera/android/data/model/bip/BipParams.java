/*
 * Collects optional analytics fields for one event and turns them into a compact record of short
 * key:value pairs joined by commas and ended by a semicolon. Null strings and negative counters
 * are skipped, so only the fields a caller filled appear. They appear in a fixed order set by
 * toQueryString, not in field order. Elapsed times are measured against the clock at the moment
 * the record is built.
 */
package com.zalnera.android.data.model.bip;

import java.io.Serializable;
import java.net.URLEncoder;

/**
 * BIP 数据结构
 */
public class BipParams implements Serializable {
    public String page;
    public String event;
    public String type;
    public String provider;
    public String action;
    public String operation;
    public String category;
    public String pageName;
    public String channelName;
    public String pageGroupName;
    public String description;
    public String contentId;
    public String adId;
    public String visitId;
    public String keyword;
    public String episode;
    /**
     * Each int counter starts at -1, meaning unset; toQueryString writes it only when it is zero
     * or more, so a 0 is still reported.
     */
    public int loadLocalCount = -1;
    public int loadNetworkCount = -1;
    public int bufferRate = -1;
    public int bufferTime = -1;
    public String socialNetwork;
    public String drag;
    public int loadCacheLevel = -1;
    public String location;
    public int watchCount = -1;

    /**
     * Appends fields in a fixed order, encoding only page, type and provider with URLEncoder and
     * writing the rest as given. Example: with timestamp set 250 ms earlier, page "a b", event
     * "click" and nothing else set, the result is "t:250,p:a+b,e:click;".
     */
    public StringBuffer toQueryString(long intervalTimestamp, long timestamp) {
        StringBuffer sb = new StringBuffer();
        if (timestamp > 0) {
            // Elapsed milliseconds since timestamp, so the value depends on when this method runs;
            // a zero or negative timestamp leaves the entry out.
            sb.append("t:").append(System.currentTimeMillis() - timestamp);
        }
        if (intervalTimestamp > 0) {
            sb.append(",i:").append(System.currentTimeMillis() - intervalTimestamp);
        }
        if (page != null) {
            String p = "";
            try {
                // If encoding fails, the empty default is kept and the p key is still written with
                // no value.
                p = URLEncoder.encode(page, "utf-8");
            } catch (Exception e) {
                // ignore
            }
            sb.append(",p:").append(p);
        }
        if (event != null) {
            sb.append(",e:").append(event);
        }
        if (type != null) {
            String tp = "";
            try {
                tp = URLEncoder.encode(type, "utf-8");
            } catch (Exception e) {
                // ignore
            }
            sb.append(",tp:").append(tp);
        }
        if (provider != null) {
            String pr = "";
            try {
                pr = URLEncoder.encode(provider, "utf-8");
            } catch (Exception e) {
                // ignore
            }
            sb.append(",pr:").append(pr);
        }
        if (location != null) {
            sb.append(",loc:").append(location);
        }
        if (action != null) {
            sb.append(",a:").append(action);
        }
        // drag is written only when action is exactly "drg"; with any other action it is dropped
        // even if set.
        if (drag != null && "drg".equals(action)) {
            sb.append(",dr:").append(drag);
        }
        if (operation != null) {
            sb.append(",op:").append(operation);
        }
        if (category != null) {
            sb.append(",ct:").append(category);
        }
        if (pageName != null) {
            sb.append(",pn:").append(pageName);
        }
        if (channelName != null) {
            sb.append(",cn:").append(channelName);
        }
        if (pageGroupName != null) {
            sb.append(",pgn:").append(pageGroupName);
        }
        if (description != null) {
            sb.append(",desc:").append(description);
        }
        if (contentId != null) {
            sb.append(",cid:").append(contentId);
        }
        if (visitId != null) {
            sb.append(",vvid:").append(visitId);
        }
        if (adId != null) {
            sb.append(",adid:").append(adId);
        }
        if (keyword != null) {
            sb.append(",k:").append(keyword);
        }
        if (episode != null) {
            sb.append(",epsd:").append(episode);
        }
        if (loadLocalCount >= 0) {
            sb.append(",llc:").append("" + loadLocalCount);
        }
        if (loadNetworkCount >= 0) {
            sb.append(",lln:").append("" + loadNetworkCount);
        }
        if (loadCacheLevel >= 0) {
            sb.append(",lcl:").append("" + loadCacheLevel);
        }
        if (watchCount >= 0) {
            sb.append(",wsc:").append("" + watchCount);
        }
        if (bufferRate >= 0) {
            sb.append(",btrf:").append("" + bufferRate);
        }
        if (bufferTime >= 0) {
            sb.append(",btrt:").append("" + bufferTime);
        }
        if (socialNetwork != null) {
            sb.append(",sns:").append(socialNetwork);
        }
        // The terminator is always added, so a record with nothing set comes out as just ";".
        sb.append(";");
        return sb;
    }
}
