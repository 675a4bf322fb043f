package com.zalnera.android.data.model;

/**
 * 观看记录（同 PlayRequest）
 */
public class PlayRecord extends PlayRequest {

    /** 观看时间（毫秒） */
    public long watchTime;
}
