package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

/**
 * Clicking the comment loads its replies.
 */
class CommentItemClickListener implements View.OnClickListener {
    final CommentItemView view;

    CommentItemClickListener(CommentItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.loadReplies();
    }
}
