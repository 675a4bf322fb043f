/*
 * Handles a tap on the send button of the reply dialog. In order, it checks the network, non-empty
 * text, login and a 10-second throttle, then submits through CommentService with a
 * SendCommentCallback. Replies get a localized prefix plus the target user's nickname before the
 * typed text. The send time is recorded only after a request has been issued.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class SendClickListener implements View.OnClickListener {
	final FansCommentActivity activity;
	final EditText editText;
	final boolean isReply;
	final CommentBean replyComment;
	final CommentBean parentComment;

	SendClickListener(FansCommentActivity activity, EditText editText, boolean isReply, CommentBean replyComment, CommentBean parentComment) {
		this.activity = activity;
		this.editText = editText;
		this.isReply = isReply;
		this.replyComment = replyComment;
		this.parentComment = parentComment;
	}

	@Override
	public void onClick(View view) {
		if (!DetailHelper.checkNetwork(activity.context)) {
			return;
		}
		String content = editText.getText().toString().trim();
		// lastCommentTime is a static field of FansCommentActivity, so the throttle is shared
		// across activity instances. A value of -1 means no earlier send.
		long diffTime = System.currentTimeMillis() - FansCommentActivity.lastCommentTime;
		LogUtils.error((new StringBuilder()).append("comment: diffTime-").append(diffTime).append("lastSendTime: ").append(FansCommentActivity.lastCommentTime).toString());

		// A negative difference, where the stored time is later than now, counts as a full 10 s
		// elapsed, so the throttle does not block.
		if (diffTime < 0) {
			diffTime = 10000;
		}

		if (TextUtils.isEmpty(content)) {
			Toast.makeText(activity.context, R.string.send_null, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!AccountPreferences.getLogin(activity.context)) {
			DetailHelper.loginAndNotify((Activity) activity.context, activity.context.getString(R.string.dialog_title), activity.context.getString(R.string.detail_if_login), 1);
			return;
		}
		// With 3500 ms elapsed, the toast shows 10 - 3 = 7 seconds. Integer division truncates, so
		// 9999 ms shows 1.
		if (activity.lastCommentTime != -1 && diffTime < 10000) {
			int seconds = (int) (10 - diffTime / 1000);
			Toast.makeText(activity.context, activity.context.getResources().getString(R.string.send_comment_too_fast, seconds), Toast.LENGTH_SHORT).show();
			return;
		}
		if (isReply && replyComment != null && replyComment.getUser() != null && replyComment.getUser().getUserName() != null) {
			// The reply string and the target's nickname are placed before the typed text. The
			// prefix is added only when the target user has a non-null user name.
			content = (new StringBuilder()).append(activity.context.getResources().getString(R.string.reply)).append(replyComment.getUser().getNickName()).append(content).toString();
		}
		// The callback keeps the final text, prefix included, and later passes it to
		// addLocalComment.
		CommentListener listener = new SendCommentCallback(this, content);
		// Non-reply sends use replyComment. Replies use postComment with the target's id, user
		// name and nickname plus the parent comment's id. parentComment must be non-null on the
		// reply path because getId is called on it without a check.
		if (!isReply) {
			LogUtils.error("comment: postNewState");
			(new CommentService()).replyComment(activity.context, activity.source, activity.refId, AccountPreferences.getLoginToken(activity.context), AccountPreferences.getUsername(activity.context), content, listener);
		} else {
			(new CommentService()).postComment(activity.context, activity.source, activity.refId, AccountPreferences.getLoginToken(activity.context), AccountPreferences.getUsername(activity.context), replyComment != null ? replyComment.getId() + "" : null, replyComment != null && replyComment.getUser() != null ? replyComment.getUser().getUserName() : null, replyComment != null && replyComment.getUser() != null ? replyComment.getUser().getNickName() : null, parentComment.getId() + "", content, listener);
		}
		// The time is stamped when the request is issued, not when it succeeds, so a send that
		// fails still starts the 10-second wait.
		activity.lastCommentTime = System.currentTimeMillis();
	}
}
