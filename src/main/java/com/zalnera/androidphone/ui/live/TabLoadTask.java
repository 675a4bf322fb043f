/*
 * Background fetch of one schedule page for the builder's competition, delivered through nextLoad
 * or prevLoad and a handler message.
 */
package com.zalnera.androidphone.ui.live;

import android.text.TextUtils;

import com.zalnera.android.data.schedule.ScheduleHandler;
import com.zalnera.android.data.schedule.model.ScheduleResult;

class TabLoadTask implements Runnable {

    final LiveTabListBuilder builder;

    final String pageUrl;
    final boolean next;

    TabLoadTask(LiveTabListBuilder liveTabListBuilder, String pageUrl, boolean next) {
        this.builder = liveTabListBuilder;
        this.pageUrl = pageUrl;
        this.next = next;
    }

    @Override
    public void run() {
        ScheduleResult scheduleResult;
        ScheduleHandler scheduleHandler = new ScheduleHandler();
        // An empty or null URL fetches the competition's first page by id.
        if (!TextUtils.isEmpty(this.pageUrl)) {
            scheduleResult = scheduleHandler.fetchSchedule(this.pageUrl);
        } else {
            scheduleResult = scheduleHandler.fetchCompetitionSchedule(this.builder.competition.id);
        }
        // The result is stored before the message is sent so the handler finds it; null sends 5 or
        // 6, and a result sends 2 or 3.
        if (this.next) {
            this.builder.nextLoad.result = scheduleResult;
            if (scheduleResult == null) {
                this.builder.handler.sendEmptyMessage(5);
            } else {
                this.builder.handler.sendEmptyMessage(2);
            }
        } else {
            this.builder.prevLoad.result = scheduleResult;
            if (scheduleResult == null) {
                this.builder.handler.sendEmptyMessage(6);
            } else {
                this.builder.handler.sendEmptyMessage(3);
            }
        }
        // Only a first-page fetch with a null URL is cached, under the competition id; an
        // empty-string URL still fetches the first page but skips the cache.
        if (scheduleResult != null && this.pageUrl == null) {
            LiveTabCache.writeCacheFile(scheduleHandler.getResponseData(), this.builder.competition.id);
        }
    }
}
