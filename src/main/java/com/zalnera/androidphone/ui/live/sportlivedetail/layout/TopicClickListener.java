/*
 * Votes for one poll option on click. When voteOption reports success, it rebinds the topic view
 * to its current topic and then starts animateProgress(1000) on every result row's progress
 * circle.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollOption;

class TopicClickListener implements View.OnClickListener {
    final PollOption item;
    final LiveTopicView topicView;

    TopicClickListener(final LiveTopicView topicView, final PollOption item) {
        this.topicView = topicView;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        if (topicView.voteOption(item)) {
            topicView.setTopic(topicView.topic);
            // Runs after setTopic so the animation applies to the rebound rows; each child of
            // resultContainer must carry a TopicViewHolder tag.
            for (int index = 0; index < topicView.resultContainer.getChildCount(); ++index) {
                TopicViewHolder holder = (TopicViewHolder) topicView.resultContainer.getChildAt(index).getTag();
                holder.progress.animateProgress(1000);
            }
        }
    }
}
