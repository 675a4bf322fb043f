/*
 * Handles the send button of the comment editor. When checkNetwork passes, it validates the text,
 * login and throttle, then calls CommentService: postComment with parent and target ids when
 * isReply is set, replyComment otherwise. Both paths use the same SendCommentCallback, which
 * carries the text. When isReply is true, parentComment must be non-null.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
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

/**
 * Checks the input and posts a new comment or a reply. DetailCommentView.lastSendTime holds the last send
 * time in ms and is shared by all views; -1 counts as no earlier send.
 */
class SendCommentClickListener implements View.OnClickListener {
    final EditText editText;
    final boolean isReply;
    final CommentBean replyTo;
    final CommentBean parentComment;
    final DetailCommentView commentView;

    SendCommentClickListener(DetailCommentView view, EditText editText, boolean isReply,
            CommentBean parentComment, CommentBean replyTo) {
        this.commentView = view;
        this.editText = editText;
        this.isReply = isReply;
        this.parentComment = parentComment;
        this.replyTo = replyTo;
    }

    @Override
    public void onClick(View view) {
        // When checkNetwork fails, the click does nothing here and lastSendTime is left as is.
        if (DetailHelper.checkNetwork(commentView.getContext())) {
            String postComment = editText.getText().toString()
                    .trim();
            long diffTime = System.currentTimeMillis()
                    - DetailCommentView.lastSendTime;
            LogUtils.error("comment: diffTime-" + diffTime + "lastSendTime: " + DetailCommentView.lastSendTime);
            // A negative difference, such as a lastSendTime later than the current clock, is
            // treated as 10 000 ms, so the throttle lets the send through.
            if (diffTime < 0) {
                diffTime = 10 * 1000;
            }
            // Checks run in order: empty text, then login, then the 10 s throttle. A rejected
            // click leaves lastSendTime unchanged.
            if (TextUtils.isEmpty(postComment)) {
                Toast.makeText(commentView.getContext(), R.string.send_null,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AccountPreferences.getLogin(commentView.getContext())) {
                DetailHelper
                        .loginAndNotify((Activity) commentView.context, commentView.context
                                .getString(R.string.dialog_title),
                                commentView.context
                                        .getString(R.string.detail_if_login),
                                1);
                return;
            }
            if (DetailCommentView.lastSendTime != -1 && diffTime < 10 * 1000) {
                // For example, a send 3 500 ms ago gives diffTimeInt 3 and min 7; integer division
                // rounds the elapsed seconds down, so 9 999 ms still shows 1.
                int diffTimeInt = (int) (diffTime / 1000);
                int min = 10 - diffTimeInt;
                Toast.makeText(
                        commentView.getContext(),
                        commentView.context.getResources()
                                .getString(R.string.send_comment_too_fast, min),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            SendCommentCallback callback = new SendCommentCallback(this, postComment);

            if (isReply) {
                LogUtils.error("atModel: " + (replyTo));
                // A reply is refused while its parent or its target is still unchecked, and this
                // return also leaves lastSendTime unchanged.
                if (parentComment.isUnCheckComment()
                        || (replyTo != null && replyTo.isUnCheckComment())) {
                    Toast.makeText(commentView.getContext(), R.string.comment_checking,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // replyTo fields go as null when replying straight to parentComment, and the user
                // id and nickname also go as null when replyTo has no user.
                new CommentService().postComment(commentView.context,
                        commentView.source, commentView.refId, AccountPreferences.getLoginToken(commentView.getContext()),
                        AccountPreferences.getUsername(commentView.context),
                        replyTo != null ? replyTo.getId() + "" : null,
                        replyTo != null && replyTo.getUser() != null ? replyTo.getUser()
                                .getUserId() : null,
                        replyTo != null && replyTo.getUser() != null ? replyTo.getUser()
                                .getNickname() : null,
                        parentComment.getId() + "",
                        postComment, callback);
            } else {
                LogUtils.error("comment: postNewState");
                new CommentService().replyComment(commentView.context,
                        commentView.source, commentView.refId,
                        AccountPreferences.getLoginToken(commentView.getContext()),
                        AccountPreferences.getUsername(commentView.context),
                        postComment, callback);
            }
            // Stamped as soon as the request is issued and before its result arrives, so the next
            // 10 s are throttled even if this send fails.
            DetailCommentView.lastSendTime = System.currentTimeMillis();
        }
    }

}
