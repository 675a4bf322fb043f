/*
 * Mutable public-field record for one recommended title. It is Serializable with a fixed
 * serialVersionUID, and its string fields start initialised, so they are non-null until assigned.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import java.io.Serializable;

/**
 * 推荐的一部影片，由 RecommendFetchTask 从推荐接口的返回填写；catalogs 和 actors 是逗号分隔的名字。
 */
public class RecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String title = "";
    public int vt;
    public String updateTo = "";
    public String coverPic = "";
    public String videoPic = "";
    public int duration;
    public String score = "";
    public int catalogId;
    public String catalogs = "";
    public String actors = "";
}
