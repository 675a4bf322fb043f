/*
 * Mutable flags for one paging direction. Both fields start as false and null until they are
 * assigned.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.model.ScheduleResult;

/**
 * one paging direction of a tab's list: whether a page is loading, and the page TabLoadTask stored
 * for the handler
 */
class LoadState {

    boolean loading;
    ScheduleResult result;
}
