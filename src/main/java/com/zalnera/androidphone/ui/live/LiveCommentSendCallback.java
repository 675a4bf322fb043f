/*
 * Reports the outcome of a post with a toast. On success it reloads the first page without
 * clearing, so the list stays visible until the new page replaces it.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.androidphone.nubia.R;

/**
 * After a comment or reply is posted, the comments are loaded again from the first page.
 */
class LiveCommentSendCallback implements CommentListener {

    final transient LiveCommentManager manager;

    LiveCommentSendCallback(LiveCommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CommentModel model) {
        Toast.makeText(manager.fragment.getContextSafe(), R.string.send_success, Toast.LENGTH_SHORT).show();
        manager.loadComments(false, null, null, false);
    }

    @Override
    public void onError(int errCode) {
        // Nothing is retried, and send has already closed the dialog.
        Toast.makeText(manager.fragment.getContextSafe(), R.string.send_failure, Toast.LENGTH_SHORT).show();
    }
}
