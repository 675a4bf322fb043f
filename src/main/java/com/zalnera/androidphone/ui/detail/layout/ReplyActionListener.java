/*
 * Declares three callbacks: one receives the reply dialog once shown, and two each receive a pair
 * of comment beans, for a reply added or updated.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;

public interface ReplyActionListener {
    void onReplyDialogShown(Dialog replyDialog);

    void onReplyAdded(CommentBean reply, CommentBean newNode);

    void onReplyUpdated(CommentBean newNode, CommentBean newNode2);
}
