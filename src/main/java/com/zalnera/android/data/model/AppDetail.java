/*
 * Holds one application's details as a serializable record. The text fields start as empty
 * strings, while download status and progress start at -1. Plain getters and setters read and
 * write these fields with no checks. The public fields label, code and extra are read and written
 * directly.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 应用的详细信息
 */
public class AppDetail implements Serializable {

    /**
     * 应用服务站ID
     */
    private String appId = "";
    /**
     * 应用服务站名称
     */
    private String appName = "";
    /**
     * 应用的图标
     */
    private String iconUrl = "";
    /**
     * 应用服务站描述
     */
    private String description = "";
    /**
     * 应用下载地址
     */
    private String downloadUrl = "";
    /**
     * 应用安装包版本号
     */
    private String version = "";
    /**
     * 应用安装包包名
     */
    private String packageName = "";
    /**
     * 应用安装包大小
     */
    private String size = "";
    /**
     * 应用开发者名称
     */
    private String developer = "";
    /**
     * 应用的分类
     */
    private String category = "";
    /**
     * 应用的更新日期
     */
    private String updateDate = "";
    /**
     * 应用的版本简介
     */
    private String summary = "";
    /**
     * 应用下载的状态
     */
    private int downloadStatus = -1;

    /**
     * 应用下载的进度
     */
    private int downloadProgress = -1;

    /**
     * 当前label
     */
    public String label;

    public String code;

    private String title;

    private String subtitle;

    public String extra;

    /**
     * title has no initializer and no setter in this class, so this returns null unless the field
     * is filled by other means.
     */
    public String getTitle() {
        return title;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns "" until setAppId is called; a null passed to the setter is stored and returned as
     * is.
     */
    public String getAppId() {
        return appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppName() {
        return appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Reads -1 until setDownloadProgress is called, so -1 can be told apart from a real 0 percent.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }
}
