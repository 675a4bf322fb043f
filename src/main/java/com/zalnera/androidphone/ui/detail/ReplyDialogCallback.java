/*
 * Passes reply dialog events back to DetailCommentView: the shown dialog is kept in otherDialog so
 * the view can reach it later, an added reply reopens the reply dialog for that comment and
 * target, and an updated reply goes to replyComment.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.detail.layout.ReplyActionListener;

class ReplyDialogCallback implements ReplyActionListener {

    final DetailCommentView commentView;

    ReplyDialogCallback(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onReplyDialogShown(Dialog dialog) {
        commentView.otherDialog = dialog;
    }

    @Override
    public void onReplyAdded(CommentBean comment, CommentBean replyTo) {
        commentView.showReplyDialog(true, comment, replyTo, false);
    }

    @Override
    public void onReplyUpdated(CommentBean comment, CommentBean replyTo) {
        commentView.replyComment(comment, replyTo);
    }
}
