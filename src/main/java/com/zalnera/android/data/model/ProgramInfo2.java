package com.zalnera.android.data.model;

/**
 * 节目信息
 *
 */
public class ProgramInfo2 {

    public String programId;
    public String title;
    public String description;
    public String type;           // 内容类型
    /**
     * Supplies the free (type "1") and VIP (type "2") durations to PlayInfo2.
     */
    public PeriodInfoList limits;
    public StreamSet streamInfo;  // "3"
    public PriceInfo priceInfo;   // "4"
    public int episodeCount; //剧集数
    public String year;
    public long duration = 0;
    public String tag;

    // the player reads these names; CloudRequest fills them with the channel values above
    public String id;
    public String programName;
    public String channelId;
    public String slogan;
    public String remark;
    public String videoType;
    public StreamSet typeThreeInfo;
    public PriceInfo typeFourInfo;
}
