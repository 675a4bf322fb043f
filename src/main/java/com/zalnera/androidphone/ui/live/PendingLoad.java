/*
 * Per-direction fetch slot: a background task stores result here before posting the message that
 * consumes it.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.model.ScheduleResult;

class PendingLoad {

    ScheduleResult result;

    boolean loading;
    final LiveTabListBuilder builder;

    PendingLoad(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }
}
