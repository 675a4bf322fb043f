/*
 * Result handler for a sent comment or reply. The server's error code picks the outcome: codes 0
 * and 2 hand off to SendSuccessRunnable on the UI thread, and any other code or an HTTP failure
 * clears the controller's pending flag and shows a failure toast. The content is kept so the
 * success path can add the comment locally.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class SendCommentCallback implements CommentListener {
    final String content;
    final SendCommentClickListener outer;

    SendCommentCallback(SendCommentClickListener outer, String content) {
        this.outer = outer;
        this.content = content;
    }

    @Override
    public void onSuccess(CommentModel model) {
        LogUtils.error("comment: onSuccess-" + model.getErrorCode());
        // error code 2: sent, pending review
        if (model.getErrorCode() == 0 || 2 == model.getErrorCode()) {
            ((Activity) outer.owner.context).runOnUiThread(new SendSuccessRunnable(this, model));
        } else {
            outer.owner.pending = false;
            Toast.makeText(outer.owner.context, R.string.send_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int httpStatus) {
        outer.owner.pending = false;
        Toast.makeText(outer.owner.context, R.string.send_failure, Toast.LENGTH_SHORT).show();
    }
}
