/*
 * Builds the station page as an expandable list whose groups are, in order, the channel header,
 * one entry per schedule day, the comment count and one entry per comment. loadData starts the
 * schedule request through ParadeLoader and the first comment page through LiveCommentManager.
 * Each answer (onParadeLoaded, onCommentsLoaded) rebuilds every group from the stored state with
 * buildGroups. Pull-to-refresh, retry and login all run these loads again, and closePopup lets the
 * back key close an open dialog first.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailItemBuilder;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.live.loader.LoadCallback;
import com.zalnera.androidphone.ui.live.loader.ParadeLoader;
import com.zalnera.androidphone.ui.live.model.ChannelInfo2;
import com.zalnera.androidphone.ui.live.model.CommentReplyInfo;
import com.zalnera.androidphone.ui.live.model.CountInfo;
import com.zalnera.androidphone.ui.live.model.LiveItem;
import com.zalnera.androidphone.ui.live.model.ParadeDay;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视台直播页：频道标题，一周节目单（可预订），评论数和评论。
 * 节目单由 ParadeLoader 取，评论由 LiveCommentManager 分页取；下拉重新加载全部。
 */
public class LiveDetailFragment extends Fragment implements LiveListView2, LoadCallback {

    /** 节目单取今天起几天 */
    static final int paradeDays = 7;
    /** 预订提醒的来源 */
    static final int alarmFrom = 32;

    Context context;
    ScheduleItem video;
    String channelId;
    int viewFrom;
    SportsDetailCallback sportLiveDetail;

    PullToRefreshExpandableListView listView;
    View noDetailView;
    View replyLayout;
    View loadingView;
    boolean refreshing;
    LiveCommentManager commentManager;

    private View rootView;
    private TVStationAdapter adapter;
    private final List<LiveItem> groups = new ArrayList<LiveItem>();
    private final ChannelInfo2 channelInfo = new ChannelInfo2();
    private final CountInfo countInfo = new CountInfo();
    private List<ParadeDay> paradeItems = new ArrayList<ParadeDay>();
    private ParadeLoader paradeLoader;
    private Dialog dialog;

