/*
 * Stateless facade apart from the application context: each call fetches its DAO anew. Video votes
 * use string vid and topic keys and come back as a TextHolder. Live votes are looked up by a
 * numeric topic id.
 */
package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.TextHolder;

/**
 * 话题投票记录：视频话题存在 VideoTopicDao，直播话题存在 TopicDao
 */
public class TopicVoteDatabase {
    private final Context context;

    private TopicVoteDatabase(Context context) {
        this.context = context;
    }

    public static TopicVoteDatabase getInstance(Context context) {
        return new TopicVoteDatabase(context.getApplicationContext());
    }

    public TextHolder findVote(String vid, String topicId) {
        return VideoTopicDao.getInstance(context).findVote(vid, topicId);
    }

    public void saveVote(TextHolder vote) {
        VideoTopicDao.getInstance(context).saveVote(vote);
    }

    /**
     * 已投的选项，未投时为 -1
     */
    public long getVotedOptionId(long topicId) {
        return TopicDao.getInstance(context).getTopicOption(topicId);
    }
}
