/*
 * Receives the result of one comment-load request and forwards it to CommentController, but only
 * while the sequence number it captured still matches the controller's requestSeq. Otherwise the
 * response belongs to an earlier video and is dropped.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.model.CommentPair;
import com.zalnera.android.util.LogUtils;

class CommentLoadCallback implements CommentListener {

    final CommentController controller;

    final int requestSeq;

    CommentLoadCallback(CommentController controller, int seq) {
        this.controller = controller;
        this.requestSeq = seq;
    }

    @Override
    public void onError(int error) {
        // 失效的请求，忽略
        if (requestSeq != controller.requestSeq) {
            return;
        }

        if (controller.listener != null) {
            // The loaded flag picks which indicator to stop: the load-more footer after the first
            // screen, or the refresh plus a zero count before it.
            if (controller.loaded) {
                controller.listener.stopLoadMore();
            } else {
                controller.listener.stopRefresh();
                controller.listener.setCommentCount(0);
            }
        }
    }

    @Override
    public void onSuccess(CommentModel model) {
        // 失效的请求，忽略
        if (requestSeq != controller.requestSeq) {
            return;
        }

        if (controller.listener != null) {
            controller.listener.setRefreshing(false);
        }

        // Any model that is not a CommentPair is ignored once refreshing has been switched off.
        if (model != null && model instanceof CommentPair) {
            CommentPair commentPair = (CommentPair) model;
            controller.onCommentsLoaded(commentPair);
        }
        LogUtils.error("get comment success");
    }

}
