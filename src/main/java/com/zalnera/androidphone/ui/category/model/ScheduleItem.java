/*
 * One row of the schedule list: type 0 rows show title as a header, and type 1 rows show episode.
 */
package com.zalnera.androidphone.ui.category.model;

import com.zalnera.android.data.model.page.ChannelItem;

public class ScheduleItem {
    public ChannelItem episode;
    public int rank;
    public String title;
    public int type;
}
