/*
 * Reads the dialog's text when the button is clicked and passes it to LiveCommentManager.send,
 * together with the comment and reply chosen when the dialog opened.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.commentsv3.model.CommentBean;

/**
 * The send button of the TV station's comment dialog.
 */
class LiveCommentSendListener implements View.OnClickListener {

    final LiveCommentManager manager;
    final EditText editText;
    final CommentBean comment;
    final CommentBean reply;

    LiveCommentSendListener(LiveCommentManager manager, EditText editText, CommentBean comment, CommentBean reply) {
        this.manager = manager;
        this.editText = editText;
        this.comment = comment;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Null text is passed on as null, which send treats like blank input and answers with a
        // toast.
        manager.send(editText.getText() == null ? null : editText.getText().toString(), comment, reply);
    }
}
