/*
 * Handles the fragment's topic traffic on the main thread. Messages 1 and 2 carry a list of polls
 * that becomes the "t_topic" block in the cache. That block is bound right away only once data has
 * loaded; otherwise the next bindAdapter picks it up. Message 3 is a self-repeating timer that
 * re-requests topics every 120 seconds until onStop removes it.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollList;

import java.util.List;

/**
 * Message sink for sports detail update
 */
class SportsMessageHandler extends Handler {

    final LiveDetailSportsFragment fragment;

    SportsMessageHandler(LiveDetailSportsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 || msg.what == 2) {
            List<Poll> list = (List<Poll>) msg.obj;
            // A null or empty list is ignored, so the previously cached topics stay in place.
            if (list != null && list.size() > 0) {
                PollList topic = new PollList();
                topic.polls = list;
                topic.tid = "t_topic";
                fragment.detailCache.put(topic.tid, topic);
                if (fragment.dataLoaded) {
                    fragment.bindAdapter();
                }
            }
        } else if (msg.what == 3) {
            // run per two minutes
            TopicApi.getTopicsAsync(fragment.competitionId, 2, fragment.pollHandler);
            // Rescheduling from inside the handler keeps the poll running. Removing message 3
            // stops it.
            fragment.pollHandler.sendEmptyMessageDelayed(3, 120 * 1000L);
        }
    }
}
