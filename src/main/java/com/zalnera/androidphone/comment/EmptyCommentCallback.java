/*
 * Listener for comment requests whose success and error callbacks both do nothing; it keeps a
 * reference to the owning controller but never reads it.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;

class EmptyCommentCallback implements CommentListener {
    final CommentController owner;

    EmptyCommentCallback(CommentController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CommentModel model) {

    }

    @Override
    public void onError(int httpStatus) {

    }
}
