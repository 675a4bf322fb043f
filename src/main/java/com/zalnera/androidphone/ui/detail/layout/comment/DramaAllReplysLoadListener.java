/*
 * Receives comment-page results for a DramaAllReplysView and merges them into its reply list,
 * using view.hasMore as a first-load flag. While the flag is false, a result is treated as a
 * refresh and sets it to true; after that, each result is a load-more page. onSuccess records the
 * page name in view.lastId before appending. Both paths stop the list's pending refresh or
 * load-more spinner.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.view.View;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.model.CommentPage;

import java.util.ArrayList;
import java.util.List;

class DramaAllReplysLoadListener implements CommentListener {
    final DramaAllReplysView view;

    DramaAllReplysLoadListener(DramaAllReplysView replysView) {
        view = replysView;
    }

    private void appendReplies(List<CommentBean> list) {
        // First result: even an empty page makes the header group appear, and pull-to-load is
        // enabled only if some replies arrived.
        if(!view.hasMore) {
            view.hasMore = true;
            view.replysList.stopRefresh();
            if(view.replys == null)
                view.replys = new ArrayList<>();
            if(list != null && !list.isEmpty())
                view.replys.addAll(list);
            view.adapter.notifyDataSetChanged();
            view.replysList.setPullLoadEnable(!view.replys.isEmpty());
        } else {
            view.replysList.stopLoadMore();
            if(list != null && !list.isEmpty()) {
                view.replys.addAll(list);
                view.adapter.notifyDataSetChanged();
            } else {
                // An empty load-more page is taken as the end of the replies, so the empty footer
                // is shown and further loading is turned off.
                view.headerController.showFooter(view.emptyView);
                view.replysList.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // An error on the first load still sets hasMore, so the header group appears, but it
        // disables load-more; a later error only stops the spinner.
        if(!view.hasMore) {
            view.hasMore = true;
            view.loadingLayout.setVisibility(View.GONE);
            if(view.adapter != null)
                view.adapter.notifyDataSetChanged();
            view.replysList.stopRefresh();
            view.replysList.setPullLoadEnable(false);
        } else {
            view.replysList.stopLoadMore();
        }
    }

    @Override
    public void onSuccess(CommentModel model) {
        // Models that are not a CommentPage are ignored, and the loading layout and spinners stay
        // as they were.
        if(model != null && (model instanceof CommentPage)) {
            view.loadingLayout.setVisibility(View.GONE);
            view.lastId = ((CommentPage)model).getName();
            appendReplies(((CommentPage)model).getComments());
        }
    }
}
