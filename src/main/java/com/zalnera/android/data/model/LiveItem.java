/*
 * Represents one live broadcast. Its start and end times arrive as text and are parsed to Date on
 * first access. Items sort first by status: live (直播中) comes before booked (预订), which comes
 * before ended (已结束), and any other status comes after these. Items with the same status sort by
 * start date, with missing dates last. Status is not derived here; LiveSchedule sets it before
 * sorting. Several setters return this, so calls can be chained.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 直播项
 *
 */
public class LiveItem implements Serializable, Comparable {
    private String startTimeText;
    private String endTimeText;
    private String id;
    private String name;
    private String channelId;
    private String imageUrl;
    private String status;
    private String description;
    private Date endDate;
    private Date startDate;

    public int compareLive(LiveItem live) {
        // The receiver's status must be non-null, because equals is called on it. Status decides
        // the order only when the two differ. Example: this item is 预订 and the other is 已结束;
        // neither is 直播中, so the 预订 check returns -1 and this item sorts first.
        if (!getStatus().equals(live.getStatus())) {
            if ("直播中".equals(getStatus())) {
                return -1;
            }
            if ("直播中".equals(live.getStatus())) {
                return 1;
            }

            if ("预订".equals(getStatus())) {
                return -1;
            }
            if ("预订".equals(live.getStatus())) {
                return 1;
            }

            if ("已结束".equals(getStatus())) {
                return -1;
            }
            if ("已结束".equals(live.getStatus())) {
                return 1;
            }
        }

        Date date0 = getStartDate();
        Date date1 = live.getStartDate();

        // A missing date sorts after any present date. Items that both lack a date compare as
        // equal, and Collections.sort is stable, so such items keep their relative order.
        if (date0 == null || date1 == null) {
            return date0 == null ? (date1 == null ? 0 : 1) : -1;
        }
        return date0.compareTo(date1);
    }

    public Date getStartDate() {
        // Only a non-null result is cached, so a start time that parses to null is parsed again on
        // each call.
        if (startDate == null) {
            startDate = ParseUtil.parseDate(startTimeText, "yyyy-MM-dd HH:mm:ss");
        }
        return startDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LiveItem setName(String name) {
        this.name = name;
        return this;
    }

    public Date getEndDate() {
        if (endDate == null) {
            endDate = ParseUtil.parseDate(endTimeText, "yyyy-MM-dd HH:mm:ss");
        }
        return endDate;
    }

    public LiveItem setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int compareTo(Object another) {
        return compareLive((LiveItem) another);
    }

    public LiveItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public LiveItem setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
        return this;
    }

    public LiveItem setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return String.format("CSMLiveList.Live(%s, %s, %s, %s, %s)", id, name, channelId,
                startTimeText, endTimeText);
    }
}
