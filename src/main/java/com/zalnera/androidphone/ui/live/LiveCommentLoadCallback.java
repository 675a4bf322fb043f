/*
 * Applies one page of comments to the manager's shared list, total and cursor, then tells the
 * fragment whether the page had any items.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.model.CommentPage;

import java.util.List;

/**
 * Receives one page of a TV station's comments. Answers to older requests are dropped.
 */
class LiveCommentLoadCallback implements CommentListener {

    final transient LiveCommentManager manager;
    /**
     * The manager's requestSeq at the time this request was sent; any later request changes
     * requestSeq and so marks this answer as stale.
     */
    final int requestId;
    final boolean more;

    LiveCommentLoadCallback(LiveCommentManager manager, int requestId, boolean more) {
        this.manager = manager;
        this.requestId = requestId;
        this.more = more;
    }

    @Override
    public void onSuccess(CommentModel result) {
        if (requestId != manager.requestSeq || !(result instanceof CommentPage)) {
            return;
        }
        CommentPage page = (CommentPage) result;
        // A first-page answer replaces the list and total here, so a reload without clearing keeps
        // the old comments on screen until it arrives.
        if (!more) {
            manager.comments.clear();
            manager.total = page.getTotal();
        }
        List<CommentBean> items = page.getComments();
        // The cursor advances only on a non-empty page, and an empty page reports that no more
        // items exist, which ends load-more.
        if (items != null && !items.isEmpty()) {
            manager.comments.addAll(items);
            manager.cursor = page.getName();
        }
        manager.fragment.onCommentsLoaded(items != null && !items.isEmpty());
    }

    @Override
    public void onError(int errCode) {
        if (requestId == manager.requestSeq) {
            manager.fragment.onCommentsLoaded(false);
        }
    }
}
