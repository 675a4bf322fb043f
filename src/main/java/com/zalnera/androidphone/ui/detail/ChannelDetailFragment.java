/*
 * Shows a channel's detail page as an expandable list and keeps it in step with the video being
 * played. The list data is a fixed array of fourteen DataHolder slots that is shared with
 * ChannelDetailAdapter. Loaders, callbacks and setters replace single slots by index, and
 * refreshAdapter then redraws the list and expands every group. onCreateView reads the arguments,
 * takes listeners from the host activity, finds the views, builds the slots and the adapter, and
 * only then calls loadAllData. onVideoSelected, updateChannelData and playVideo switch the current
 * video and reload the sections that depend on it.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.android.data.model.Clip;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoGroups;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.comment.CommentController;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailItemBuilder;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.loader.RecommendManager;
import com.zalnera.androidphone.ui.detail.loader.TopicLoader;
import com.zalnera.androidphone.ui.detail.model.DataHolder;
import com.zalnera.androidphone.ui.detail.promotion.PromotionCallback;
import com.zalnera.androidphone.ui.detail.promotion.PromotionLoader;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailFragment extends Fragment {
    /**
     * Starts as the "channelDetailInfo" argument. onChannelDataLoaded and updateChannelData
     * replace it, but only with data whose video list is non-empty.
     */
    ChannelDetail channelDetailInfo;
    /**
     * Stops doRefresh from starting a second comment reload while one is running. It is set true
     * when a reload starts, and the no-network branch clears it.
     */
    boolean isRefreshing = false;
    ChannelDetail lastChannelInfo;
    String channelType;
    ArrayList<VideoItem> hotComments;
    ArrayList<VideoItem> tagRecItems;
    SubjectInfo topicInfo;
    ArrayList<ChannelTreeNode> tagList;
    VideoGroups pageInfo;
    SimpleCallback stateCallback;
    private ArrayList<ExtendedVideo> videoList;
    private ArrayList<Clip> relatedList;
    private boolean denyDownload;
    private int currentSite;
    private DetailActionListener playerCallback;
    private VideoActionListener playbackHelper;
    private DialogProvider subscribeHelper;
    private DetailViewCallback actionHandler;
    /**
     * Card style from DetailHelper.getCardStyle. setEpisodeSlot uses the values 1 to 4 to pick the
     * episode slot layout, and 4 also enables the 20-episode window.
     */
    int contentType;
    /**
     * Makes playbackHelper.onVideoAction fire only once from onChannelDataLoaded or
     * startPlaybackIfNeeded. No code here sets it back to false.
     */
    private boolean playRequested;
    ExtendedVideo currentVideo;
    boolean isSeries;
    View emptyView;
    /**
     * Set by DetailHelper.findLastMainIndex on the history-marked list and pushed to the adapter
     * by updateSelectedIndex.
     */
    private int currentIndex = -1;
    private int initialIndex = -1;
    /**
     * Inclusive bounds of the episode window used when contentType is 4. They are kept 20 wide
     * once the list is longer than 20.
     */
    int windowStart = 0;
    int windowEnd = 0;
    Context context;
    private FrameLayout rootView;
    private ChangeNotifier playerHelper;
    /**
     * Always holds fourteen entries after initItemList. Every writer removes and then inserts at
     * the same index, so the positions of the other slots never shift.
     */
    List<DataHolder> contentItems;

    PullToRefreshExpandableListView listView;
    ChannelDetailAdapter adapter;
    /**
     * -1 is the default when no sub-video was asked for. updateChannelData passes -1 explicitly to
     * DetailHelper.chooseCurrentVideo for the same purpose.
     */
    private long playSubVid = -1;
    CommentHeaderControler commentHeaderControler;
    private boolean playNext;
    private boolean useSiteId;
    private String videoType;
    CommonAdWraper adWrapper;

    /**
     * Handles a pull-to-refresh. It clears the comment footer and reloads the comments of the
     * current topic, with no pagination.
     */
    final void doRefresh() {
        LogUtils.error("doRefresh");
        if (isRefreshing) {
            return;

        }
        if (commentHeaderControler != null) {
            commentHeaderControler.setFooterContent(null);
        }

        if (currentVideo == null) {
            // With no current video there is nothing to reload, so the refresh spinner is stopped
            // at once.
            listView.stopRefresh();
        } else {
            isRefreshing = true;
            if (commentTopicId != null) {
                // Load-more is switched off so that a page load cannot run alongside the reload of
                // the first page.
                listView.stopLoadMore();
                listView.setPullLoadEnable(false);

                if (NetworkUtils.isNetworkAvailable(getSafeContext())) {
                    loadComments(commentTopicId, false);
                } else {
                    // Offline, the flag is cleared and the spinner stopped so that a later pull
                    // can try again, and a network-error toast is shown.
                    isRefreshing = false;
                    listView.stopRefresh();
                    Toast.makeText(getSafeContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    /**
     * Fills slot 6 (type 16) with clips followed by trailers, keeping only items whose image URL
     * is non-empty and is not the literal text "null". If nothing qualifies, slot 6 keeps its
     * earlier holder. This method does not call refreshAdapter.
     */
    private void loadTagSlot() {
        // Skipped for videoType "22" and for channel types DetailHelper does not treat as
        // playable.
        if (channelDetailInfo != null && !"22".equals(videoType) && DetailHelper.isPlayableType(channelType)) {
            DataHolder listHolder = null;
            relatedList = new ArrayList<Clip>();
            ArrayList<Clip> clips = channelDetailInfo.getClips();
            ArrayList<Clip> trailers = channelDetailInfo.getTrailers();

            if (clips != null) {
                for (Clip clip : clips) {
                    if (clip != null && !TextUtils.isEmpty(clip.imageUrl) && !"null".equals(clip.imageUrl)) {
                        relatedList.add(clip);
                    }
                }
            }
            if (trailers != null) {
                for (Clip trailer : trailers) {
                    if (trailer != null && !TextUtils.isEmpty(trailer.imageUrl) && !"null".equals(trailer.imageUrl)) {
                        relatedList.add(trailer);
                    }
                }
            }

            if (relatedList != null && relatedList.size() > 0) {
                listHolder = new DataHolder(16);
                listHolder.setData(relatedList);
                contentItems.remove(6);
                contentItems.add(6, listHolder);
            }
        }


    }

    /**
     * Packs the values into the fragment's arguments bundle. The keys must match the ones
     * readArguments reads back in onCreateView.
     */
    public static ChannelDetailFragment newInstance(ChannelDetail channelDetailInfo, boolean denyDownload, int currentSite, long playSubVid, boolean playNext, boolean useSiteId) {
        ChannelDetailFragment detailFragment = new ChannelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelDetailInfo", channelDetailInfo);
        bundle.putBoolean("denyDownload", denyDownload);
        bundle.putInt("currentSite", currentSite);
        bundle.putLong("playSubVid", playSubVid);
        bundle.putBoolean("playNext", playNext);
        bundle.putBoolean("useSiteId", useSiteId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Non-playable channel types load no related sub-videos.
     */
    private void loadSubVideo(long vid) {
        if (!DetailHelper.isPlayableType(channelType)) {
            return;
        }
        loadRelatedVideos(vid);
    }

    /**
     * Points the adapter at the vid, then loads its topic. The page number and vid go to
     * VideoListCallback.
     */
    void loadCommentPage(long vid, int pn) {
        setCurrentVid(vid);
        new TopicLoader().loadTopic("" + vid, "1", new VideoListCallback(this, pn, vid));
    }

    void setCommentData(CommentBean videoItem) {
        if (adapter != null) {
            adapter.setCommentSummary(videoItem);
        }
    }

    void setFeedData(Option option) {
        if (adapter != null) {
            adapter.setTopicInfo(option);
            refreshAdapter();
        }
    }

    /**
     * Always rewrites slot 7. When there are no related episodes the slot gets an untyped
     * DataHolder, which clears what was there before. This method does not call refreshAdapter, so
     * the caller must redraw.
     */
    void setRelatedSection(VideoGroups videoGroups) {
        DataHolder title = new DataHolder();
        ArrayList<Episode> related = DetailHelper.getFirstThreeRelated(videoGroups);

        if (related != null && related.size() > 0) {
            title.setType(18);

            title.setData(related);
        }


        synchronized (contentItems) {
            contentItems.remove(7);
            contentItems.add(7, title);

        }
    }

    /**
     * A null holder becomes a type-0 placeholder, so the slot is emptied rather than removed and
     * the fourteen-slot layout stays the same. The other setSlotNItem methods follow the same
     * pattern.
     */
    void setSlot4Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(4);
            contentItems.add(4, holder);
            refreshAdapter();
        }
    }

    private void loadComments(String topicId, boolean firstPage) {
        if (commentController != null) {
            if (commentHeaderControler != null) {
                commentHeaderControler.setFooterContent(null);
            }
            commentController.changeVideo(topicId, firstPage);
        }
    }

    final void showReplyDialog(boolean fromReply, CommentBean comment, CommentBean subComment, boolean showKeyboard) {
        if (commentController != null) {
            commentController.showReplyDialog(fromReply, comment, subComment, showKeyboard);
        }
    }

    void setSlot5Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(5);
            contentItems.add(5, holder);
            refreshAdapter();
        }
    }

    void setSlot8Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(8);
            contentItems.add(8, holder);
            refreshAdapter();
        }
    }

    private void setSlot1Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(1);
            contentItems.add(1, holder);
            refreshAdapter();
        }
    }

    void setSlot10Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(10);
            contentItems.add(10, holder);
            refreshAdapter();
        }
    }

    void setSlot11Item(DataHolder dataHolder) {
        if (contentItems != null) {
            DataHolder holder = (dataHolder == null ? new DataHolder(0) : dataHolder);
            contentItems.remove(11);
            contentItems.add(11, holder);
            refreshAdapter();
        }
    }

    /**
     * Writes a type-15 holder carrying the index into slot 13. Unlike the setSlot methods it does
     * not check contentItems, so it must run after initItemList.
     */
    void setCurrentIndexItem(int index) {
        DataHolder holder = new DataHolder(15);
        holder.setData(index);

        contentItems.remove(13);
        contentItems.add(13, holder);
        refreshAdapter();

    }


    private void setVideoItem(ExtendedVideo video) {
        if (adapter != null) {
            adapter.setCurrentEpisode(video);
        }
    }

    void setPlayInfo(SubjectInfo subjectInfo) {
        if (adapter != null) {
            adapter.setPlayInfo(subjectInfo);
        }
    }

    /**
     * Strictly more than 20, so a 21-episode list uses the sliding window and a 20-episode list
     * shows all episodes.
     */
    private boolean isLongEpisodeList(ArrayList<ExtendedVideo> episodes) {
        return episodes != null && episodes.size() > 20;
    }

    /**
     * Marks the entry whose vid equals current's as played and paused and clears the played flag
     * on every other entry. Example: for vids 11, 12, 13 and current 12, only 12 stays marked. It
     * returns the match, or the old currentVideo if there is none. current is dereferenced for
     * each entry, so it must be non-null whenever videoList has items.
     */
    private ExtendedVideo findCurrentVideo(Video current) {
        ExtendedVideo result = currentVideo;
        for (ExtendedVideo extendedVideo : videoList) {
            if (extendedVideo.getVid() == current.getVid()) {
                extendedVideo.isPlayed().setPaused(true);
                extendedVideo.isPlayed().setPlayed(true);
                result = extendedVideo;
            } else {
                if (extendedVideo.isPlayed().isPlayed()) {
                    extendedVideo.isPlayed().setPlayed(false);
                }
            }
        }
        return result;
    }

    int commentRequestSeq = 0;

    /**
     * Each call gets a new sequence number, which goes to DetailFeatureLoader on the thread pool
     * together with the vid.
     */
    private void loadRelatedVideos(long vid) {
        commentRequestSeq++;

        final int thisPn = commentRequestSeq;
        if (channelDetailInfo != null) {
            ThreadPool.add(new DetailFeatureLoader(this, vid, thisPn));
        }
    }

    private void setChannelInfo(ChannelDetail channelInfo) {
        if (adapter != null) {
            adapter.setProgramInfo(channelInfo);
        }
    }

    void setSummaryList(ArrayList<Episode> relatedList) {
        if (adapter != null) {
            adapter.setRelatedList(relatedList);
        }
    }

    private void setCurrentVid(long vid) {
        if (adapter != null) {
            adapter.setTopicId(vid);
        }
    }

    private void setEpisodeList(ArrayList<ExtendedVideo> videos) {

        if (adapter != null) {
            adapter.setEpisodes(videos);
        }


    }

    private void setSelectedPosition(int cardStyle) {
        if (adapter != null) {
            adapter.setTextColumn(cardStyle);
        }
    }

    private void setNavigationIndex(int index) {
        if (adapter != null) {
            adapter.setVisibleStart(index);
        }
    }

    private void setNavigationEnd(int end) {
        if (adapter != null) {
            adapter.setVisibleEnd(end);
        }
    }

    /**
     * getArguments() is used without a null check, so the fragment must be created through
     * newInstance.
     */
    private void readArguments() {
        channelDetailInfo = (ChannelDetail) getArguments().getSerializable("channelDetailInfo");
        denyDownload = getArguments().getBoolean("denyDownload");
        currentSite = getArguments().getInt("currentSite");
        playSubVid = getArguments().getLong("playSubVid");
        playNext = getArguments().getBoolean("playNext");
        useSiteId = getArguments().getBoolean("useSiteId");
    }

    PromotionLoader promotionLoader = null;
    // request counters; callbacks compare their number to drop stale results
    int playRequestSeq = 0;
    int relatedRequestSeq = 0;

    /**
     * Built during field initialisation and passed to the adapter, so reply dialogs opened from
     * list rows are routed back to this fragment.
     */
    private CommentDialogListener commentCallback = new CommentDialogBridge(this);
    final WeakMessageHandler detailHandler = new WeakMessageHandler(this);


    /**
     * Needs replyLayout, commentText and emotionButton, which onCreateView finds first.
     */
    private void bindClickListeners() {
        replyLayout.setOnClickListener(new EmptyClickListener(this));
        commentText.setOnClickListener(new ShowCommentsClickListener(this));
        emotionButton.setOnClickListener(new ShowCommentsRefreshClickListener(this));
    }

    /**
     * Must run before the adapter is built, because the adapter receives contentItems, videoList
     * and currentVideo from here.
     */
    private void initItemList() {
        // fourteen placeholder slots, replaced later by index
        contentItems = new ArrayList<DataHolder>();
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));
        contentItems.add(new DataHolder(0));

        // Episodes are loaded with play-history state. The last watched main index and the chosen
        // current video both come from this list.
        videoList = PlayHistoryManager.getHistoryItems(context, channelDetailInfo, false);
        currentIndex = DetailHelper.findLastMainIndex(videoList);
        currentVideo = DetailHelper.chooseCurrentVideo(channelDetailInfo, videoList, playSubVid, playNext, useSiteId);

        currentVideo = findCurrentVideo(currentVideo);
        isSeries = channelDetailInfo.hasAdItems();
        // For a series the comment topic is keyed on the channel vid. Otherwise it is keyed on the
        // current video's vid, and with no current video the topic id stays unset.
        if (isSeries) {
            commentTopicId = DetailItemBuilder.buildKey("" + channelDetailInfo.getVid(), "");
        } else {
            if (currentVideo != null) {
                commentTopicId = DetailItemBuilder.buildKey("" + currentVideo.getVid(), "");
            }
        }


        // With no current video, no controller is created, and loadComments and showReplyDialog
        // then do nothing.
        if (currentVideo != null) {
            commentController =
                    new CommentController(getSafeContext(), commentTopicId, 14, new CommentActionListener(this));
        }

    }

    /**
     * The order matters. The header and episode slots are filled before the loaders that reference
     * currentVideo, and slot 13 and the first comment page are set last, once the other requests
     * have been started.
     */
    private void loadAllData() {
        loadVideoInfo();
        setChannelHeaderSlot();
        setEpisodeSlot();

        loadFeedSlot();
        // Only multi-video channels load related sub-videos for the channel vid. Single-video
        // channels do this in loadFeedSlot instead.
        if (channelDetailInfo != null && !DetailHelper.isSingleVideoType(channelDetailInfo)) {
            loadSubVideo(channelDetailInfo.getVid());
        }
        loadTagSlot();
        if (currentVideo != null) {
            loadCommentPage(currentVideo.vid, 1);
        }
        requestVideoPlayUrl();

        loadRecommendation();
        loadExtraInfo();

        if (currentVideo != null) {
            setCurrentIndexItem(0);
            loadComments(commentTopicId, true);
        }


    }

    /**
     * Slot 2 holds the channel header. It is type 11 when contentType is 4 and videoType is "3",
     * and type 2 otherwise.
     */
    private void setChannelHeaderSlot() {
        if (channelDetailInfo != null) {
            DataHolder dataHolder;
            if (contentType == 4 && "3".equals(videoType)) {
                dataHolder = new DataHolder(11);

            } else {
                dataHolder = new DataHolder(2);
            }
            dataHolder.setData(channelDetailInfo);
            synchronized (contentItems) {
                contentItems.remove(2);
                contentItems.add(2, dataHolder);
            }
            refreshAdapter();
        }
    }

    /**
     * Picks the slot 3 layout: contentType 1 gives 13, 2 or 3 gives 12, 4 gives 4 (or 0 when
     * videoType is "3"), and anything else gives 0. Nothing changes when the episode list is
     * empty.
     */
    private void setEpisodeSlot() {
        if (channelDetailInfo != null && videoList != null && videoList.size() != 0) {
            DataHolder dataHolder = new DataHolder();
            if (contentType == 1) {
                dataHolder.setType(13);
            } else if (contentType == 2 || contentType == 3) {
                dataHolder.setType(12);
            } else if (contentType == 4) {
                if (!"3".equals(videoType)) {
                    dataHolder.setType(4);

                    // keep the 20-episode window around the current episode
                    int currentIndex = DetailHelper.indexOfVideo(videoList, currentVideo);
                    // The local currentIndex hides the field, so the field stays unchanged.
                    // Example with 30 episodes: if the current episode is 25, which is outside
                    // 0..19, then 25+19 is past the end, so windowEnd becomes 29 and windowStart
                    // becomes 10.
                    if (currentIndex < windowStart || currentIndex > windowEnd) {
                        windowStart = currentIndex;
                        if (windowStart + 20 - 1 < videoList.size()) {
                            windowEnd = windowStart + 20 - 1;
                        } else {
                            windowEnd = videoList.size() - 1;
                            windowStart = windowEnd - 20 + 1;
                        }
                    }


                    setNavigationIndex(windowStart);
                    setNavigationEnd(windowEnd);

                } else {
                    dataHolder.setType(0);
                }

            } else {
                dataHolder.setType(0);
            }

            dataHolder.setData(videoList);

            // For contentType 2, slot 3 is only written for a series. The adapter still gets the
            // current episode and a redraw.
            if (contentType != 2 || isSeries) {
                synchronized (contentItems) {
                    contentItems.remove(3);
                    contentItems.add(3, dataHolder);

                }
            }

            setVideoItem(currentVideo);

            refreshAdapter();
        }
    }

    /**
     * Forces the type-12 episode layout into slot 3 and does no redraw, so the caller must call
     * refreshAdapter.
     */
    final void setEpisodeSlotFromList() {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        DataHolder listHolder = new DataHolder(12);
        listHolder.setData(videoList);
        synchronized (contentItems) {
            contentItems.remove(3);
            contentItems.add(3, listHolder);
        }
    }

    /**
     * Every group is expanded again after each data change, which keeps the list fully open even
     * after slots are replaced.
     */
    final void refreshAdapter() {
        if (adapter != null && listView != null) {
            adapter.notifyDataSetChanged();

            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Runs only for single-video channels whose contentType is not 4. The first call also loads
     * sub-videos for the current vid, and firstLoad makes sure this happens only once.
     */
    private void loadFeedSlot() {
        if (DetailHelper.isSingleVideoType(channelDetailInfo) && contentType != 4) {

            playRequestSeq++;
            final int thisPn = playRequestSeq;

            if (currentVideo != null) {
                if (firstLoad) {
                    firstLoad = false;
                    loadSubVideo(currentVideo.vid);
                }

                // contentType 3 loads slot data on a new thread, tagged with this sequence number.
                // Other styles put the channel itself into slot 4 as type 3.
                if (contentType == 3) {
                    new Thread(new ChannelDetailLoader(this, thisPn)).start();

                } else {
                    DataHolder dataHolder = new DataHolder(3);
                    dataHolder.setData(channelDetailInfo);
                    setSlot4Item(dataHolder);
                }
            }


        }

    }

    /**
     * promotionLoader is created in onCreateView, so this method must run after it. Any exception,
     * including a null loader, is caught and logged.
     */
    private void requestVideoPlayUrl() {
        try {
            if (channelDetailInfo != null && currentVideo != null) {
                PromotionCallback callback = new PromotionLoadCallback(this);
                promotionLoader.requestPromotion("" + channelDetailInfo.getVid(), "" + currentVideo.getVid(), channelDetailInfo.getType(), callback);
                LogUtils.debug("selectviewcontroler_getVideoForPlay_vid=" + getCurrentVideo().getVid() + ",videoid=" + currentVideo.getVid());
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    private void loadVideoInfo() {
        if (currentVideo != null && channelDetailInfo != null) {
            // The episode number is parsed from the title. Example: for title "12", pn is 12, and
            // when offline the feed slot is cleared instead of starting the loader. When pn is
            // zero or less, the loader runs whatever the network state.
            int pn = ParseUtil.parseInt(currentVideo.getTitle());
            if (pn <= 0 || NetworkUtils.isNetworkAvailable(getSafeContext())) {
                ThreadPool.add(new EpisodeIntroLoader(this, pn));
            } else {
                setFeedData(null);
            }
        } else {
            setFeedData(null);
        }
    }

    private void loadRecommendation() {
        loadRelatedList();
    }

    private void loadExtraInfo() {
        loadCommentTopics();
    }

    /**
     * Increments relatedRequestSeq and hands that number to DetailFeatureCallback together with
     * the current video and the channel.
     */
    private void loadRelatedList() {
        if (channelDetailInfo != null) {
            relatedRequestSeq++;
            final int thisPn = relatedRequestSeq;
            new RecommendManager().loadRecommend(context, currentVideo, channelDetailInfo, new DetailFeatureCallback(this, thisPn));
        }

    }

    private void loadCommentTopics() {
        if (channelDetailInfo != null) {
            ThreadPool.add(new CatalogListLoader(this));
        }
    }

    private void updateSelectedIndex() {
        if (adapter != null) {
            adapter.setCurrentIndex(currentIndex);
        }
    }

    /**
     * Needs the views from onCreateView. A logged-in user gets their stored avatar, a VIP badge if
     * VIP, and one prompt text. A logged-out user gets the default avatar, no badge and a login
     * prompt.
     */
    public void refreshLoginState() {
        if (AccountPreferences.getLogin(context)) {
            commentText.setText("我来说几句…");
            String avatar_url = AccountPreferences.getAvatarURL(context);
            userAvatar.setCircleImageUrl(avatar_url, R.drawable.avatar_online);
            if (AccountPreferences.isVip(context)) {
                vipBadge.setVisibility(View.VISIBLE);
            } else {
                vipBadge.setVisibility(View.GONE);
            }

        } else {
            userAvatar.setCircleImageUrl("", R.drawable.avatar_online);
            commentText.setText("1秒登录，说说你的看法");
            vipBadge.setVisibility(View.GONE);
        }
        refreshAdapter();
    }

    public void setHotCount(int count) {
        if (adapter != null) {
            adapter.setSelectedEpisode(count);
            refreshAdapter();
        }
    }

    /**
     * Does nothing if the selected video has the same vid and title as the current one. Otherwise
     * the comment topic, info, comments, related list, episode window, feed slot, topic page and
     * promotion are all reloaded for it.
     */
    public void onVideoSelected(Video video) {
        if (video != null && video.title != null
                && currentVideo != null && video.getVid() == currentVideo.getVid() && video.title.equals(currentVideo.title)) {
            return;
        }
        currentVideo = findCurrentVideo(video);
        if (currentVideo != null) {
            commentTopicId = DetailItemBuilder.buildKey("" + video.getVid(), "");

            loadVideoInfo();
            if (commentController != null) {
                setCurrentIndexItem(0);
            }
            loadComments(commentTopicId, true);
            loadRelatedList();
            setEpisodeSlot();
            loadFeedSlot();
            loadCommentPage(currentVideo.vid, 1);
            requestVideoPlayUrl();

            // Sub-videos are not reloaded for videoType "21".
            if (!"21".equals(videoType)) {
                loadSubVideo(currentVideo.getVid());
            }

            if (playerHelper != null) {
                playerHelper.notifyChanged(currentVideo);
            }
        }

    }

    private boolean firstLoad = true;
    private String commentTopicId;
    CommentController commentController;
    RelativeLayout replyLayout;
    private AsyncImageView userAvatar;
    private ImageView vipBadge;
    private TextView commentText;
    private ImageView emotionButton;


    /**
     * Swaps in a fresh wrapper around the given video without looking it up in videoList. isLogin
     * is passed in the same position where loadComments passes firstPage.
     */
    public void playVideo(Video video, boolean isLogin) {
        if (video != null) {
            commentTopicId = DetailItemBuilder.buildKey("" + video.vid, "");
            currentVideo = new ExtendedVideo(video, 0);
            if (commentController != null) {
                if (commentHeaderControler != null) {
                    commentHeaderControler.setFooterContent(null);
                }


                commentController.changeVideo(commentTopicId, isLogin);
            }
        }
    }

    /**
     * Only acts once the view exists and the new data has videos. Playback starts once unless all
     * of these hold: play-directly is enabled, the user is a true VIP, playNext is false and the
     * channel has no ad items.
     */
    public void onChannelDataLoaded(ChannelDetail channelInfo) {
        if (rootView != null) {
            LogUtils.error("---data loading---");
            if (getSafeContext() != null && channelInfo != null && channelInfo.getVideos() != null && channelInfo.getVideos().size() != 0) {
                channelDetailInfo = channelInfo;
                if (playbackHelper != null && !playRequested
                        && (!ConfigUtil.isPlayDirectly(getSafeContext()) || !AccountPreferences.isTrueVip(getSafeContext()) || playNext || channelInfo.hasAdItems())) {
                    playRequested = true;
                    playbackHelper.onVideoAction(currentVideo);
                }
            }

        }
    }


    /**
     * Rebuilds the episode state from new data. The current video is chosen with no requested
     * sub-video, and findCurrentVideo is called only for its played-flag updates, since its result
     * is discarded.
     */
    public void updateChannelData(ChannelDetail channelInfo, boolean denyDownload) {
        if (rootView != null && getSafeContext() != null && channelInfo != null && channelInfo.getVideos() != null && channelInfo.getVideos().size() != 0) {
            channelDetailInfo = channelInfo;
            this.denyDownload = denyDownload;
            setDownloadDenied(denyDownload);
            videoList = PlayHistoryManager.getHistoryItems(context, channelInfo, false);
            currentIndex = DetailHelper.findLastMainIndex(videoList);
            updateSelectedIndex();

            contentType = DetailHelper.getCardStyle(channelInfo);
            setSelectedPosition(contentType);
            currentVideo = DetailHelper.chooseCurrentVideo(channelInfo, videoList, -1L, false, false);

            setChannelInfo(channelInfo);
            setEpisodeList(videoList);

            findCurrentVideo(currentVideo);
            setEpisodeSlot();
        }
    }

    /**
     * Falls back to the activity before onCreateView has saved the inflater's context.
     */
    protected Context getSafeContext() {
        return context == null ? getActivity() : context;
    }


    public void setPlayCount(int count) {
        if (adapter != null) {
            adapter.setSelectedTab(count);
            refreshAdapter();
        }
    }

    public void dismissDialogs() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
    }

    Dialog deleteDialog;
    Dialog replyDialog;


    public void setTabIndex(int tabIndex) {
        if (adapter != null) {
            adapter.setPageIndex(tabIndex);
        }
    }


    private void setDownloadDenied(boolean denied) {
        if (adapter != null) {
            adapter.setExpanded(denied);
        }
    }

    /**
     * Skipped once playback has already been requested or when there is no current video.
     */
    public void startPlaybackIfNeeded() {
        if (playbackHelper != null && !playRequested && currentVideo != null) {
            playbackHelper.onVideoAction(currentVideo);
            playRequested = true;
        }
    }


    /**
     * Reuses the existing banner wrapper and resets it, or creates one and adds it to rootView.
     * For this reason it must run after rootView is inflated.
     */
    public void showAd() {
        if (adWrapper != null) {
            adWrapper.setVisibility(View.VISIBLE);
            adWrapper.resetAd();
        } else {
            adWrapper = new CommonAdWraper(context, AdSlot.banner);
            FrameLayout.LayoutParams layoutParams;
            // A square side equal to 100/640 of DisplayUtil.screenHeightPx. Example: 1280 gives
            // 1280*100/640 = 200 px.
            int width = DisplayUtil.screenHeightPx(context) * 100 / 640;
            layoutParams = new FrameLayout.LayoutParams(width, width);
            // right | bottom
            layoutParams.gravity = 0x55;
            layoutParams.setMargins(0, 0, DisplayUtil.dip2px(context, 10.0), DisplayUtil.dip2px(context, 20.0));
            rootView.addView(adWrapper, layoutParams);

        }

        AdDismissListener listener = new AdDismissListener(this);
        AdRequest adRequest = new AdRequest(AdSlot.banner);
        // The ad is loaded only when initAd reports success.
        if (adWrapper.initAd(getActivity(), adRequest, listener, null)) {

            adWrapper.loadAd();
        }
    }

    /**
     * Returns DetailHelper.fallbackVideo applied to currentVideo and videoList.
     */
    public ExtendedVideo getCurrentVideo() {
        return DetailHelper.fallbackVideo(currentVideo, videoList);
    }

    /**
     * Returns the ChangeNotifier that onVideoSelected uses to announce the new video, not the list
     * adapter.
     */
    public ChangeNotifier getAdapter() {
        return playerHelper;
    }

    /**
     * The root view is built only once. Later calls return the cached view and do not reload data,
     * although they do replace the context and promotionLoader. The host activity must be a
     * ChannelDetailActivity, or the casts fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        context = inflater.getContext();
        promotionLoader = new PromotionLoader(context);
        if (rootView == null) {
            readArguments();

            playbackHelper = ((ChannelDetailActivity) getActivity()).getVideoListener();
            subscribeHelper = ((ChannelDetailActivity) getActivity()).getPlayerListener();
            playerCallback = ((ChannelDetailActivity) getActivity()).getCallback();
            actionHandler = ((ChannelDetailActivity) getActivity()).getEventListener();
            playerHelper = new ChangeNotifier();


            rootView = (FrameLayout) inflater.inflate(R.layout.detail_subset_item1, viewGroup, false);

            listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.list);
            listView.setOnGroupClickListener(new GroupClickBlocker(this));
            replyLayout = (RelativeLayout) rootView.findViewById(R.id.reply);
            userAvatar = (AsyncImageView) rootView.findViewById(R.id.user_image);
            vipBadge = (ImageView) rootView.findViewById(R.id.vip_image);
            commentText = (TextView) rootView.findViewById(R.id.comment_text);
            emotionButton = (ImageView) rootView.findViewById(R.id.emotion_btn);

            AppUtils.postLayoutToParent(emotionButton);

            refreshLoginState();

            emptyView = LayoutInflater.from(getSafeContext()).inflate(R.layout.empty_all_layout, null);
            // The banner ad is shown only when UnicomCache.canOrderByUnicom returns false.
            if (!UnicomCache.canOrderByUnicom(getSafeContext())) {
                showAd();
            }
            // channelType and videoType must be set before initItemList and loadAllData, because
            // loadTagSlot, setEpisodeSlot and loadFeedSlot read them.
            if (channelDetailInfo != null) {
                channelType = channelDetailInfo.getType();
                videoType = channelDetailInfo.vt;

            }

            initItemList();
            // The adapter is given the same contentItems list object, so later slot replacements
            // reach it without rebuilding the adapter.
            adapter = new ChannelDetailAdapter(getSafeContext(), channelDetailInfo, videoList, contentItems, playerCallback, playbackHelper, currentVideo, actionHandler, subscribeHelper, commentCallback);

            setDownloadDenied(denyDownload);
            setTabIndex(currentSite);
            updateSelectedIndex();

            contentType = DetailHelper.getCardStyle(channelDetailInfo);
            setSelectedPosition(contentType);

            // Example: with 30 episodes and an initial index of 3, the window is 3 to 22. With 12
            // episodes it is 0 to 11, and with no episodes it is 0 to 0.
            if (contentType == 4) {
                initialIndex = DetailHelper.indexOfVideo(videoList, currentVideo);
                if (isLongEpisodeList(videoList)) {
                    windowStart = initialIndex;
                    if (initialIndex + 20 - 1 < videoList.size()) {
                        windowEnd = initialIndex + 20 - 1;
                    } else {
                        windowEnd = videoList.size() - 1;
                        windowStart = windowEnd - 20 + 1;
                    }
                } else {
                    windowStart = 0;
                    if (videoList != null && !videoList.isEmpty()) {
                        windowEnd = videoList.size() - 1;
                    } else {
                        windowEnd = 0;
                    }

                }
            }


            // The comment footer is added before setAdapter is called.
            commentHeaderControler = new CommentHeaderControler(getSafeContext(), listView);
            commentHeaderControler.addFooter();

            listView.setAdapter(adapter);
            listView.setRefreshListener(new DetailRefreshListener(this));


            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);

            listView.setOnScrollListener(new ReplyVisibilityScrollListener(this, ImageLoader.getInstance(), false, true));



            bindClickListeners();

            // Runs last, once the adapter, list view, window bounds and listeners are all in
            // place.
            loadAllData();

        }

        return rootView;
    }


    /**
     * Each resume re-sends the playback action and re-runs onChannelDataLoaded with the current
     * data, which can start playback if none was requested yet. It then refreshes the login UI.
     */
    @Override
    public void onResume() {
        if (rootView != null) {

            if (playbackHelper != null) {
                playbackHelper.onAction();
            }
            if (channelDetailInfo != null) {
                onChannelDataLoaded(channelDetailInfo);
            }
            refreshLoginState();
            super.onResume();
        }
    }
}
