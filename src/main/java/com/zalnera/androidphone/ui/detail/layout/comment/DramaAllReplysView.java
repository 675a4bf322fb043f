/*
 * Panel that lists the replies to one comment in a pull-to-refresh expandable list. setComment
 * resets the paging state, clears the list, shows the loading layout and starts a load-more on the
 * list. loadReplys asks CommentService for replies to the current comment, passing lastId and
 * "10", and the results go to DramaAllReplysLoadListener. addReply puts a new reply at the top,
 * and the close button and list events are routed to helper listener classes in this package.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有评论的控制类
 */
public class DramaAllReplysView extends LinearLayout {

    private RelativeLayout dataLayout;

    private ImageView closeButton;

    LinearLayout               loadingLayout;                         // loading
    View                       emptyView;
    /**
     * Null until the first setComment, so addReply does nothing before then.
     */
    List<CommentBean>          replys;
    CommentBean                currentComment;
    PullToRefreshExpandableListView replysList;
    DramaAllReplysAdapter                     adapter;

    CommentHeaderControler     headerController;

    VoidCallback               listener;

    /**
     * lastId and hasMore are paging state; setComment resets them to empty and false for each new
     * comment.
     */
    String                     lastId       = "";

    boolean                    hasMore      = false;

    private String             source       = "zalnera";

    Context                    context;
    CommentDialogListener      actionListener;

    public DramaAllReplysView(Context context, CommentDialogListener actionListener) {
        super(context);
        this.context = context;
        this.actionListener = actionListener;

        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_all_reply_layout, this);
        replysList = (PullToRefreshExpandableListView) findViewById(R.id.replys_list);

        dataLayout = (RelativeLayout) findViewById(R.id.data_layout);
        closeButton = (ImageView) findViewById(R.id.close);

        // Passing null removes the expandable list's default group indicator.
        replysList.setGroupIndicator(null);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout, null);

        loadingLayout = (LinearLayout) findViewById(R.id.detail_loading);

        headerController = new CommentHeaderControler(context, replysList);
        headerController.addFooter();

        AppUtils.postLayoutToParent(closeButton);

        replysList.setRefreshListener(new DramaAllReplysRefreshListener(this));
        // Pull-down refresh is turned off, so new entries come only from load-more.
        replysList.setPullRefreshEnable(false);
        // Setting even a null listener makes this view clickable, so taps on the panel are
        // consumed instead of reaching the views behind it.
        setOnClickListener(null);

        closeButton.setOnClickListener(new DramaAllReplysClickListener(this));

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new DramaAllReplysAdapter(this);
        replysList.setAdapter(adapter);
    }

    private void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadReplys() {
        // Without a current comment there is nothing to fetch, so the call does nothing.
        if (currentComment != null) {

            // The comment's id is passed as the site id argument, and source is fixed at
            // "zalnera".
            String siteId = "" + currentComment.getId();

            CommentService service = new CommentService();
            service.fetchComments(context, siteId, lastId, "10", source, new DramaAllReplysLoadListener(this));
        }
    }

    public void setComment(CommentBean comment) {
        if (comment != null) {
            this.currentComment = comment;
            this.hasMore = false;
            this.lastId = "";
            // The footer content is cleared so text left from the previous comment does not
            // remain.
            if (headerController != null)
                headerController.setFooterContent(null);
            // A new empty list replaces the old one, and refreshAdapter redraws the list empty
            // before loading starts.
            replys = new ArrayList<CommentBean>();
            refreshAdapter();
            loadingLayout.setVisibility(View.VISIBLE);
            replysList.startLoadMore();
        }
    }

    public void setListener(VoidCallback listener) {
        this.listener = listener;
    }

    public void addReply(CommentBean reply) {
        if (replys != null) {
            replys.add(0, reply);
            refreshAdapter();
        }
    }
}
