package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

class ReplyButtonClickListener implements View.OnClickListener {
    final DetailCommentView commentView;

    ReplyButtonClickListener(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onClick(View view) {
        // With no user logged in, the login prompt opens. Otherwise the clicked view's id picks
        // the argument to showNewCommentDialog: false for the reply field, true for the emoji button, and
        // no call for other views.
        if (commentView.context != null) {
            if (!AccountPreferences.getLogin(commentView.getContext())) {
                DetailHelper
                        .loginAndNotify((Activity) commentView.context, commentView.context
                                .getString(R.string.dialog_title),
                                commentView.context
                                        .getString(R.string.detail_if_login),
                                1);
            } else {
                if (view.getId() == R.id.reply_edit) {
                    commentView.showNewCommentDialog(false);
                } else if (view.getId() == R.id.emoji_btn) {
                    commentView.showNewCommentDialog(true);
                }
            }
        }

    }

}
