/*
 * Comment listener holding a DetailCommentItemView. As written, onSuccess does nothing with the
 * returned model and onError does nothing with the error id.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;

class DetailCommentItemCallback implements CommentListener {
    final DetailCommentItemView commentItemView;

    DetailCommentItemCallback(DetailCommentItemView commentItemView) {
        this.commentItemView = commentItemView;
    }

    @Override
    public void onSuccess(CommentModel model) {
        
    }

    @Override
    public void onError(int errid) {
        
    }
}
