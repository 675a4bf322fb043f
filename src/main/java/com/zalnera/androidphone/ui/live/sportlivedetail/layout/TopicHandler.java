/*
 * Handler tied to a topic view that ignores every message it receives.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler {
    final LiveTopicView topicView;

    TopicHandler(final LiveTopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void handleMessage(final Message message) {
    }
}
