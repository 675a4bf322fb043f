package com.zalnera.android.data.schedule.model;

/**
 * Declared order drives ordinal() and values(): FINISHED, PLAYING, NOT_STARTED.
 */
public enum MatchStatus {
	FINISHED,    // 已结束
	PLAYING,     // 正在进行中
	NOT_STARTED  // 未开始
}
