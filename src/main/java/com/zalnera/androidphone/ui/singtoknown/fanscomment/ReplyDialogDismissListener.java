/*
 * When the reply dialog closes, the dialog's trimmed text is copied back into the activity's reply
 * field, or the field is cleared after a successful send. The reply bar is then shown again.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class ReplyDialogDismissListener implements DialogInterface.OnDismissListener {
	final FansCommentActivity activity;
	final EditText editText;

	ReplyDialogDismissListener(FansCommentActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		String etText = editText.getText().toString().trim();
		// SendCommentCallback sets isLoading to true just before it dismisses the dialog, so the
		// text of a sent comment is cleared here and the flag is reset.
		if (activity.isLoading) {
			activity.replyEdit.setText("");
			activity.isLoading = false;
		} else {
			activity.replyEdit.setText(etText);
		}
		activity.replyLayout.setVisibility(View.VISIBLE);
	}
}
