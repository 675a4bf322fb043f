package com.zalnera.android.data.model;

/**
 * 直播节目单
 */
public class LiveParade extends ScheduleItem {
}
