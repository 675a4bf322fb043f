package com.zalnera.androidphone.comment;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;

/**
 * What a comment input view offers: enabled and loading state, length limit, reply target, dialog
 * binding, and show or hide.
 */
public interface CommentView {
    void setEnabled(boolean enable);
    void setComment(CommentBean comment);
    void setLoading(boolean loading);
    void setMaxLength(int length);
    void hide();
    void showReply(CommentBean bean);
    void setHeight(int height);
    void bindComment(CommentBean comment);
    void fillComment(CommentBean comment);
    void reset();
    void setDialog(Dialog dialog);
    void refresh();
    void onSend();
    void dismiss();
}
