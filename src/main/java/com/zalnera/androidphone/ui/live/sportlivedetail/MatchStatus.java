package com.zalnera.androidphone.ui.live.sportlivedetail;

/**
 * Match Status
 */
public enum MatchStatus {

    /**
     * 比赛未进行时
     */
    STATUS_BEFORE,

    /**
     * 比赛进行中
     */
    STATUS_PLAYING,

    /**
     * 比赛已经结束
     */
    STATUS_AFTER,
}
