/*
 * Handles the server reply to deleting a comment from a DetailCommentView, removing it locally on
 * success and showing a success or failure toast.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.androidphone.nubia.R;

class CommentDeleteCallback implements CommentListener {

    final CommentBean parentComment;
    final CommentBean comment;
    final DetailCommentView view;

    CommentDeleteCallback(DetailCommentView view, CommentBean parentComment, CommentBean comment) {
        this.view = view;
        this.parentComment = parentComment;
        this.comment = comment;
    }

    @Override
    public void onError(int code) {
        Toast.makeText(view.getContext(), R.string.delete_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(CommentModel result) {
        // Only error code 0 counts as success; any other code in a completed reply shows the same
        // failure toast as onError.
        if (result.getErrorCode() == 0) {
            // A null parent marks a top-level comment, so the view's count drops by one and it
            // leaves the view's list; a reply is removed from its parent's reply list and the
            // count is not changed.
            if (parentComment == null) {
                view.updateCount(-1);
                view.comments.remove(comment);
                view.commentAdapter.notifyDataSetChanged();
            } else {
                parentComment.getReplys().remove(comment);
                view.commentAdapter.notifyDataSetChanged();
            }
            Toast.makeText(view.getContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(view.getContext(), R.string.delete_failure, Toast.LENGTH_SHORT).show();
        }
    }

}
