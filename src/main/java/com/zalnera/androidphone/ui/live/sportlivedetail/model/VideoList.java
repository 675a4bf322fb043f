/*
 * A block holding VideoItem entries; MatchSchedule.parse fills only videos.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.List;

public class VideoList extends SportBlock {
    public List<VideoItem> videos;
    public VideoItem featuredVideo;
}
