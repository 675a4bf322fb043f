/*
 * Keeps a list of live items. getLives recomputes each item's status against the current time and
 * sorts the list in place before returning it. Callers therefore receive the internal list itself,
 * in its new order, not a copy.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 直播的列表
 */
public class LiveSchedule implements Serializable {
    public static final String TAG = LiveSchedule.class.getSimpleName();

    private ArrayList<LiveItem> lives = new ArrayList<LiveItem>();

    /**
     * An item whose start is after now is booked, an item whose end is before now has ended, and
     * any other item is live. If either date is missing, the status is uncertain (不确定). Example:
     * start 10:00, end 11:00, now 10:30 gives 直播中.
     */
    private void updateStatuses(ArrayList<LiveItem> lives) {
        Date now = new Date();
        for (LiveItem live : lives) {
            Date startDate = live.getStartDate();
            Date endDate = live.getEndDate();
            if (startDate == null || endDate == null) {
                live.setStatus("不确定");
            } else {
                if (startDate.compareTo(now) > 0) {
                    live.setStatus("预订");
                } else if (endDate.compareTo(now) < 0) {
                    live.setStatus("已结束");
                } else {
                    live.setStatus("直播中");
                }
            }


        }
    }

    /**
     * 直播列表
     */
    public ArrayList<LiveItem> getLives() {
        if (lives != null && !lives.isEmpty()) {
            updateStatuses(lives);
            Collections.sort(lives);
        }
        return lives;
    }

    /**
     * 添加直播列表的一个直播项
     */
    public void addLive(LiveItem item) {
        lives.add(item);
    }

    @Override
    public String toString() {
        // Returns null only when the list is null; an empty list gives "".
        String s = null;
        if (lives != null) {
            s = "";
            for (LiveItem item : lives) {
                s = s + item.toString();
            }
        }
        return s;
    }
}
