/*
 * Flat holder for one page module: layout and link fields, ratios and paging counters, several
 * child lists and an optional ad. Different feeds fill different lists (items, dlist, list,
 * dataList, banners, styles), and nothing here merges them.
 */
package com.zalnera.android.data.model.page;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面模块（CMS 页面 JSON 的 head/modules/overlap 元素），templateId 决定展示模板
 */
public class ChannelModule extends BaseResult {
    public String id;
    public String tid;
    public String templateId;
    public String moduleId;
    public String type;
    public String tag;
    public String title;
    public String subtitle;
    public String subTitle;
    public String name;
    public String target;
    public String link;
    public String url;
    public String icon;
    public String iconUrl;
    public String backgroundUrl;
    public String source;
    public String address;
    public String showCount;
    public String showSlogan;
    public String adId;
    public String director;
    public String extra;
    public String eventId;
    public String eventName;
    public String bannerText;
    public String moreTitle;
    public String moreLink;
    public String moreUrl;
    public String exchangeTitle;
    public String exchangeText;
    public String maxCountText;
    public float scale;
    public float aspectRatio;
    public float imageRatio;
    public int currentPage;
    public int pageIndex;

    /**
     * Wildcard element types let any BaseResult subtype list be assigned, but nothing can be added
     * through these references except null.
     */
    public List<? extends BaseResult> items;
    public ArrayList<? extends BaseResult> dlist;
    public ArrayList<? extends BaseResult> list;
    public ArrayList<? extends BaseResult> dataList;
    public ArrayList<? extends BaseResult> banners;
    public ArrayList<? extends BaseResult> styles;
    /**
     * Covers have no bound on their element type, so a reader must cast each element.
     */
    public ArrayList<?> covers;

    /**
     * Both ad fields stay null for modules without an ad; nativeAd is untyped and must be cast by
     * whoever reads it.
     */
    public AdInfo adInfo;
    public Object nativeAd;

    @Override
    public String toString() {
        // Prints only id, tid and title, so the child lists and ad do not appear in logs.
        return "ChannelModule [id=" + id + ", tid=" + tid + ", title=" + title + "]";
    }
}
