/*
 * Schedule program with an id, name, start and end text, image, description, tag, rank, kind and a
 * status string. Start and end dates are parsed lazily from the text forms with pattern yyyy-MM-dd
 * HH:mm through ParseUtil, then cached. compareTo delegates to compareSchedule, which orders first
 * by status and then by start date. As a result, Collections.sort in ScheduleList groups programs
 * by status and then by time, once their statuses are set.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.PlainModel;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.Date;

public class Program extends PlainModel implements Serializable, Comparable {
    private String programId;
    private String name;
    private String startText;
    private String endText;
    private String imageUrl;
    private String desc;
    private String tag;
    private long rank;
    private String kind;

    private Date startDate;
    private Date endDate;
    private String status;

    /**
     * When the statuses differ, the first literal checked ranks ahead of the second, which ranks
     * ahead of the third. A pair that matches none of them leaves result at 0. This program's
     * status must be non-null, since equals is called on it.
     */
    public int compareSchedule(Program p) {
        String s1 = this.getStatus();
        String s2 = p.getStatus();
        int result = 0;
        if(!s1.equals(s2)) {
            // 直播中 > 预订 > 已结束
            if("\u76f4\u64ad\u4e2d".equals(s1)) {
                result = -1;
            } else if("\u76f4\u64ad\u4e2d".equals(s2)) {
                result = 1;
            } else if("\u9884\u8ba2".equals(s1)) {
                result = -1;
            } else if("\u9884\u8ba2".equals(s2)) {
                result = 1;
            } else if("\u5df2\u7ed3\u675f".equals(s1)) {
                result = -1;
            } else if("\u5df2\u7ed3\u675f".equals(s2)) {
                result = 1;
            }
        }
        // Falls back to start time when the statuses tie or neither ranks; if either date is null
        // the pair compares equal. Example: same status with starts at 09:00 and 10:00 gives a
        // negative result, so the 09:00 program sorts first.
        if(result == 0) {
            // 状态相同或无法区分时比较开始时间
            Date d1 = getStartDate();
            Date d2 = p.getStartDate();
            if(d1 != null && d2 != null) {
                result = d1.compareTo(d2);
            }
        }
        return result;
    }

    public long getRank() {
        return rank;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getKind() {
        return kind;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 重载给Collections.sort方法排序使用
     */
    @Override
    public int compareTo(Object o) {
        // Casts without a type check, so comparing against anything other than a Program throws
        // ClassCastException.
        Program i = (Program) o;
        return compareSchedule(i);
    }

    public String getDesc() {
        return desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns this, so the id, name, start text and end text can be set in one chain.
     */
    public Program setProgramId(String programId) {
        this.programId = programId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Program setName(String name) {
        this.name = name;
        return this;
    }

    public String getProgramId() {
        return programId;
    }

    public Program setStartText(String startText) {
        this.startText = startText;
        return this;
    }

    public String getName() {
        return name;
    }

    public Program setEndText(String endText) {
        this.endText = endText;
        return this;
    }

    public String getStartText() {
        return startText;
    }

    public String getEndText() {
        return endText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parses only while the cache is null. A later setStartText therefore does not change a date
     * that was already parsed, while a null parse result is tried again on the next call.
     */
    public Date getStartDate() {
        if (startDate == null) {
            startDate = ParseUtil.parseDate(startText, "yyyy-MM-dd HH:mm");
        }
        return startDate;
    }

    /**
     * Same lazy caching as getStartDate, applied to endText.
     */
    public Date getEndDate() {
        if (endDate == null) {
            endDate = ParseUtil.parseDate(endText, "yyyy-MM-dd HH:mm");
        }
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    @Override
	public String toString() {
		return "((id, " + getProgramId() + "), " + "(start: " + getStartText() + "))";
	}
}
