/*
 * Shows one competition's detail blocks in a pull-to-refresh list and drives the hosting player
 * from them. loadDetail starts a LoadDetailTask and a TopicApi request answered on pollHandler,
 * and both fill detailCache, a map keyed by block tid that bindAdapter merges into the adapter.
 * After a successful load, push messages reach handlePush, which posts per-block updaters to
 * uiHandler. Player callbacks from item views pass through here to the activity's
 * SportsDetailCallback and are held back while the mask view exists. onCreateView must run before
 * anything else, since it sets the views, handlers and push tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.PushManager;
import com.zalnera.androidphone.push.TagCallback;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.LiveDetailLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveDialogBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveVideoMaskView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.MessagePreviewer;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchScore;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollList;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoList;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail view for sports players
 */
public class LiveDetailSportsFragment extends Fragment implements SportsDetailCallback {

    PullToRefreshListView listView;

    LiveDetailSportsAdapter adapter;

    long competitionId;

    Context context;

    /**
     * Set while a load is in flight. loadDetail and refreshData return early when it is set, and
     * LoadDetailTask or the offline path clears it.
     */
    boolean loading;

    // loading process view and none network & none data view
    View loadingView, noDetailView;

    View footerView;

    LiveVideoMaskView maskView;

    MessagePreviewer msgPreviewer;

    /**
     * Blocks keyed by tid, filled by LoadDetailTask, topic results and pushed updates. loadDetail
     * clears it before each load.
     */
    Map<String, SportBlock> detailCache = new HashMap<String, SportBlock>();

    LiveDetailLoader dataModel = new LiveDetailLoader();

    /**
     * Set to "c" plus the competition id before and after the match, or to the first commentator's
     * video id during play. It is forwarded through onMessage.
     */
    String currentPlayId;

    /**
     * True only after LoadDetailTask has applied a non-empty result. It gates push registration in
     * onStart, topic binding and canPlayAd.
     */
    boolean dataLoaded;

    /**
     * A SportsMessageHandler that receives topic lists and the two-minute topic timer message.
     */
    Handler pollHandler;

    /**
     * Created in onCreateView on the main thread, so the runnables posted from handlePush change
     * the adapter on that thread.
     */
    private Handler uiHandler;

    MatchStatus status;

    private SportsDetailCallback parentCallback;

    private LoadDetailTask loadTask;

    private String apiPath;

    private TagCallback pushListener = new PushMessageListener(this);

    /**
     * Set only by refreshData. While it is set, LoadDetailTask skips restarting playback and stops
     * the pull indicator when done.
     */
    boolean refreshing;

    /**
     * Set in onDestroy and checked by LoadDetailTask, so a result that arrives late never touches
     * the views.
     */
    boolean destroyed;

    private ViewGroup container;

