/*
 * Receives the result of posting a comment or reply started by SendCommentClickListener, keeping
 * the sent text for the local insert. Error codes 0 and 2 count as accepted and hand off to
 * SendCommentResultRunnable on the UI thread. Other codes and onError clear sending and show a
 * failure toast.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class SendCommentCallback implements CommentListener {

    final SendCommentClickListener parent;
    final String content;

    SendCommentCallback(SendCommentClickListener parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void onError(int code) {
        parent.commentView.sending = false;
        Toast.makeText(parent.commentView.getContext(), R.string.send_failure,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(CommentModel result) {
        LogUtils.error("comment: onSuccess-" + result.getErrorCode());
        // runOnUiThread needs commentView.context to be an Activity; the cast throws
        // ClassCastException otherwise.
        if (result.getErrorCode() == 0 || 2 == result.getErrorCode()) {
            ((Activity) parent.commentView.context).runOnUiThread(new SendCommentResultRunnable(this, result));
        } else {
            parent.commentView.sending = false;
            Toast.makeText(parent.commentView.getContext(), R.string.send_failure,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
