package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.ParadeItem;

/**
 * 节目栅格的模型
 */
class ScheduleItem {
    /** 节目 */
    ParadeItem program;
    /** 日期    yyyy-MM-dd */
    String date;

}
