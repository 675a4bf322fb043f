/*
 * Feeds reply pages from the comment data layer into an AllReplysView, updating its comments list,
 * its adapter and its refresh/load-more list. The view's hasGroup flag records whether the first
 * response has arrived. The first success or error ends the refresh, and every later response is
 * handled as a load-more page.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

class AllReplysDataListener implements CommentListener {
    final AllReplysView allReplysView;

    AllReplysDataListener(AllReplysView allReplysView) {
        this.allReplysView = allReplysView;
    }

    /**
     * On later pages, an empty or null list means there are no more replies, so load-more is
     * switched off; otherwise the page is appended and the adapter is refreshed.
     */
    private void addReplys(List<CommentBean> list) {
        if (allReplysView.hasGroup) {
            allReplysView.repliesList.stopLoadMore();
            if (list == null || list.isEmpty()) {
                allReplysView.repliesList.setLoadMoreEnabled(false);
                return;
            } else {
                allReplysView.comments.addAll(list);
                allReplysView.adapter.notifyDataSetChanged();
                return;
            }
        }
        allReplysView.hasGroup = true;
        allReplysView.repliesList.stopRefresh();
        if (allReplysView.comments == null) {
            allReplysView.comments = new ArrayList();
        }
        if (!(list == null || list.isEmpty())) {
            allReplysView.comments.addAll(list);
        }
        // If the list is still empty after the first load, load-more stays off and the adapter is
        // not notified.
        if (allReplysView.comments.isEmpty()) {
            allReplysView.repliesList.setLoadMoreEnabled(false);
            return;
        }
        allReplysView.adapter.notifyDataSetChanged();
        allReplysView.repliesList.setLoadMoreEnabled(true);
    }

    @Override
    public void onError(int errorCode) {
        // An error before any data has arrived still ends the first load, so any later response is
        // treated as load-more.
        if (!allReplysView.hasGroup) {
            allReplysView.hasGroup = true;
            if (allReplysView.adapter != null) {
                allReplysView.adapter.notifyDataSetChanged();
            }
            allReplysView.repliesList.stopRefresh();
            allReplysView.repliesList.setLoadMoreEnabled(false);
            return;
        }
        allReplysView.repliesList.stopLoadMore();
    }

    @Override
    public void onSuccess(CommentModel commentResult) {
        if ((commentResult instanceof CommentPage) && commentResult != null) {
            allReplysView.sourceId = ((CommentPage) commentResult).getName();
            addReplys(((CommentPage) commentResult).getComments());
        }
    }
}
