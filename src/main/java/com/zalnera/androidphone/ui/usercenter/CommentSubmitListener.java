/*
 * Sends the dialog's text as a reply to the stored reply target through CommentService. The send
 * button is disabled while a request is in flight. Both results are moved to the UI thread:
 * success closes the dialog, refreshes the list and notifies the layout's listener, and failure
 * re-enables sending.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

/**
 * 发送回复：空内容只提示；成功后关闭回复框并重新加载第一页
 */
class CommentSubmitListener implements View.OnClickListener {
    final MessageLayout layout;
    final EditText editText;
    final View sendView;
    final Dialog dialog;

    CommentSubmitListener(MessageLayout layout, EditText editText, View sendView, Dialog dialog) {
        this.layout = layout;
        this.editText = editText;
        this.sendView = sendView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Leading and trailing spaces are removed, so a text of only spaces counts as empty.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortMsg(layout.getContext(), R.string.reply_empty);
            return;
        }
        // Without a target there is nothing to reply to, so the click is ignored without a
        // message.
        if (layout.replyTarget == null) {
            return;
        }
        // Disabled until an answer, so repeated taps cannot send the same reply twice; only
        // onError enables it again.
        sendView.setEnabled(false);
        new CommentService().replyComment(layout.getContext(), "zalnera", layout.replyTarget.feedId,
                AccountPreferences.getLoginToken(layout.getContext()), AccountPreferences.getUsername(layout.getContext()),
                content, new ReplyResultListener(this));
    }

    /**
     * Both callbacks cast the layout's context to Activity and post their work to its UI thread,
     * so they may be called on any thread.
     */
    static class ReplyResultListener implements CommentListener {
        final transient CommentSubmitListener submit;

        ReplyResultListener(CommentSubmitListener submit) {
            this.submit = submit;
        }

        @Override
        public void onSuccess(CommentModel model) {
            ((Activity) submit.layout.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submit.dialog.dismiss();
                    ToastUtil.showShortMsg(submit.layout.getContext(), R.string.reply_success);
                    // The list reloads from the top so the new reply appears.
                    submit.layout.listView.showHeaderAndRefresh();
                    // A listener is optional; when set, for example a MessageActivityCallback, it
                    // refetches the feed count.
                    if (submit.layout.listener != null) {
                        submit.layout.listener.onMessageChanged();
                    }
                }
            });
        }

        @Override
        public void onError(int errCode) {
            ((Activity) submit.layout.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog stays open with its text, so the user can send again.
                    submit.sendView.setEnabled(true);
                    ToastUtil.showShortMsg(submit.layout.getContext(), R.string.reply_failed);
                }
            });
        }
    }
}
