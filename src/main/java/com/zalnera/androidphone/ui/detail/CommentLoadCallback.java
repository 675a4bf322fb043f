/*
 * Receives one page of comments for one tab of DetailCommentView and merges it into the view's
 * shared list, footer and paging state. The view's loaded flag picks the branch: false means the
 * first page of a refresh, true means a load-more page. Results whose tabType no longer matches
 * the view's pageNo are dropped, so a late reply for a tab the user has left does not touch the
 * list. The next-page token is stored in newLastId or hotLastId according to the view's isNewOrder
 * flag.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class CommentLoadCallback implements CommentListener {

    final int tabType;
    final DetailCommentView commentView;
    CommentLoadCallback(DetailCommentView view, int tabType) {
        this.commentView = view;
        this.tabType = tabType;
    }

    private void appendCommentResult(List<CommentBean> existingList, List<CommentBean> newComments, String nextToken, int count) {
        LogUtils.error("commentg setCommentResult: nt " + nextToken + " count： " + count + " commentInited: " + commentView.loaded);
        // The first result sets loaded to true, so the next result for this view takes the
        // loadMore branch.
        if (!commentView.loaded) {// refresh
            commentView.loaded = true;
            commentView.commentList.stopRefresh();
            commentView.updateTitleCount(count);
            // A null or empty page adds nothing; the emptiness test below checks the whole
            // existing list, not only this page.
            if (newComments != null && !newComments.isEmpty()) {
                existingList.addAll(newComments);
            }
            // An empty list after the first page shows the empty footer and turns off
            // pull-to-load, returning before the adapter notify at the end.
            if (existingList.isEmpty()) {
                commentView.headerController.setFooterView(commentView.emptyView);
                commentView.commentList.setPullLoadEnable(false);
                return;
            } else {
                // The token is saved only when items exist; for example, a first page of comments
                // on the hot tab stores its token in hotLastId for the next load-more.
                if (commentView.isNewOrder) {
                    commentView.newLastId = nextToken;
                } else {
                    commentView.hotLastId = nextToken;
                }
                commentView.commentList.setPullLoadEnable(true);
                commentView.headerController.setFooterView(null);
            }
        } else {// loadMore
            // On load-more, a non-empty page appends and advances the token, while an empty page
            // ends paging with the empty footer if nothing was ever loaded, otherwise the no-more
            // footer.
            commentView.commentList.stopLoadMore();
            if (newComments != null && !newComments.isEmpty()) {
                existingList.addAll(newComments);
                if (commentView.isNewOrder) {
                    commentView.newLastId = nextToken;
                } else {
                    commentView.hotLastId = nextToken;
                }
            } else {
                if (existingList == null || existingList.size() == 0) {
                    commentView.headerController.setFooterView(commentView.emptyView);
                } else {
                    commentView.headerController.setFooterView(commentView.noMoreView);
                }
                commentView.commentList.setPullLoadEnable(false);
            }
        }
        commentView.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code) {
        // Errors for a stale tab are dropped just like stale results.
        if (tabType == commentView.pageNo) {
            if (!commentView.loaded) {// refresh
                commentView.loaded = true;
                if (commentView.commentAdapter != null) {
                    commentView.commentAdapter.notifyDataSetChanged();
                }
                commentView.commentList.stopRefresh();
                commentView.headerController.setFooterView(commentView.emptyView);
                commentView.commentList.setPullLoadEnable(false);
            } else {// loadMore
                commentView.commentList.stopLoadMore();
                commentView.headerController.setFooterView(commentView.noMoreView);
            }
        }
    }

    @Override
    public void onSuccess(CommentModel result) {
        // Cleared before the tab check, so even a stale reply releases the load-more guard in
        // CommentRefreshListener.
        commentView.refreshing = false;
        LogUtils.error("commentg result: "+ result + " isNewOrHot： " + commentView.isNewOrder);
        if (this.tabType != commentView.pageNo) {
            return;
        }
        // Only a CommentPage carries the total, token and list; null and other model types are
        // ignored.
        if (result == null || !(result instanceof CommentPage)) {
            return;
        }
        int count = ((CommentPage) result).getTotal();
        // getName supplies the next-page token passed on to appendCommentResult.
        String nextToken = ((CommentPage) result).getName();
        List<CommentBean> comments = ((CommentPage) result).getComments();

        // Created lazily so appendCommentResult always receives a non-null list to fill.
        if (commentView.comments == null) {
            commentView.comments = new ArrayList<CommentBean>();
        }
        appendCommentResult(commentView.comments, comments, nextToken, count);
    }
    
}
