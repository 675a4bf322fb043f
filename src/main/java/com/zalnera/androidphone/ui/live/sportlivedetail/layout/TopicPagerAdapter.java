/*
 * Pager adapter that builds a new LiveTopicView for each poll in the group view's topics, applies
 * the group's shared status, and adds it to the pager. Each page is keyed by the view itself.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;

class TopicPagerAdapter extends PagerAdapter {
    final LiveTopicGroupView topicGroupView;

    TopicPagerAdapter(final LiveTopicGroupView topicGroupView) {
        this.topicGroupView = topicGroupView;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        topicGroupView.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There are zero pages while topics is null.
        return topicGroupView.topics != null ? topicGroupView.topics.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        LiveTopicView topicView = new LiveTopicView(topicGroupView.context);
        // The cast requires every entry of topics to be a Poll.
        topicView.setTopic((Poll) topicGroupView.topics.get(index));
        topicView.showStatus(topicGroupView.status);
        container.addView(topicView);
        return topicView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is its own key, because instantiateItem returns the view it added.
        return view == object;
    }
}
