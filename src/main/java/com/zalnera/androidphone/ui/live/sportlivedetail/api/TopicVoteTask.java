/*
 * Runnable for ThreadPool that submits one vote and posts the poll list returned by the vote
 * request to the handler as what 2.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;

import java.util.List;

/**
 * 投票任务，投票和即时获取投票结果
 */
final class TopicVoteTask implements Runnable {

    final long topicId;
    final long optionId;
    final Handler handler;
    
    TopicVoteTask(long topicId, long optionId, Handler handler) {
        this.topicId = topicId;
        this.optionId = optionId;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        List<Poll> list = TopicApi.voteTopic(topicId, optionId);
        // A null handler is allowed: the vote is still sent, and the result is simply not
        // delivered, just as with a null list.
        if (handler != null && list != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }
    
}
