/*
 * Reports the outcome of a comment send. A transport error, or any result code other than 0 or 2,
 * shows the failure toast and clears isLoading. Codes 0 and 2 set isLoading, dismiss the reply
 * dialog, toast success (code 2 uses the send_check message instead), and add the sent text to the
 * list through addLocalComment.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.widget.Toast;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class SendCommentCallback implements CommentListener {
	final SendClickListener sendClickListener;
	final String sentText;

	SendCommentCallback(SendClickListener sendClickListener, String sentText) {
		this.sendClickListener = sendClickListener;
		this.sentText = sentText;
	}

	@Override
	public void onError(int errCode) {
		Toast.makeText(sendClickListener.activity.context, R.string.send_failure, Toast.LENGTH_SHORT).show();
		sendClickListener.activity.isLoading = false;
	}

	@Override
	public void onSuccess(CommentModel result) {
		LogUtils.error((new StringBuilder()).append("comment: onSuccess-").append(result.getErrorCode()).toString());
		if (result.getErrorCode() != 0 && 2 != result.getErrorCode()) {
			Toast.makeText(sendClickListener.activity.context, R.string.send_failure, Toast.LENGTH_SHORT).show();
			sendClickListener.activity.isLoading = false;
		} else {
			// isLoading has to be set before dismiss(), because ReplyDialogDismissListener reads
			// it to decide whether to clear the reply field.
			sendClickListener.activity.isLoading = true;
			sendClickListener.activity.replyDialog.dismiss();
			if (2 == result.getErrorCode()) {
				Toast.makeText(sendClickListener.activity.context, R.string.send_check, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(sendClickListener.activity.context, R.string.send_success, Toast.LENGTH_SHORT).show();
			}
			sendClickListener.activity.addLocalComment(sentText, sendClickListener.isReply, sendClickListener.parentComment);
		}
	}
}
