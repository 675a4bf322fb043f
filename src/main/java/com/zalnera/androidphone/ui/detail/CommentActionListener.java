package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.detail.model.DataHolder;

/**
 * CommentView implementation that maps comment controller callbacks onto the fragment's content
 * list and list view.
 */
class CommentActionListener implements com.zalnera.androidphone.comment.CommentView {

    /**
     * Owner fragment used to update comment state and UI.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    CommentActionListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void notifyCommentsChanged() {
        owner.refreshAdapter();
    }

    @Override
    public void removeItemAt(int position) {
        // contentItems is a List, so remove with an int argument removes by index.
        owner.contentItems.remove(position);
        owner.refreshAdapter();
    }

    @Override
    public void setReplyDialog(Dialog dialog) {
        owner.replyDialog = dialog;
    }

    @Override
    public void onReplyRemoved(CommentBean commentBean) {
        owner.refreshAdapter();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // While isRefreshing is true, DetailRefreshListener ignores load-more.
        owner.isRefreshing = refreshing;
    }

    @Override
    public void showEmptyFooter() {
        owner.commentHeaderControler.bind(owner.emptyView);
    }

    @Override
    public void setCommentCount(int count) {
        if (owner.commentController != null) {
            owner.setCurrentIndexItem(count);
        }
    }

    @Override
    public void setCommentSummary(CommentBean commentBean) {
        owner.setCommentData(commentBean);
        owner.refreshAdapter();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        owner.listView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void stopLoadMore() {
        owner.listView.stopLoadMore();
    }

    @Override
    public void appendComment(CommentBean commentBean) {
        // Appends a type-8 holder without refreshing the adapter, unlike insertComment.
        DataHolder holder = new DataHolder(8);
        holder.setData(commentBean);
        owner.contentItems.add(holder);
    }

    @Override
    public void stopRefresh() {
        owner.listView.stopRefresh();
    }

    @Override
    public void insertComment(CommentBean commentBean) {
        DataHolder holder = new DataHolder(8);
        holder.setData(commentBean);
        // Inserts at index 14, so contentItems needs at least 14 entries. With fewer, add throws
        // IndexOutOfBoundsException.
        owner.contentItems.add(14, holder);
        owner.refreshAdapter();
    }

    @Override
    public void clearCommentItems() {
        int count = owner.contentItems.size();
        // Drops every item from index 14 on and keeps the first 14 slots. With fewer than 14
        // items, subList throws IndexOutOfBoundsException.
        owner.contentItems.subList(14, count).clear();
        owner.refreshAdapter();
    }
}
