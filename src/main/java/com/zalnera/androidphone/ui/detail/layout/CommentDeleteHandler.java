/*
 * Handler that receives the outcome of a comment delete, where a message with what equal to 0
 * means success, and updates the owning CommentItemView.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

class CommentDeleteHandler extends Handler {
    final CommentItemView view;

    CommentDeleteHandler(CommentItemView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared for every outcome, success or failure.
        view.hasMoreReplies = false;
        if (msg.what == 0) {
            if (view.replyListener != null) {
                view.replyListener.onReplyDeleted(view.comment);
            }
            Toast.makeText(view.getContext(), R.string.delete_ok, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(view.getContext(), R.string.delete_error, Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed in both branches, so progressDialog must already exist when the
        // message arrives.
        view.progressDialog.dismiss();
    }
}
