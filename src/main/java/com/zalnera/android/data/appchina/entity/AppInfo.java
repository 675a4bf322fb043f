/*
 * Carries one app's metadata from the market endpoint and converts it into the app's own model
 * types. fromJson fills the summary fields used in list and search results. AppDetailApi fills the
 * full set through setters. toSummaryItem and toDetailItem then map either form onto AppDetail and
 * AppRecommendItem, with ids prefixed by source.
 */
package com.zalnera.android.data.appchina.entity;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements Serializable {

    /**
     * Read with getLong from both payload kinds. The converted items carry it as a string with the
     * appchina. prefix.
     */
    private long id;
    private String name;
    private int downloadMin;
    private int downloadMax;
    /**
     * Kept as the raw server string; no date parsing happens here.
     */
    private String lastUpdate;
    private String shortDesc;
    /**
     * toDetailItem treats this as a byte count and divides it by 1024 twice to get megabytes.
     */
    private long size;
    private double rating;
    private int ratingCount;
    private int versionCode;
    private String versionName;
    private int sdkVersion;
    private String packageName;
    private String iconUrl;
    private String apkUrl;
    private int categoryId;
    private String description;
    private int snapshotSize;
    /**
     * Set only by the detail parser; items built by fromJson leave it null.
     */
    private ArrayList<String> snapshotUrls;
    private int minSdkVersion;


    /**
     * 根据部分字段获取构建AppInfo。
     * <p/>
     * 在搜索结果，榜单结果的列表中，返回值中的list项，就是由这些字段组成。
     *
     * @param jsonObject 必要字段为 id, name, downloadMin, downloadMax, lastUpdate, shorDesc, size, rating, ratingCount, versionName, sdkVersion, packageName, iconUrl, apkUrl
     */
    public static AppInfo fromJson(JSONObject jsonObject) throws JSONException {
        // Reads only these fourteen keys, and all are required. getX throws JSONException for a
        // missing key, which the list parsers turn into a null page. versionCode, categoryId,
        // description, snapshot fields and minSdkVersion keep their defaults.
        AppInfo appInfo = new AppInfo();

        appInfo.setId(jsonObject.getLong("id"));
        appInfo.setName(jsonObject.getString("name"));
        appInfo.setDownloadMin(jsonObject.getInt("downloadMin"));
        appInfo.setDownloadMax(jsonObject.getInt("downloadMax"));
        appInfo.setLastUpdate(jsonObject.getString("lastUpdate"));
        // Read from the key shorDesc exactly as spelled; changing this string changes which server
        // key fills shortDesc.
        appInfo.setShortDesc(jsonObject.getString("shorDesc"));
        appInfo.setSize(jsonObject.getLong("size"));
        appInfo.setRating(jsonObject.getDouble("rating"));
        appInfo.setRatingCount(jsonObject.getInt("ratingCount"));
        appInfo.setVersionName(jsonObject.getString("versionName"));
        appInfo.setSdkVersion(jsonObject.getInt("sdkVersion"));
        appInfo.setPackageName(jsonObject.getString("packageName"));
        appInfo.setIconUrl(jsonObject.getString("iconUrl"));
        appInfo.setApkUrl(jsonObject.getString("apkUrl"));

        return appInfo;
    }

    public long getId() {
        return id;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnapshotUrls(ArrayList<String> snapshotUrls) {
        this.snapshotUrls = snapshotUrls;
    }

    public String getName() {
        return name;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public long getSize() {
        return size;
    }

    public void setDownloadMin(int downloadMin) {
        this.downloadMin = downloadMin;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadMax(int downloadMax) {
        this.downloadMax = downloadMax;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setSnapshotSize(int snapshotSize) {
        this.snapshotSize = snapshotSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setMinSdkVersion(int minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getSnapshotUrls() {
        return snapshotUrls;
    }

    public AppDetail toSummaryItem() {
        // The id becomes appchina. followed by the numeric id, so 42 gives appchina.42. code is
        // fixed to app.
        AppDetail item = new AppDetail();
        item.setAppId("appchina." + getId());
        item.setAppName(getName());
        item.setDescription(getIconUrl());
        item.setDownloadUrl(getApkUrl());
        item.code = "app";
        return item;
    }

    public AppRecommendItem toDetailItem() {
        AppRecommendItem item = new AppRecommendItem();
        // Uses the same prefix as toSummaryItem, so both converted forms of one app share an id.
        item.setId("appchina." + getId());
        item.setName(getName());
        item.setPackageName(getPackageName());
        item.setIcon(getIconUrl());
        item.setDownload(getApkUrl());
        // Detail records set description and list items never do. A list item therefore falls back
        // to shortDesc, while a detail record shows the long text.
        if (getDescription() != null) {
            item.setContent(getDescription());
        } else {
            item.setContent(getShortDesc());
        }
        // Converts bytes to megabytes with two decimals. 5242880 / 1024 / 1024 = 5.0 gives 5.00,
        // and 1536000 gives 1.46. The cast to double keeps the fraction, where integer division
        // would give 1.
        item.setApkSize(String.format("%.2f", ((double) getSize() / 1024 / 1024)));
        item.setApkVersion(getVersionName());
        // The same list object is assigned, so changes made through either object show in both.
        item.detailPics = getSnapshotUrls();
        return item;
    }

    @Override
    public String toString() {
        // Only the name is returned.
        return getName();
    }
}
