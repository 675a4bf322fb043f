/*
 * View holder caching the avatar and name views of a topic row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class LiveTopicHolder {
    final LiveTopicView topicView;

    LiveTopicHolder(LiveTopicView liveTopicView) {
        topicView = liveTopicView;
    }

    AsyncImageView avatar;
    TextView name;
}
