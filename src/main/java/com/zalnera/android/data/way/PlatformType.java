/*
 * Plain public-field record of one user's viewing statistics, with times as longs and counts as
 * ints, keyed by username; it holds no logic, and every field starts at zero or null.
 */
package com.zalnera.android.data.way;

/**
 * 一个用户的观看行为统计（上报 way 接口）：各时段观看时长、次数等
 */
public class PlatformType {
    public String username;
    public long mtime;
    public long dtime;
    public long ctime;
    public long stime;
    public long matime;
    public long datime;
    public long catime;
    public long satime;
    public int mvv;
    public int dvv;
    public int cvv;
    public int svv;
    public int nightVv;
    public int holidayVv;
    public int shareNum;
    public int feedbackNum;
    public long maxLiveTime;
    public int liveBackNum;
    public int seekNum;
}