    /**
     * The "competitionID" key must match the one loadArguments reads.
     */
    public static LiveDetailSportsFragment newInstance(long competitionId) {
        LiveDetailSportsFragment fragment = new LiveDetailSportsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("competitionID", competitionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds one Video per item with forceTitle set. A null list or video collection throws
     * NullPointerException, which both callers catch.
     */
    List<Video> toVideoList(VideoList list) {
        ArrayList<Video> videos = new ArrayList<Video>();
        for (VideoItem item : list.videos) {
            Video v = new Video();
            v.vid = item.videoId;
            v.title = item.title;
            v.forceTitle = true;
            videos.add(v);
        }
        return videos;
    }

    /**
     * Pushes the chosen poll into the cached "t_battle_info" block. Nothing happens when no such
     * block is cached.
     */
    private void applyTopicToBattle(Poll item) {
        String key = "t_battle_info";
        PollBlock battle = (PollBlock) detailCache.get(key);
        if (battle != null) {
            battle.setOption(item);
        }
    }

    /**
     * Parses a push payload into a block. A "t_live_competition_schedule_score_1" block marks the
     * match finished and feeds its scores into the battle block. Any other block is normalized by
     * the loader and replaces its tid's entry. JSON errors are only logged.
     */
    void handlePush(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            SportBlock item = SportBlock.fromJson(obj);
            if (item != null) {
                if ("t_live_competition_schedule_score_1".equals(item.tid)) {
                    if (dataModel.getDetail() != null) {
                        dataModel.getDetail().finished = true;// battle finished
                    }

                    String key = "t_battle_info";
                    PollBlock battle = (PollBlock) detailCache.get(key);
                    // Needs a cached battle block and at least one score item. The first item's
                    // home and guest scores are written into the battle block's pollId and
                    // pollType before it is posted for display.
                    if (battle != null && item.items != null && item.items.size() > 0) {
                        MatchScore score = (MatchScore) item.items.get(0);
                        battle.pollId = score.homeScore;
                        battle.pollType = score.guestScore;
                        uiHandler.post(new BattleInfoUpdater(this, battle));
                    }
                } else {
                    SportBlock entry = dataModel.normalizeModule(item);
                    if (entry != null) {
                        uiHandler.post(new ScheduleItemUpdater(this, entry));
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.error("tester : error json received in push. /n" + data);
        }
    }

    /**
     * Wraps a video id in a selected ScheduleItem. When the detail exists, the item takes its
     * start and end times, icon and reserve title, which serves as both the now-playing text and
     * the title.
     */
    final ScheduleItem buildPlayInfo(long videoId) {
        ScheduleItem scheduleItem = new ScheduleItem(videoId);
        scheduleItem.setSelected(true);
        MatchSchedule detail = dataModel.getDetail();
        if (detail != null) {
            String title = detail.reserveTitle;
            scheduleItem.startTime = detail.startTime;
            scheduleItem.endTime = detail.endTime;
            scheduleItem.setNowPlay(title);
            scheduleItem.setTitle(title);
            scheduleItem.setImgUrl(detail.competitionIcon);
        }
        return scheduleItem;
    }

    /**
     * Must run before registerPush or unregisterPush, because it sets apiPath, the push tag.
     */
    private void loadArguments() {
        competitionId = getArguments().getLong("competitionID");
        buildApiPath(competitionId);
    }

    final void registerPush() {
        PushManager.getInstance(context).subscribeTag(apiPath, pushListener);
    }

    private void unregisterPush() {
        PushManager.getInstance(context).unsubscribeTag(apiPath);
    }

    /**
     * A refresh requested during a load is dropped, and refreshing stays unset.
     */
    final void refreshData() {
        if (!loading) {
            refreshing = true;
            loadDetail();
        }
    }

    /**
     * The topic merge has to come first so the adapter receives a cache that no longer holds polls
     * already applied to the detail.
     */
    final void bindAdapter() {
        mergeTopicUpdates();
        adapter.setData(dataModel.getDetail(), detailCache);
        adapter.setStatus(status);
    }

    /**
     * Lazily adds a full-size mask to the container's parent, laid out above the container. The
     * params are RelativeLayout params. With no parent, it returns null and maskView stays null.
     */
    final LiveVideoMaskView ensureMaskView() {
        if (maskView != null) {
            return maskView;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            maskView = new LiveVideoMaskView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, container.getId());
            maskView.setLayoutParams(params);
            parent.addView(maskView);
            return maskView;
        }
        return null;
    }

    /**
     * maskView is cleared only when the container still has a parent. Otherwise the field keeps
     * its value.
     */
    final void removeMaskView() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(maskView);
            maskView = null;
        }
    }

    /**
     * When the detail has a selected option, each topic poll with the same id replaces it, is
     * applied to the battle block and is removed from the topic list. For example, option id 7
     * with topics [5, 7] leaves the option as poll 7 and the topics as [5]. An emptied topic list
     * is dropped from the cache.
     */
    private void mergeTopicUpdates() {
        MatchSchedule detail = dataModel.getDetail();
        if (detail == null) {
            return;
        }
        Poll vote = detail.option;
        if (vote != null) {
            PollList list = (PollList) detailCache.get("t_topic");
            if (list != null && list.polls != null) {
                Iterator<Poll> it = list.polls.iterator();
                while (it.hasNext()) {
                    Poll item = it.next();
                    if (vote.id == item.id) {
                        detail.option = item;
                        applyTopicToBattle(item);
                        it.remove();
                    }
                }
                if (list.polls.size() == 0) {
                    detailCache.remove("t_topic");
                }
            }
        }
    }

    /**
     * Starts a full reload: the detail blocks through LoadDetailTask and the topics through
     * TopicApi into pollHandler. Offline, it resets the load flags and shows the no-network
     * message instead.
     */
    public void loadDetail() {
        if (loading) {
            return;
        }
        loading = true;
        dataLoaded = false;
        // The cache is emptied even when the device is offline. The adapter keeps its own copy of
        // the list until the next setData.
        detailCache.clear();
        if (AppUtils.getInstance().isNetworkAvailable(context)) {
            // A task that is cancelled before it finishes does not reach onPostExecute, so only
            // the newest task applies its result.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new LoadDetailTask(this);
            // On Honeycomb and later the thread-pool executor is chosen so the load runs in
            // parallel with other AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, competitionId);
            } else {
                loadTask.execute(competitionId);
            }

            TopicApi.getTopicsAsync(competitionId, 2, pollHandler);
            noDetailView.setVisibility(View.GONE);
        } else {
            // The pull indicator is stopped only when this call came from a refresh.
            if (refreshing) {
                listView.stopRefresh();
            }
            dataLoaded = false;
            loading = false;
            refreshing = false;
            noDetailView.setVisibility(View.VISIBLE);
            ((TextView) noDetailView.findViewById(R.id.text)).setText(R.string.detail_no_net);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoReady(ScheduleItem item, boolean noRefresh, List<Commentator> commentators) {
        // Live playback reaches the activity only when there is no mask and a parent callback
        // exists. Each forwarded call also sends a view event tagged with the competition id.
        if (maskView == null && parentCallback != null) {
            parentCallback.onVideoReady(item, noRefresh, commentators);
            AccountManager.sendEvent(context, "competition_live_vv", "competition_live_vv_"
                    + competitionId);
        }
    }

    @Override
    public void onMessage(String tag) {
        if (parentCallback != null) {
            parentCallback.onMessage(tag);
        }
    }

    @Override
    public void onVodReady(List<Video> video_list, int index, boolean is_show) {
        if (maskView == null && parentCallback != null) {
            parentCallback.onVodReady(video_list, index, is_show);
            AccountManager.sendEvent(context, "competition_vod_vv", "competition_vod_vv_"
                    + competitionId);
        }
    }

    /**
     * True only after a successful load while no mask covers the player.
     */
    public boolean canPlayAd(PlayMode live) {
        return dataLoaded && maskView == null;
    }

    public String getCurrentPlayId() {
        return currentPlayId;
    }

    /**
     * Replays the current status to the player: the live stream of the commentator it plays (at
     * first the first commentator), or the highlight list after the match. The after-match replay
     * is skipped during refresh, and a missing video list is ignored.
     */
    public void showCurrentStatus() {
        MatchSchedule detail = dataModel.getDetail();
        if (detail == null) {
            return;
        }
        if (status == MatchStatus.STATUS_PLAYING) {
            List<Commentator> commentators = detail.commentators;
            if (commentators != null && commentators.size() > 0) {
                // 重放播放器正在播的解说（换过解说就是换上的那位）；没有在播的才是第一位
                Commentator current = commentators.get(0);
                // With no parent callback, or nothing playing, no commentator matches and the
                // first one is replayed.
                PlayItem playing = parentCallback != null ? parentCallback.getVideoPlayer() : null;
                for (Commentator commentator : commentators) {
                    if (playing != null && playing.liveInfo != null && playing.liveInfo.getVid() == commentator.videoId) {
                        current = commentator;
                    }
                }
                onVideoReady(buildPlayInfo(current.videoId), false, commentators);
            }
        } else if (status == MatchStatus.STATUS_AFTER) {
            VideoList videos = detail.videos;
            try {
                if (!refreshing) {
                    onVodReady(toVideoList(videos), 0, false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * getPlayerHolder, onPlayerReset and getVideoPlayer simply delegate to the parent callback.
     * They return null or do nothing when the activity is not a LiveDetailActivity.
     */
    @Override
    public PlayerEventDispatcher getPlayerHolder() {
        if (parentCallback != null) {
            return parentCallback.getPlayerHolder();
        }
        return null;
    }

    @Override
    public void onPlayerReset() {
        if (parentCallback != null) {
            parentCallback.onPlayerReset();
        }
    }

    @Override
    public PlayItem getVideoPlayer() {
        if (parentCallback != null) {
            return parentCallback.getVideoPlayer();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the competition id and push tag first, because loadDetail at the end of this
        // method needs both.
        loadArguments();
        context = inflater.getContext();
        // parentCallback stays null under any other activity, which turns every forwarded player
        // call into a no-op.
        if (getActivity() != null && getActivity() instanceof LiveDetailActivity) {
            parentCallback = ((LiveDetailActivity) getActivity()).asDetailView();
        }
        // Kept so ensureMaskView and removeMaskView can reach the container's parent.
        this.container = container;
        View view = inflater.inflate(R.layout.live_detail_sportscontent, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setPullAndRefreshListViewListener(new RefreshListener(this));
        adapter = new LiveDetailSportsAdapter(context, this);
        listView.setAdapter(adapter);

        noDetailView = view.findViewById(R.id.no_detail);
        noDetailView.setOnClickListener(new NoDetailClickListener(this));
        loadingView = view.findViewById(R.id.loading);

        msgPreviewer = (MessagePreviewer) view.findViewById(R.id.msgpreviewer);
        // Both handlers must exist before loadDetail, which passes pollHandler to TopicApi.
        pollHandler = new SportsMessageHandler(this);
        uiHandler = new Handler();
        // Runs last because it uses noDetailView, loadingView and listView.
        loadDetail();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveDialogBase.clearAll();
        if (maskView != null) {
            maskView.stopCountdown();
        }
        // Makes any load still pending drop its result.
        destroyed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first load finishes, push registration is left to LoadDetailTask, which
        // registers after applying data.
        if (dataLoaded) {
            registerPush();
        }
        if (msgPreviewer.getVisibility() == View.VISIBLE) {
            msgPreviewer.startPreview();
        }
        // Starts the two-minute topic poll, which SportsMessageHandler reschedules and onStop
        // removes.
        pollHandler.sendEmptyMessageDelayed(3, 120 * 1000L);
        // On the first start the load from onCreateView is usually still running, so this does
        // nothing. Later starts reload the data as a refresh.
        refreshData();
        AccountManager.sendEvent(context, "competition_view_vv", "competition_view_vv_"
                + competitionId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes each step of onStart: push tag, previewer and topic timer.
        unregisterPush();
        msgPreviewer.stopPreview();
        pollHandler.removeMessages(3);
    }

    /**
     * Competition 42 gives the tag "mobile/sports/competition/42".
     */
    private void buildApiPath(long competitionId) {
        apiPath = "mobile/sports/competition/" + competitionId;
    }

}
