/*
 * Plain holder for a recommended app's name, description, download link and release channels.
 */
package com.zalnera.android.data.model;

/**
 * 推荐应用的安装包信息
 */
public class AppBundle {
    public String appName;
    public String description;
    public String downloadUrl;
    public String releaseChannels;
}
