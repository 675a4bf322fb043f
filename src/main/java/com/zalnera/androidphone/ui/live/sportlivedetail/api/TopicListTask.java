/*
 * Runnable for ThreadPool that fetches the topic polls for one business id and type and posts the
 * list to the handler as what 1. An empty list is still sent; a null result sends nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;

import java.util.List;

final class TopicListTask implements Runnable {

    final long businessId;
    final int businessType;
    final Handler handler;
    
    TopicListTask(long businessId, int businessType, Handler handler) {
        this.businessId = businessId;
        this.businessType = businessType;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        List<Poll> list = TopicApi.getTopics(businessId, businessType);
        if (list != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }
    
}
