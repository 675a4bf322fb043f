/*
 * Background job that refetches the current competition's schedule into refreshResult, then posts
 * message 7 so the handler merges it into the shown matches.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.ScheduleHandler;

class SecondaryLoader implements Runnable {

    final LiveTabListBuilder builder;

    SecondaryLoader(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void run() {
        this.builder.refreshResult = new ScheduleHandler().fetchCompetitionSchedule(this.builder.competition.id);
        this.builder.handler.sendEmptyMessage(7);
    }
}
