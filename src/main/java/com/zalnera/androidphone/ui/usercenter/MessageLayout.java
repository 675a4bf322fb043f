/*
 * List view for messages, feeds or friend feeds, loaded a page at a time. loadSource picks the
 * source and mode and starts a header refresh. loadNextPage then raises pageIndex and calls one of
 * three services with callbacks that carry the page number. onPageLoaded merges each result into
 * itemGroups and posts a message to MessageHandler. nextToken from each page is sent with the next
 * request, and replyTarget with showReplyDialog lets a chosen comment be answered.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.d.d.feed.model.FeedPage;
import com.zalnera.android.data.d.d.feed.model.RefInfo;
import com.zalnera.android.data.d.d.feed.response.VodDetailResponse;
import com.zalnera.android.data.d.d.feed.response.VodListResponse;
import com.zalnera.android.data.d.d.feed.response.VodParseResponse;
import com.zalnera.android.data.d.friend.FriendFeedParams;
import com.zalnera.android.data.d.friend.FriendFeedService;
import com.zalnera.android.data.feed2.FeedParams;
import com.zalnera.android.data.feed2.FeedService;
import com.zalnera.android.data.feed2.UserMsgParams;
import com.zalnera.android.data.feed2.UserMsgService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.LegacyDetailMarker;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailItemBuilder;
import com.zalnera.androidphone.ui.detail.layout.CommentModel;
import com.zalnera.androidphone.ui.detail.layout.ReplyDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息-消息
 *
 */

public class MessageLayout extends LinearLayout {
    private Context context;
    PullToRefreshListView listView;
    /**
     * Selects the service in loadNextPage: 0 uses UserMsgService, 1 FeedService, 2
     * FriendFeedService; any other value sends no request.
     */
    int mode;
    /**
     * Its meaning depends on mode: the username for 0, the feed id for 1, the platform for 2.
     */
    private String channelId;

    /**
     * Last page requested; raised before each request and lowered again when that page fails.
     */
    int pageIndex;
    /**
     * Without a network this returns false and switches the empty view to the no-network image and
     * text. The empty view is shown only when no items are loaded, and any running refresh is
     * stopped.
     */
    final boolean checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            emptyImage.setImageResource(R.drawable.no_net);
            emptyText.setText(R.string.message_no_network);
            if (itemGroups == null
                    || itemGroups.isEmpty())
                emptyView.setVisibility(View.VISIBLE);
            listView.stopRefresh();
            return false;
        }
    }

    final void loadNextPage() {
        // Mode 0 needs a logged-in account; without one nothing is requested and pageIndex is left
        // unchanged.
        if (mode == 0 && !AccountPreferences.getLogin(getContext())) {
            return;
        }
        pageIndex++;
        // The callback keeps its own copy of the page number, since pageIndex may change again
        // before the reply arrives.
        int page = pageIndex;
        emptyView.setVisibility(View.GONE);
        if (mode == 0) {
            UserMsgParams params = new UserMsgParams();
            // In mode 0 the sort key travels as the token, and in mode 2 as the username.
            params.setUsername(channelId).setToken(sortKey)
                    .setNextToken(nextToken);
            new UserMsgService(getContext(), params).get(
                    VodDetailResponse.class, new MessageListCallback(this, page));
        } else if (mode == 1) {
            FeedParams params = new FeedParams();
            params.setFeedId(channelId).setNextToken(nextToken);
            LogUtils.debug("NextToken:" + nextToken);
            new FeedService(getContext(), params).get(
                    VodParseResponse.class, new CommentListCallback(this, page));
        } else if (mode == 2) {
            FriendFeedParams params = new FriendFeedParams();
            params.setPlatform(channelId).setUsername(sortKey)
                    .setNextToken(nextToken);
            new FriendFeedService(getContext(), params).get(
                    VodListResponse.class, new MessageQueryCallback(this, page));
        }
    }

    CommentListAdapter adapter;
    CommentModel replyTarget;
    FeedPage dataManager;
    private String sortKey;
    /**
     * Groups shown by the adapter, one inner list per group built by DetailItemBuilder; cleared on
     * page 1 and extended on later pages.
     */
    List<List<CommentModel>> itemGroups;
    /**
     * Paging token sent with each request; empty before the first page, then replaced by the token
     * of each loaded FeedPage.
     */
    String nextToken = "";

    /**
     * Receives what 0 after a first page, 1 after a later page, and 2 after a failed load.
     */
    private Handler handler = new MessageHandler(this);

    // A page result: page 1 replaces the list, later pages append; null is a failed load.
    final void onPageLoaded(int page, FeedPage feedPage) {
        // Undoing the increment lets the same page number be requested again.
        if (feedPage == null) {
            pageIndex--;
            handler.sendEmptyMessage(2);
            return;
        }
        if (page == 1) {
            itemGroups.clear();
        }
        dataManager = feedPage;
        nextToken = feedPage.getNextToken();
        itemGroups.addAll(DetailItemBuilder.buildGroups(feedPage));
        // Example: page 1 posts 0 and page 3 posts 1.
        loadData(page == 1 ? 0 : 1);
    }

    void loadData(int refreshMode) {
        // dataManager must already hold a page, which onPageLoaded sets just before calling this.
        cache = dataManager.getRefInfos().getRefs();
        handler.sendEmptyMessage(refreshMode);
    }

    private void initList() {
        cache = new HashMap<String, RefInfo>();
        itemGroups = new ArrayList<List<CommentModel>>();
        adapter = new CommentListAdapter(this);
        // A transparent selector, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        // Pulling stays off until loadSource enables refresh; loading more is not enabled here.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.user_message_view, this, false));
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.iv_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        listView = (PullToRefreshListView) findViewById(R.id.list);

        listView.setDivider(new ColorDrawable(0x0));

        // Must follow the lookups above, since initList configures listView.
        initList();
    }

    Map<String, RefInfo> cache;
    View emptyView;
    ImageView emptyImage;
    TextView emptyText;


    LegacyDetailMarker dataListener = new CommentActionListener(this);
    /**
     * Does nothing until replyTarget is set. A logged-out user gets a login prompt; otherwise a
     * reply dialog opens whose send button submits the edited text through CommentSubmitListener.
     * The context must be an Activity, since both paths cast it.
     */
    public void showReplyDialog() {
        if (replyTarget != null) {
            if (!AccountPreferences.getLogin(getContext()))
                DetailHelper.loginAndNotify((Activity) getContext(),
                        getContext().getString(R.string.dialog_title), getContext()
                                .getString(R.string.detail_if_login),
                        1);
            else {
                final Dialog dialog = ReplyDialogs.createReplyDialog((Activity) getContext());
                View sendView = dialog.findViewById(R.id.replybtn);
                final EditText editText = (EditText) dialog
                        .findViewById(R.id.reply_edit);
                sendView.setOnClickListener(new CommentSubmitListener(this, editText, sendView, dialog));
                dialog.show();
            }
        }
    }

    String extraText;
    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    MessageCallback listener;
    /**
     * Stores the source before enabling pull refresh and starting the header refresh, so the load
     * that follows uses these values.
     */
    public void loadSource(String id, int mode, String sortKey) {
        this.channelId = id;
        this.sortKey = sortKey;
        this.mode = mode;
        listView.setPullRefreshEnable(true);
        listView.showHeaderAndRefresh();
    }

}
