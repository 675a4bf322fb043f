/*
 * Syncs the inline reply field with the dialog's text when the reply dialog closes, and shows the
 * reply bar again except in mode 2.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class ReplyDialogDismissListener implements DialogInterface.OnDismissListener {

    final DetailCommentView view;
    final EditText editText;

    ReplyDialogDismissListener(DetailCommentView view, EditText editText) {
        this.view = view;
        this.editText = editText;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String replyContent = editText.getText().toString().trim();
        // SendCommentResultRunnable sets sending before it dismisses the dialog, so a close after
        // a send clears the field and resets the flag, while any other close copies the trimmed
        // draft back.
        if (view.sending) {
            view.sending = false;
            view.replyEdit.setText("");
        } else {
            view.replyEdit.setText(replyContent);
        }
        if (view.mode != 2) {
            view.replyLayout.setVisibility(View.VISIBLE);
        }
    }

}
