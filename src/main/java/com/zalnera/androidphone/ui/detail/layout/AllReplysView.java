/*
 * Shows one comment and its replies in an expandable list. setData resets the paging state and
 * requests the first page, and results arrive through AllReplysDataListener. The adapter reads the
 * shared fields comments, hasGroup and sourceId directly. The group row appears only once hasGroup
 * is true, and drawing it hides the loading view and expands the group so the replies show. Later
 * pages reuse loadReplys with the cursor left by the previous page.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

/**
 * 一条评论的全部回复：评论本身为唯一的组，回复为子项，按页（每页 10 条）往下加载。
 */
public class AllReplysView extends LinearLayout {

    PullToRefreshExpandableListView repliesList;
    /**
     * Replies loaded so far; null until the first page arrives, and reset to null by setData.
     */
    List<CommentBean> comments;
    BaseExpandableListAdapter adapter;
    /**
     * 第一页（或出错）返回前为 false。
     */
    boolean hasGroup;
    /**
     * 下一页的游标，由上一页结果给出。
     */
    String sourceId = "";

    private String source;
    private CommentBean comment;
    private ReplyActionListener itemListener;
    private View loadingLayout;

    public AllReplysView(Context context) {
        super(context);
        inflate(context, R.layout.drama_all_reply_layout, this);
        repliesList = (PullToRefreshExpandableListView) findViewById(R.id.replys_list);
        repliesList.setGroupIndicator(null);
        loadingLayout = findViewById(R.id.detail_loading);
        repliesList.setRefreshListener(new AllReplysRefreshListener(this));
        repliesList.setPullRefreshEnable(false);
        // 不让点击穿透到下面的评论列表
        setOnClickListener(null);
        adapter = new AllReplysAdapter(this);
        repliesList.setAdapter(adapter);
    }

    public void setData(String source, CommentBean comment, ReplyActionListener itemListener, ActionListener closeListener) {
        this.source = source;
        this.comment = comment;
        this.itemListener = itemListener;
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new AllReplysClickListener(this, closeListener));
        // Resets paging so a reused view starts again from the first page: no group, empty cursor,
        // no replies, and the list is redrawn empty before the request.
        hasGroup = false;
        sourceId = "";
        comments = null;
        adapter.notifyDataSetChanged();
        loadReplys();
    }

    public void loadReplys() {
        // Does nothing until setData has supplied a comment.
        if (comment != null) {
            // The comment id is sent as a decimal string and the page size as the string "10";
            // sourceId is the cursor for the page wanted.
            new CommentService().fetchComments(getContext(), "" + comment.getId(), sourceId, "10", source,
                    new AllReplysDataListener(this));
        }
    }

    static class AllReplysAdapter extends BaseExpandableListAdapter {
        final AllReplysView view;

        AllReplysAdapter(AllReplysView view) {
            this.view = view;
        }

        @Override
        public int getGroupCount() {
            // Returns 0, which leaves the list empty, until hasGroup is true; with no comment
            // there is no group either.
            return view.hasGroup && view.comment != null ? 1 : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return view.comments == null ? 0 : view.comments.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return view.comment;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Assumes comments is non-null, which holds whenever getChildrenCount reported a
            // child.
            return view.comments.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which shift as pages arrive, so they are not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group row is drawn only after hasGroup is set, so drawing it also ends the
            // loading indicator.
            view.loadingLayout.setVisibility(View.GONE);
            if (convertView == null) {
                convertView = new DetailCommentItemView(view.getContext());
            }
            ((DetailCommentItemView) convertView).bindComment(view.source, view.comment, view.comment, view.itemListener);
            // Re-expanded on every bind, so the replies stay shown.
            view.repliesList.expandGroup(groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new DetailCommentItemView(view.getContext());
                ((DetailCommentItemView) convertView).layoutAvatar();
            }
            ((DetailCommentItemView) convertView).bindComment(view.source, view.comment, view.comments.get(childPosition), view.itemListener);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Reply rows are never selectable list items.
            return false;
        }
    }
}
