/*
 * Background job that fetches the competition tab list. An empty or missing result sends message 2
 * to the fragment's handler, and a usable one is stored in cachedTabs and then signalled with
 * message 1.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.CompetitionListHandler;
import com.zalnera.android.data.schedule.model.CompetitionList;

class LiveCategoryLoader implements Runnable {

    final LiveTabFragment fragment;

    LiveCategoryLoader(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public void run() {
        CompetitionListHandler listHandler = new CompetitionListHandler();
        CompetitionList competitionList = listHandler.fetchCompetitionList();
        if (competitionList == null || competitionList.competitions == null || competitionList.competitions.isEmpty()) {
            this.fragment.handler.sendEmptyMessage(2);
            return;
        }
        // Assigned before the message is sent so the handler reads the new list; the raw response
        // is cached afterwards.
        this.fragment.cachedTabs = competitionList.competitions;
        this.fragment.handler.sendEmptyMessage(1);
        LiveTabCache.saveTabCache(listHandler.getResponseData());
    }
}
