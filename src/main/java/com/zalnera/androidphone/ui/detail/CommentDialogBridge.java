package com.zalnera.androidphone.ui.detail;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;

/**
 * Forwards comment dialog events to the fragment. The delete popup is kept on the fragment,
 * replies are dropped while commentController is null, and votes always go to showReplyDialog.
 */
class CommentDialogBridge implements CommentDialogListener {

    final ChannelDetailFragment owner;

    CommentDialogBridge(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogAction(Dialog deleteDialog) {
        owner.deleteDialog = deleteDialog;
    }

    @Override
    public void onCommentReply(CommentBean parent, CommentBean reply, int toTop) {
        if (owner.commentController != null) {
            owner.commentController.deleteComment(parent, reply, toTop);
        }
    }

    @Override
    public void onCommentVote(CommentBean comment, CommentBean reply, boolean recommend, boolean isAdd) {
        owner.showReplyDialog(isAdd, comment, reply, recommend);
    }

}
