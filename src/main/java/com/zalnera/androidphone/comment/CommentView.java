package com.zalnera.androidphone.comment;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;

/**
 * What the comment controller asks of the list that shows its comments: refreshing and load-more
 * state, the comment count, adding and removing comment items, and the reply dialog.
 */
public interface CommentView {
    void setRefreshing(boolean refreshing);
    void onReplyRemoved(CommentBean comment);
    void setLoadMoreEnabled(boolean enabled);
    void setCommentCount(int count);
    void notifyCommentsChanged();
    void setCommentSummary(CommentBean bean);
    void removeItemAt(int position);
    void appendComment(CommentBean comment);
    void insertComment(CommentBean comment);
    void showEmptyFooter();
    void setReplyDialog(Dialog dialog);
    void stopLoadMore();
    void clearCommentItems();
    void stopRefresh();
}
