/*
 * Flat holder for one item of a page module, with a field for each key the parsed JSON may carry.
 * Many fields overlap: there are several title, image, link, mark and color variants. The class
 * has no logic to choose between them, so a reader uses whichever one the feed filled.
 */
package com.zalnera.android.data.model.page;

/**
 * 模块里的一项（CMS 页面 JSON 的 dlist 元素）
 */
public class ChannelItem extends StatusCode {
    public String id;
    public String pTitle;
    public String title;
    public String subtitle;
    public String subTitle;
    public String name;
    public String description;
    public String overlap;
    public String img;
    public String imgUrl;
    public String icon;
    public String iconed;
    public String iconUrl;
    public String imageUrl;
    public String pressedImageUrl;
    public String coverUrl;
    public String target;
    public String link;
    public String url;
    public String linkUrl;
    public String downloadUrl;
    public String cornerIcon;
    public String cornerIconText;
    public String cornerIconTextColor;
    public String cornerIconBgColor;
    public String source;
    public String address;
    /**
     * The four times are longs, unlike the strings around them. An item whose times were never
     * filled keeps 0.
     */
    public long preOnline;
    public long offline;
    public long startTime;
    public long endTime;
    public String views;
    public String overlapLeft;
    public String overlapRight;
    public String coverLeft;
    public String coverRight;
    public String headSkin;
    public String filterSkin;
    public String fixed;
    public String week;
    public String date;
    public String type;
    public String subType;
    public String kind;
    public String jumpKind;
    public String key;
    public String keyword;
    public String keywords;
    public String tag;
    public String tagTextColor;
    public String tagBgColor;
    public String mark;
    public String markText;
    public String markTextColor;
    public String markBackgroundColor;
    public String markBgColor;
    public String pv;
    public String pvText;
    public String director;
    public String appId;
    public String extra;
    public String extraText;
    public String adText;
    public String nativeFlag;
    public String episodeInfo;
    /**
     * Flags left unassigned keep Java's default of false, so a missing key reads as off.
     */
    public boolean isAd;
    public boolean hasBadge;
    public boolean showRedDot;
    public boolean interactive;
    public boolean state;

    @Override
    public String toString() {
        // Prints only id, title and link, so items that differ only in images or marks look the
        // same in logs.
        return "ChannelItem [id=" + id + ", title=" + title + ", link=" + link + "]";
    }
}
