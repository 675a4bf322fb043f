/*
 * Applies results that background loaders post to a ChannelDetailFragment, placing data holders
 * into the fragment's list slots and refreshing its adapter. Most cases carry a request token in
 * msg.obj and compare it with the matching sequence field on the fragment, so results of a
 * superseded request are dropped. The fragment is held through a weak reference, and messages that
 * arrive after it is collected are ignored.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.model.DataHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Message handler that holds its owner weakly to avoid leaks
 */
class WeakMessageHandler extends Handler {
    private final WeakReference<ChannelDetailFragment> ownerRef;

    public WeakMessageHandler(ChannelDetailFragment owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        ChannelDetailFragment owner = ownerRef.get();
        if (msg == null || owner == null) {
            return;
        }

        DataHolder holder;
        switch (msg.what) {
            case 2: // error
                // The token is unboxed from msg.obj and compared with playRequestSeq; a mismatch
                // means a newer play request started, so slot 4 is left as is.
                if ((Integer) msg.obj == owner.playRequestSeq)
                    owner.setSlot4Item(null);
                break;
            case 3: // channel detail loaded
                if ((Integer) msg.obj == owner.playRequestSeq) {
                    // A null lastChannelInfo clears slot 4 instead of showing a type-3 holder.
                    if (owner.lastChannelInfo != null) {
                        DataHolder dataHolder = new DataHolder(3);
                        dataHolder.setData(owner.lastChannelInfo);
                        owner.setSlot4Item(dataHolder);
                    } else {
                        owner.setSlot4Item(null);
                    }
                }

                break;
            case 4: // page info
                // Page info is checked against commentRequestSeq.
                if ((Integer) msg.obj == owner.commentRequestSeq) {
                    holder = new DataHolder(0);
                    if (owner.pageInfo != null) {
                        ArrayList<Episode> list = DetailHelper.collectRelated(owner.pageInfo);

                        if (null != list && list.size() > 0) {
                            // Content type 2 that is not a series feeds the related episodes into
                            // the summary and episode slot; any other content puts them in slot 8
                            // as a type-14 holder.
                            if (owner.contentType == 2 && !owner.isSeries) {
                                owner.setSummaryList(list);
                                owner.setEpisodeSlotFromList();
                            } else {
                                holder.setType(14);
                                holder.setData(list);
                                owner.setSlot8Item(holder);
                            }
                            owner.refreshAdapter();
                        } else {
                            // No related episodes leaves a type-0 holder in slot 8.
                            owner.setSlot8Item(holder);
                        }
                        owner.setRelatedSection(owner.pageInfo);
                        owner.refreshAdapter();
                    } else {
                        // A null pageInfo clears both slot 8 and the related section, the same
                        // outcome as message 9.
                        owner.setSlot8Item(null);
                        owner.setRelatedSection(null);
                        owner.refreshAdapter();
                    }
                }
                break;
            case 5: // related info
                // Handled only once the adapter exists and the token matches relatedRequestSeq.
                if (owner.adapter != null && (Integer) msg.obj == owner.relatedRequestSeq) {
                    owner.setPlayInfo(owner.topicInfo);

                    // Playable channel types split topicInfo into hot items and tag
                    // recommendations; other types take its items directly as hot items.
                    if (DetailHelper.isPlayableType(owner.channelType)) {
                        owner.hotComments = DetailHelper.filterOtherTags(owner.topicInfo);
                        owner.tagRecItems = DetailHelper.getTagRecItems(owner.topicInfo);
                    } else {
                        owner.hotComments = (ArrayList<VideoItem>) owner.topicInfo.getItems();
                    }
                    holder = new DataHolder(0);
                    DataHolder tagRelateholder = new DataHolder(0);

                    // With both lists empty, slots 11 and 10 get type-0 holders; otherwise slot 10
                    // becomes type 7 for playable types and 6 for others, and slot 11 becomes type
                    // 21 only when tag recommendations exist.
                    if ((owner.hotComments == null || owner.hotComments.isEmpty())
                            && (owner.tagRecItems == null || owner.tagRecItems.isEmpty())) {
                        owner.setSlot11Item(tagRelateholder);
                        owner.setSlot10Item(holder);
                    } else {
                        if (!DetailHelper.isPlayableType(owner.channelType)) {
                            holder.setType(6);
                        } else {
                            holder.setType(7);
                        }

                        if (owner.tagRecItems != null && !owner.tagRecItems.isEmpty()) {
                            tagRelateholder.setType(21);
                            tagRelateholder.setData(owner.tagRecItems);
                        }

                        owner.setSlot11Item(tagRelateholder);

                        if (owner.hotComments != null && !owner.hotComments.isEmpty())
                            holder.setData(owner.hotComments);

                        owner.setSlot10Item(holder);
                    }
                }
                break;
            case 6: // tag list info
                // This case has no token check; tagList is passed through pickRandomItems with a
                // count of 8 before use.
                owner.tagList = DetailHelper.pickRandomItems(owner.tagList, 8);
                if (owner.tagList != null && owner.tagList.size() > 0) {
                    DataHolder dataHolder = new DataHolder(17);
                    dataHolder.setData(owner.tagList);
                    // Index 12 of contentItems is replaced in place, so the list must already hold
                    // at least 13 entries.
                    owner.contentItems.remove(12);
                    owner.contentItems.add(12, dataHolder);
                    owner.refreshAdapter();
                }
                break;

            case 7: // channel device info
                // Here msg.obj carries an Option, not a token.
                owner.setFeedData((Option) msg.obj);
                break;
            case 8:
                owner.setFeedData(null);
                break;
            case 9: // error
                if ((Integer) msg.obj == owner.commentRequestSeq) {
                    owner.setSlot8Item(null);
                    owner.setRelatedSection(null);
                    owner.refreshAdapter();
                }
                break;
        }
    }
}
