package com.zalnera.androidphone.ui.detail.listener;

import android.app.Dialog;

import com.zalnera.android.data.commentsv3.model.CommentBean;

/**
 * Reply and vote events carry both the parent comment and the sub comment.
 */
public interface CommentDialogListener {
    /**
     * 回复
     * @param superCommentBean 主评论
     * @param subCommentBean 子评论
     * @param position 父评论在列表中的位置
     */
    void onCommentReply(CommentBean superCommentBean, CommentBean subCommentBean, int position);

    /**
     * 点赞
     * @param superCommentBean 主评论
     * @param subCommentBean 子评论
     * @param isSuper 是否为主评论本身
     * @param hasVote 是否已点过赞
     */
    void onCommentVote(CommentBean superCommentBean, CommentBean subCommentBean, boolean isSuper, boolean hasVote);

    /**
     * Hands the dialog itself to the receiver, so the receiver can act on that dialog instance.
     */
    void onDialogAction(Dialog dialog);
}
