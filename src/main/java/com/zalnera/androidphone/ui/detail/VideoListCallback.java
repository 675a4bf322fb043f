/*
 * Fills slots 4 and 5 of the fragment's contentItems from a loaded TopicModel. Topics of type "2"
 * feed slot 4 with the first one that has options, as holder type 19. All topics of type "1" fill
 * slot 5 together as type 20. A null model in mode 1 loads the comment page for the current vid
 * when it differs from videoId, and in any other mode clears both slots.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.detail.model.DataHolder;
import com.zalnera.androidphone.ui.detail.model.Topic;
import com.zalnera.androidphone.ui.detail.model.TopicModel;
import com.zalnera.androidphone.ui.detail.model.TopicOption;
import com.zalnera.androidphone.ui.detail.loader.TopicCallback;

import java.util.ArrayList;
import java.util.List;

class VideoListCallback implements TopicCallback {

    final int mode;
    final ChannelDetailFragment owner;
    final long videoId;

    VideoListCallback(ChannelDetailFragment owner, int mode, long videoId) {
        this.owner = owner;
        this.mode = mode;
        this.videoId = videoId;
    }

    @Override
    public void onTopicLoaded(TopicModel topic) {
        DataHolder recommendHolder = new DataHolder(0);
        DataHolder listHolder = new DataHolder(0);
        if (topic == null) {
            if (mode == 1) {
                // In mode 1, nothing changes when channelDetailInfo is null or its vid equals
                // videoId.
                if (owner.channelDetailInfo != null && owner.channelDetailInfo.getVid() != videoId) {
                    owner.loadCommentPage(owner.channelDetailInfo.getVid(), 2);
                }
            } else {
                clearSlot4(recommendHolder);
                owner.setSlot5Item(listHolder);
            }
        } else {
            //主题视频
            ArrayList<Topic> topicList = topic.getTopicList();
            int topicCount = topicList == null ? 0 : topicList.size();
            List<Topic> mainPageTopic = new ArrayList<Topic>();
            List<Topic> fullList = new ArrayList<Topic>();
            Topic tempTopic;
            // Null entries and types other than "1" and "2" are skipped; for example, types 2, 1,
            // 3 give one main topic and one full-list topic.
            for (int i = 0; i < topicCount; i++) {
                tempTopic = topicList.get(i);
                if (null != tempTopic && "2".equals(tempTopic.getType())) {
                    mainPageTopic.add(tempTopic);
                } else if (null != tempTopic && "1".equals(tempTopic.getType())) {
                    fullList.add(tempTopic);
                }
            }
            //可配置可见视频列表
            if (!mainPageTopic.isEmpty()) {
                // Only the first main topic with a non-empty options list is used; if none has
                // options, slot 4 keeps its old item and no refresh comes from this loop.
                for (Topic topi : mainPageTopic) {
                    ArrayList<TopicOption> options = topi.getOptionsList();
                    if (options != null && !options.isEmpty()) {
                        recommendHolder.setType(19);//主题视频
                        recommendHolder.setData(topi);
                        owner.setSlot4Item(recommendHolder);
                        owner.refreshAdapter();
                        break;
                    }
                }
            } else {
                clearSlot4(recommendHolder);
            }
            //全视频列表
            if (!fullList.isEmpty()) {
                listHolder.setType(20);//主题视频+视频列表
                listHolder.setData(fullList);
                owner.setSlot5Item(listHolder);
                owner.refreshAdapter();
            } else {
                // With no full-list topics, slot 5 gets the empty holder but no adapter refresh is
                // made here.
                owner.setSlot5Item(listHolder);
            }
        }
    }

    /**
     * No topic to show: slot 4 empties, unless it holds a single title's intro (type 3, set by
     * ChannelDetailFragment.loadFeedSlot), which then stays.
     */
    private void clearSlot4(DataHolder empty) {
        // Reading index 4 needs contentItems to hold at least five items.
        if (owner.contentItems.get(4).getType() != 3) {
            owner.setSlot4Item(empty);
        }
    }
}
