/*
 * Category section with counts, sort order, version and its video groups.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSection implements Serializable {
    public int categoryId;
    public String name;
    public int total;
    public int sortOrder;
    public long updateTime;
    public int version;

    public ArrayList<VideoGroup> groups = new ArrayList<VideoGroup>();

    /**
     * Returns the first non-null group whose id matches, as that group's own list rather than a
     * copy; null when none matches.
     */
    public ArrayList<Video> getVideosByGroupId(int groupId) {
        for (VideoGroup group : this.groups) {
            if (group != null && group.groupId == groupId) {
                return group.videos;
            }
        }
        return null;
    }
}
