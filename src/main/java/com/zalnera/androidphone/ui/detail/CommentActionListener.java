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
    public void hide() {
        owner.refreshAdapter();
    }

    @Override
    public void setHeight(int id) {
        // contentItems is a List, so remove with an int argument removes by index. id is a
        // position here.
        owner.contentItems.remove(id);
        owner.refreshAdapter();
    }

    @Override
    public void setDialog(Dialog dialog) {
        owner.shareDialog = dialog;
    }

    @Override
    public void setComment(CommentBean commentBean) {
        owner.refreshAdapter();
    }

    @Override
    public void setEnabled(boolean enable) {
        // isRefreshing mirrors enable. While it is true, DetailRefreshListener ignores load-more.
        owner.isRefreshing = enable;
    }

    @Override
    public void reset() {
        owner.commentHeaderControler.bind(owner.emptyView);
    }

    @Override
    public void setMaxLength(int maxLength) {
        if (owner.commentController != null) {
            owner.setCurrentIndexItem(maxLength);
        }
    }

    @Override
    public void showReply(CommentBean commentBean) {
        owner.setCommentData(commentBean);
        owner.refreshAdapter();
    }

    @Override
    public void setLoading(boolean loading) {
        owner.listView.setLoadMoreEnabled(loading);
    }

    @Override
    public void refresh() {
        owner.listView.stopLoadMore();
    }

    @Override
    public void bindComment(CommentBean commentBean) {
        // Appends a type-8 holder without refreshing the adapter, unlike fillComment.
        DataHolder holder = new DataHolder(8);
        holder.setData(commentBean);
        owner.contentItems.add(holder);
    }

    @Override
    public void dismiss() {
        owner.listView.stopRefresh();
    }

    @Override
    public void fillComment(CommentBean commentBean) {
        DataHolder holder = new DataHolder(8);
        holder.setData(commentBean);
        // Inserts at index 14, so contentItems needs at least 14 entries. With fewer, add throws
        // IndexOutOfBoundsException.
        owner.contentItems.add(14, holder);
        owner.refreshAdapter();
    }

    @Override
    public void onSend() {
        int count = owner.contentItems.size();
        // Drops every item from index 14 on and keeps the first 14 slots. With fewer than 14
        // items, subList throws IndexOutOfBoundsException.
        owner.contentItems.subList(14, count).clear();
        owner.refreshAdapter();
    }
}
