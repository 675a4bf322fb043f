/*
 * Opens the full reply list of the comment stored as the clicked view's tag, going through the
 * adapter's owning comment view.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.android.data.commentsv3.model.CommentBean;

class CommentItemClickListener implements View.OnClickListener {

    final DetailCommentView.CommentAdapter adapter;
    CommentItemClickListener(DetailCommentView.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag of any type other than CommentBean throws ClassCastException here.
        adapter.commentView.showAllReplys((CommentBean) v.getTag());
    }

}
