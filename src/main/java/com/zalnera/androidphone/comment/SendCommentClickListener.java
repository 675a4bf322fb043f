/*
 * Click handler for the send button of the comment or reply dialog. It checks the network, rejects
 * empty text, and throttles sends to one per ten seconds using the controller's static
 * lastSendTime. It then calls CommentService with a SendCommentCallback that reports the result.
 * The input is cleared, the dialog closed and the timestamp recorded when the request is issued,
 * not when the server answers.
 */
package com.zalnera.androidphone.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class SendCommentClickListener implements View.OnClickListener{
    final EditText input;
    final boolean isReply;
    final CommentBean replyComment;
    final CommentBean rootComment;
    final CommentController owner;

    SendCommentClickListener(CommentController owner, EditText input, boolean isReply, CommentBean replyComment, CommentBean rootComment) {
        this.owner = owner;
        this.input = input;
        this.isReply = isReply;
        this.replyComment = replyComment;
        this.rootComment = rootComment;
    }

    @Override
    public void onClick(View v) {
        if (DetailHelper.checkNetwork(owner.context)){
            onSend();
        }
    }

    private void onSend(){
        String content = input.getText().toString().trim();
        // Example: a send 3,500 ms after the last one gives diffTime 3500, which is below the
        // 10,000 ms limit.
        long diffTime = System.currentTimeMillis() - CommentController.lastSendTime;
        LogUtils.error("comment: diffTime-" + diffTime + "lastSendTime: " + CommentController.lastSendTime);
        // A negative difference means the clock now reads earlier than the stored send time;
        // forcing it to 10 s lets this send through rather than blocking for an unknown time.
        if (diffTime < 0) {
            diffTime = 10 * 1000L;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(owner.context, R.string.send_null, Toast.LENGTH_SHORT).show();
        } else if (CommentController.lastSendTime != -1 && diffTime < 10 * 1000L) {
            // Integer division rounds the elapsed seconds down, so 3,500 ms gives 10 - 3 = 7
            // seconds left in the toast.
            int second = (int)(10 - diffTime / 1000L);
            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.send_comment_too_fast, second), Toast.LENGTH_SHORT).show();
        } else {
            SendCommentCallback callback = new SendCommentCallback(this, content);
            //Detail-comment-回复
            if (isReply) {
                // A target comment that is still unchecked cannot be answered; returning here
                // leaves the text, dialog and throttle time untouched.
                if (replyComment != null && replyComment.isUnCheckComment()) {
                    Toast.makeText(owner.context, R.string.comment_checking, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The last id argument is the thread root: the target's pid when it is non-null
                // and non-zero, otherwise the target's own id, or null when there is no target or
                // it has no id.
                new CommentService().postComment(owner.context, "zalnera", owner.videoId, AccountPreferences.getLoginToken(owner.context), AccountPreferences.getUsername(owner.context), replyComment != null ? replyComment.getId() + "" : null, replyComment != null && replyComment.getUser() != null ? replyComment.getUser().getUserId() : null, replyComment != null && replyComment.getUser() != null ? replyComment.getUser().getNickname() : null, replyComment != null ? replyComment.getPid() != null && replyComment.getPid() != 0 ? replyComment.getPid() + "" : replyComment.getId() == null ? null : replyComment.getId() + "" : null, content, callback);
            }
            //Detail-comment-发表评论
            else {
                new CommentService().replyComment(owner.context, "zalnera", owner.videoId, AccountPreferences.getLoginToken(owner.context), AccountPreferences.getUsername(owner.context), content, callback);
            }
            input.setText("");
            owner.replyDialog.dismiss();
            // The timestamp is taken after the request is queued, so a request that later fails
            // still starts the ten-second wait.
            CommentController.lastSendTime = System.currentTimeMillis();
        }
    }

}
