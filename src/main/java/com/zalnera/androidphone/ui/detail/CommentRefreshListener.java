/*
 * Connects the comment list's pull-to-refresh and load-more gestures to DetailCommentView.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.RefreshListener;

class CommentRefreshListener implements RefreshListener {
    final DetailCommentView commentView;

    CommentRefreshListener(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onRefresh() {
        commentView.doRefresh();
    }

    @Override
    public void onLoadMore() {
        // A load-more while refreshing is set is ignored; CommentLoadCallback.onSuccess clears the
        // flag.
        if (commentView.refreshing) {
            return;
        }
        commentView.refreshing = false;
        LogUtils.error("commentg onLoadMore commentInited: " + commentView.loaded);
        // Before the first page has loaded, load-more only stops the spinner, since only a loaded
        // first page sets the next-page token.
        if (commentView.loaded) {
            commentView.requestComments();
        } else {
            commentView.commentList.stopLoadMore();
        }
    }
}
