/*
 * Titled, sortable group of videos with icon and description; the video list starts empty.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoGroup implements Serializable {
    public int groupId;
    public String title;
    public String subtitle;
    public int groupSortOrder;
    public String iconUrl;
    public String description;
    /** 站点状态，同 description（详情接口 site 的 mode） */
    public String status;

    public ArrayList<Video> videos = new ArrayList<Video>();
}
