/*
 * Runs on the UI thread after an accepted send: it flags sending, closes the reply dialog, clears
 * the field, shows a toast and inserts the sent text locally.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.androidphone.nubia.R;

class SendCommentResultRunnable implements Runnable {
    final SendCommentCallback parent;
    final CommentModel result;

    SendCommentResultRunnable(SendCommentCallback parent, CommentModel result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Set before dismiss so that ReplyDialogDismissListener, when it runs, clears the field
        // instead of restoring the draft, and resets the flag.
        parent.parent.commentView.sending = true;
        parent.parent.commentView.replyDialog.dismiss();
        parent.parent.commentView.replyEdit.setText("");
        // Error code 2 shows the send_check toast; code 0 shows send_success.
        if (2 == result.getErrorCode()) {
            Toast.makeText(parent.parent.commentView.context,
                    R.string.send_check,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.parent.commentView.context,
                    R.string.send_success,
                    Toast.LENGTH_SHORT).show();
        }

        // The branches differ only in replyTo: a reply passes the stored target, while a new
        // comment passes null, and parentComment is passed in both.
        if (parent.parent.isReply) {
            parent.parent.commentView.addLocalComment(parent.content,
                    parent.parent.isReply, parent.parent.parentComment, parent.parent.replyTo);
        } else {
            parent.parent.commentView.addLocalComment(parent.content,
                    parent.parent.isReply, parent.parent.parentComment, null);
        }
    }

}
