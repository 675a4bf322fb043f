/*
 * Main-thread receiver for the list builder's background results. Messages 2 and 3 carry a fetched
 * next or previous page through the builder's nextLoad or prevLoad slot, 5 and 6 report those
 * fetches failing, and 7 merges a live refresh of the current matches. Page messages update the
 * stored page URLs and the list view's load state, merge the feed, refresh the list and free the
 * slot. Every path except message 7 and an empty slot ends by hiding the progress view.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.data.schedule.model.ScheduleResult;
import com.zalnera.android.util.LogUtils;

class LiveListHandler extends Handler {

    final LiveTabListBuilder builder;

    LiveListHandler(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void handleMessage(Message message) {
        ScheduleResult scheduleResult;
        boolean firstPage;
        if (message.what == 2 || message.what == 3) {
            if (message.what == 2) {
                scheduleResult = this.builder.nextLoad.result;
            } else {
                scheduleResult = this.builder.prevLoad.result;
            }
            // With no result in the slot nothing is merged and the progress view stays shown.
            if (scheduleResult == null) {
                LogUtils.error("~~~Fix me in live list handler!!!");
                return;
            }
            // Taken before merging so that a prepended previous page can be offset from it below.
            int firstVisiblePosition = this.builder.listView.getFirstVisiblePosition();
            if (this.builder.scheduleResult == null) {
                firstPage = true;
            } else {
                firstPage = false;
            }
            // The first page becomes scheduleResult and seeds both page URLs from nextLoad.
            if (firstPage) {
                this.builder.scheduleResult = this.builder.nextLoad.result;
                this.builder.pageUrls.nextPage = this.builder.nextLoad.result.nextPage;
                this.builder.pageUrls.prevPage = this.builder.nextLoad.result.prevPage;
                // setLoadState's first argument follows whether a URL remains, the second is true
                // only on the failure paths below, and the third picks the next end (true) or the
                // previous end (false).
                if (TextUtils.isEmpty(this.builder.pageUrls.nextPage)) {
                    this.builder.listView.setLoadState(false, false, true);
                } else {
                    this.builder.listView.setLoadState(true, false, true);
                }
                if (TextUtils.isEmpty(this.builder.pageUrls.prevPage)) {
                    this.builder.listView.setLoadState(false, false, false);
                } else {
                    this.builder.listView.setLoadState(true, false, false);
                }
            } else if (message.what == 2) {
                this.builder.pageUrls.nextPage = this.builder.nextLoad.result.nextPage;
                if (TextUtils.isEmpty(this.builder.pageUrls.nextPage)) {
                    this.builder.listView.setLoadState(false, false, true);
                } else {
                    this.builder.listView.setLoadState(true, false, true);
                }
            } else {
                this.builder.pageUrls.prevPage = this.builder.prevLoad.result.prevPage;
                if (TextUtils.isEmpty(this.builder.pageUrls.prevPage)) {
                    this.builder.listView.setLoadState(false, false, false);
                } else {
                    this.builder.listView.setLoadState(true, false, false);
                }
            }
            // Counting dayTimes before and after addFeed gives the number of day groups the page
            // added.
            int size = this.builder.dayTimes.size();
            this.builder.addFeed(firstPage, scheduleResult);
            int added = this.builder.dayTimes.size() - size;
            this.builder.refreshList();
            if (message.what == 2) {
                this.builder.nextLoad.loading = false;
                this.builder.nextLoad.result = null;
            } else if (message.what == 3) {
                this.builder.prevLoad.loading = false;
                this.builder.prevLoad.result = null;
                if (scheduleResult.matches != null && scheduleResult.matches.size() > 0) {
                    try {
                        // Shifts the old first-visible row past everything prepended; e.g. 2 new
                        // day groups, 10 matches, first visible 3 and 1 header select 2+10+3+1 =
                        // 16.
                        this.builder.listView.setSelection(added + (scheduleResult.matches.size() + firstVisiblePosition) + this.builder.listView.getHeaderViewsCount());
                    } catch (Exception e) {
                        // an out-of-range selection is ignored
                    }
                }
            }
            // Only the first page jumps to the playing match with true; later pages pass false.
            if (firstPage) {
                this.builder.scrollToPlaying(true);
            } else {
                this.builder.scrollToPlaying(false);
            }
        } else if (message.what == 5 || message.what == 6) {
            // The empty view appears only when no day has any items yet.
            if (this.builder.itemsByDay.size() == 0) {
                this.builder.emptyView.setVisibility(View.VISIBLE);
            }
            if (message.what == 5) {
                this.builder.nextLoad.loading = false;
                this.builder.nextLoad.result = null;
                // The failure state is shown on the list only once a first page exists.
                if (this.builder.scheduleResult != null) {
                    this.builder.listView.setLoadState(false, true, true);
                }
            } else {
                this.builder.prevLoad.loading = false;
                this.builder.prevLoad.result = null;
                if (this.builder.scheduleResult != null) {
                    this.builder.listView.setLoadState(false, true, false);
                }
            }
        } else if (message.what == 7) {
            this.builder.refreshing = false;
            // Captured before refreshResult is cleared, so the callback below can still tell
            // whether the refresh returned data.
            boolean hasRefreshResult = this.builder.refreshResult != null;
            if (this.builder.scheduleResult != null && this.builder.scheduleResult.matches != null && this.builder.refreshResult != null && this.builder.refreshResult.matches != null) {
                // Each current match is updated from the refreshed match that has the same id.
                for (Match match : this.builder.scheduleResult.matches) {
                    match.update(this.builder.refreshResult.findMatch(match.id));
                }
                this.builder.refreshResult = null;
            }
            this.builder.refreshList();
            if (this.builder.callback != null) {
                if (hasRefreshResult) {
                    this.builder.callback.onShown(this.builder.competition.id);
                } else {
                    this.builder.callback.onHidden(this.builder.competition.id);
                }
            }
            // Returns early, so message 7 leaves the progress view alone.
            return;
        }
        this.builder.progressView.setVisibility(View.GONE);
    }
}
