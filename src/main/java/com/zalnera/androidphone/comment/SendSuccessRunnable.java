/*
 * UI-thread step after the server accepts a comment: it sets the controller's pending flag, closes
 * the reply dialog, shows a toast that differs for code 2 (sent, pending review), then adds the
 * text to the local list.
 */
package com.zalnera.androidphone.comment;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.androidphone.nubia.R;

class SendSuccessRunnable implements Runnable{
    final SendCommentCallback parent;
    final CommentModel model;

    SendSuccessRunnable(SendCommentCallback parent, CommentModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void run() {
        parent.outer.owner.pending = true;
        parent.outer.owner.replyDialog.dismiss();
        if (2 == model.getErrorCode()) {
            Toast.makeText(parent.outer.owner.context, R.string.send_check, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.outer.owner.context, R.string.send_success, Toast.LENGTH_SHORT).show();
        }
        // Passes the original reply target and root so the controller can place the new comment
        // under the right thread.
        parent.outer.owner.addLocalComment(parent.content, parent.outer.isReply, parent.outer.replyComment, parent.outer.rootComment);
    }
}
