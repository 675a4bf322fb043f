/*
 * Holds one option row's circle progress and label for its owning topic view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

class TopicViewHolder {
    CircleProgress progress;
    TextView label;
    final LiveTopicView owner;

    TopicViewHolder(LiveTopicView topicView) {
        this.owner = topicView;
    }
}
