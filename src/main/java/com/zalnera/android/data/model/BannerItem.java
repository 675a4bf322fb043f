/*
 * Plain data for one banner or match recommendation, filled field by field. It carries display
 * text, start and end times, corner mark, link target and, for versus entries, both sides' names,
 * scores and icons.
 */
package com.zalnera.android.data.model;

/**
 * 焦点图/赛事推荐项（CMS 模块 dlist 元素）
 */
public class BannerItem extends BaseResult {
    public String title;
    public String subtitle;
    public String subTitle;
    public String startTime;
    public String endTime;
    public String cornerMark;
    public String recomType;
    public String target;
    public String link;
    public String linkType;
    public boolean isVersus;
    public String hostName;
    public String hostScore;
    public String hostIcon;
    public String guestName;
    public String guestScore;
    public String guestIcon;
    public String homeTeam;
    public String guestTeam;
    public boolean isMatch;
    public String channelId;
    public boolean valid;

    /**
     * Prints only title and link, so two items with the same pair look identical in logs.
     */
    @Override
    public String toString() {
        return "BannerItem [title=" + title + ", link=" + link + "]";
    }
}
