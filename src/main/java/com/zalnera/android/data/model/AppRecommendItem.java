/*
 * Describes one recommended app entry as a serializable record of listing, download and display
 * data. String fields start empty, except index and id, which start as "0". downloadCount and mark
 * start at 0, and sortIndex starts at -1. Getters and setters are plain assignments with no
 * validation. navName, navId and detailPics are public fields. toString joins every field except
 * sortIndex and remark into one bracketed line.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 必备应用的数据结构
 */
public class AppRecommendItem implements Serializable {

    /**
     * 列表中的排序位置
     */
    private String index = "0";
    /**
     * 应用ID
     */
    private String id = "0";
    /**
     * 必备应用在应用市场中的广告位
     */
    private String slotName = "";

    /**
     * 应用名称
     */
    private String name = "";
    /**
     * 应用包名
     */
    private String packageName = "";
    /**
     * 应用图标
     */
    private String icon = "";
    /**
     * 推荐图片
     */
    private String recomPic = "";

    /**
     * 下载地址
     */
    private String download = "";
    /**
     * 应用介绍
     */
    private String intro = "";
    /**
     * 应用详情
     */
    private String content = "";
    /**
     * Starts at -1 and has no accessor in this class, so it can only be set by other means such as
     * deserialization.
     */
    private int sortIndex = -1;
    /**
     * Returned by getRemark, but left out of toString.
     */
    private String remark = "";

    /**
     * 应用点击后的类型
     */
    private String clickType = "";

    /**
     * Activity名
     */
    private String activityName = "";
    /**
     * APK大小
     */
    private String apkSize = "";
    /**
     * 用户下载数
     */
    private int downloadCount = 0;
    /**
     * 应用评分
     */
    private int mark = 0;
    /**
     * 版本号
     */
    private String apkVersion = "";

    /**
     * 分区名称
     */
    public String navName = "";

    /**
     * 分区id
     */
    public String navId = "";

    /**
     * 详情页配图
     */
    public ArrayList<String> detailPics;

    public String getApkSize() {
        return apkSize;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getMark() {
        return mark;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * Returns "0" until setId is called; the id is kept as text and never parsed to a number here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRecomPic() {
        return recomPic;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownload() {
        return download;
    }

    public void setRecomPic(String recomPic) {
        this.recomPic = recomPic;
    }

    public String getIntro() {
        return intro;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getContent() {
        return content;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The index is stored as a string, and this class declares no getter for it, so it is read
     * back only through toString.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // detailPics is added through string concatenation. A null list therefore prints as
        // "null", and a filled list prints in ArrayList form, such as [a, b].
        return "AppMustRecommandItem [index=" + index + ", id=" + id + ", slotName=" + slotName + ", name=" + name + ", packageName=" + packageName + ", icon=" + icon + ", recomPic=" + recomPic + ", download=" + download + ", intro=" + intro + ", content=" + content + ", clickType=" + clickType
                + ", activityName=" + activityName + ", apkSize=" + apkSize + ", downloadCount=" + downloadCount + ", mark=" + mark + ", apkVersion=" + apkVersion + ", navName=" + navName + ", navID=" + navId + ", detailPics=" + detailPics + "]";
    }
}
