/*
 * Public-field, Serializable model of one match. getStatus derives its state from the clock and
 * the start and end strings. update copies only the scores and times from a refreshed copy,
 * leaving names, icons and flags as they were.
 */
package com.zalnera.android.data.schedule.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;

/**
 * 一场比赛；startTime、endTime 为毫秒时间串
 */
public class Match implements Serializable {
    public String id;
    public String matchId;
    public String title;
    public String subTitle;
    public String matchTitle;
    public String hostId;
    public String hostName;
    public String hostIcon;
    public String hostScore;
    public String guestId;
    public String guestName;
    public String guestIcon;
    public String guestScore;
    public String score1;
    public String score2;
    public String homeTeam;
    public String guestTeam;
    public String team1Name;
    public String team2Name;
    public String team1Icon;
    public String team2Icon;
    public String startTime;
    public String endTime;
    public String round;
    public String raceName;
    public String typeName;
    public String competitionName;
    public String competitionIcon;
    public String cornerMark;
    public String scheduleMark;
    public String programType;
    public String reserveTitle;
    public String bgImg;
    public String backgroundUrl;
    public String channelId;
    public boolean isRecommend;
    public boolean isVersus;
    public boolean isTeamMatch;
    public boolean isMatch;
    public boolean isValid = true;

    /**
     * 按当前时间与开始、结束时间判断
     */
    public MatchStatus getStatus() {
        long now = System.currentTimeMillis();
        // A missing or unparseable time falls back to the default of 0, which the checks below
        // treat as unknown.
        long start = ParseUtil.parseLong(startTime, 0L);
        long end = ParseUtil.parseLong(endTime, 0L);
        // End is checked first, so a match past its end is finished even with no start. With start
        // 1000 and end 2000, now 2500 gives FINISHED, now 1500 gives PLAYING and now 500 gives
        // NOT_STARTED.
        if (end > 0 && now > end) {
            return MatchStatus.FINISHED;
        }
        if (start > 0 && now >= start) {
            return MatchStatus.PLAYING;
        }
        // With both times unknown the result is always NOT_STARTED.
        return MatchStatus.NOT_STARTED;
    }

    /**
     * 用刷新得到的同一场比赛更新比分和时间
     */
    public void update(Match other) {
        if (other == null) {
            return;
        }
        // Ids are not compared, so the caller must pass the same match.
        hostScore = other.hostScore;
        guestScore = other.guestScore;
        score1 = other.score1;
        score2 = other.score2;
        startTime = other.startTime;
        endTime = other.endTime;
    }
}