    /**
     * The argument keys written here are the ones onCreate reads back, so the two must stay in
     * step.
     */
    public static LiveDetailFragment newInstance(String channelId, ScheduleItem video, int viewFrom) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putString("cid", channelId);
        args.putSerializable("video", video);
        args.putInt("view_from", viewFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The host is kept as a SportsDetailCallback only when it implements that interface;
        // otherwise the field stays null.
        if (activity instanceof SportsDetailCallback) {
            sportLiveDetail = (SportsDetailCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getString("cid");
            video = (ScheduleItem) args.getSerializable("video");
            viewFrom = args.getInt("view_from");
        }
        // The comment key comes from the schedule item's vid through DetailItemBuilder.buildKey,
        // so every comment request of this page uses that one refId.
        channelInfo.setChannel(video);
        paradeLoader = new ParadeLoader();
        commentManager = new LiveCommentManager(this, DetailItemBuilder.buildKey(video == null ? "" : video.getVid() + "", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_detail_tvstation, container, false);
        listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.listview);
        noDetailView = rootView.findViewById(R.id.no_detail);
        loadingView = rootView.findViewById(R.id.detail_loading);
        replyLayout = rootView.findViewById(R.id.reply_layout);
        // The error view doubles as a retry button.
        noDetailView.setOnClickListener(new RetryClickListener(this));
        replyLayout.setOnClickListener(new LiveReplyClickListener(this));
        // The adapter shares the groups list, so buildGroups only has to change groups and notify
        // the adapter.
        adapter = new TVStationAdapter(context, groups, this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setRefreshListener(new DetailRefreshListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this, ImageLoader.getInstance(), true, true));
        // Loading starts only after the adapter and list exist, because both answers rebuild
        // through them.
        loadData();
        return rootView;
    }

    Context getContextSafe() {
        // Falls back to getActivity when onAttach has not stored a context.
        return context != null ? context : getActivity();
    }

    /**
     * 取节目单和第一页评论；没有网络时显示错误页
     */
    final void loadData() {
        // Without network, the error view replaces the spinner and any pull-to-refresh is ended,
        // so the list does not stay in its refreshing state.
        if (!NetworkUtils.isNetworkAvailable(getContextSafe())) {
            noDetailView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            listView.stopRefresh();
            refreshing = false;
            return;
        }
        noDetailView.setVisibility(View.GONE);
        // The spinner shows only on the first load; a refresh keeps the current list on screen.
        if (groups.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // ParadeLoader is given the item, 0 and paradeDays, and the first comment page is
        // requested without clearing the comments already shown.
        paradeLoader.loadParade(getContextSafe(), video, 0, paradeDays, this);
        commentManager.loadComments(false, null, null, false);
    }

    /**
     * 下拉刷新
     */
    final void doRefresh() {
        // refreshing is cleared again when the schedule answer arrives or when no network is
        // found.
        refreshing = true;
        loadData();
    }

    @Override
    public void onParadeLoaded(List<com.zalnera.android.data.model.ParadeDay> dayList) {
        loadingView.setVisibility(View.GONE);
        listView.stopRefresh();
        refreshing = false;
        // A fresh list replaces the old schedule, and a null answer leaves it empty, so no days
        // are shown.
        paradeItems = new ArrayList<ParadeDay>();
        if (dayList != null) {
            for (com.zalnera.android.data.model.ParadeDay day : dayList) {
                ParadeDay item = new ParadeDay();
                // Each data-model day is wrapped in the page's ParadeDay, with the item's vid
                // passed to setTime, the channel id to setName, the title to setLabel and
                // alarmFrom to setCount. A null item gives 0 and an empty label.
                item.setDay(day);
                item.setTime(video == null ? 0 : video.getVid());
                item.setName(channelId);
                item.setLabel(video == null ? "" : video.getTitle());
                item.setCount(alarmFrom);
                paradeItems.add(item);
            }
        }
        buildGroups();
    }

    final void onCommentsLoaded(boolean hasMore) {
        // Load-more stays enabled only while the last page returned items; an empty page turns it
        // off.
        listView.stopLoadMore();
        listView.setPullLoadEnable(hasMore);
        onCommentsChanged();
    }

    final void onCommentsChanged() {
        buildGroups();
    }

    /**
     * 标题，各天的节目单，评论数，评论
     */
    private void buildGroups() {
        groups.clear();
        groups.add(channelInfo);
        groups.addAll(paradeItems);
        // total comes from the first page's answer, and each comment is wrapped with itself as
        // both comment and reply.
        countInfo.setCount(commentManager.total);
        groups.add(countInfo);
        for (CommentBean comment : commentManager.comments) {
            CommentReplyInfo item = new CommentReplyInfo();
            item.setComment(comment);
            item.setReply(comment);
            groups.add(item);
        }
        // Every group is expanded after the data change, so its children show without a tap.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 播放的节目变了，更新标题
     */
    public void updateSchedule(ScheduleItem schedule) {
        // Before onCreateView there is no adapter, and the new schedule is ignored.
        if (schedule != null && adapter != null) {
            channelInfo.setChannel(schedule);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 登录后刷新评论
     */
    public void updateUserInfo() {
        if (commentManager != null) {
            // Reloads the first page without clearing, so the list updates in place after login.
            commentManager.loadComments(false, null, null, false);
        }
    }

    public boolean isItemClickable(PlayMode mode) {
        // The mode is not consulted; items are clickable whenever a schedule item was given.
        return video != null;
    }

    /**
     * 返回键先关掉打开的对话框
     */
    public boolean closePopup() {
        // The dialog from onDialogAction is closed first, then the reply dialog; a true result
        // means the back key was consumed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return commentManager != null && commentManager.dismissDialog();
    }

    public void dismissDialogs() {
        closePopup();
    }

    @Override
    public void showMessage(String msg) {
        // The name is replaced only when it differs from msg.
        if (channelInfo.getName() == null || !channelInfo.getName().equals(msg)) {
            channelInfo.setName(msg);
        }
    }

    @Override
    public void reloadData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void share() {
        // Sharing works only when the host is LiveDetailActivity, which opens its share dialog
        // with null.
        if (getActivity() instanceof LiveDetailActivity) {
            ((LiveDetailActivity) getActivity()).showShareDialog(null);
        }
    }

    @Override
    public void onCommentReply(CommentBean superCommentBean, CommentBean subCommentBean, int position) {
        commentManager.showReplyDialog(superCommentBean, subCommentBean);
    }

    /**
     * 评论标题栏的输入框和表情按钮都打开发表评论
     */
    @Override
    public void onCommentVote(CommentBean superCommentBean, CommentBean subCommentBean, boolean isSuper, boolean hasVote) {
        // Only a call with no comment and no vote opens a new-comment dialog; votes on comments do
        // nothing here.
        if (superCommentBean == null && !hasVote) {
            commentManager.showReplyDialog(null, null);
        }
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(View view) {
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onItemLongClick(View view) {
    }

    @Override
    public void onItemChanged(int index, long size) {
    }

    @Override
    public void onRefresh() {
        doRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes open dialogs so none stays on screen after the fragment is destroyed.
        closePopup();
    }
}
