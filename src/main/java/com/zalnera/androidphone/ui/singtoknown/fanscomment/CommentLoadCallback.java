/*
 * Applies the result of a comment page load to FansCommentActivity by updating its shared list,
 * footer state view, pull-to-load flag and paging cursor. A result is used only if its requestId
 * still equals activity.requestSeq, so a later request makes earlier ones stale. The first handled
 * result ends pull-to-refresh, and each later one ends load-more. Pages are merged only while
 * isNewQuery is set. Adapter refreshes run on the paths that change the list.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.view.View;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentModel;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class CommentLoadCallback implements CommentListener {
	final FansCommentActivity activity;
	/**
	 * Sequence number taken when the request was issued. It is compared against
	 * activity.requestSeq so that only the newest request updates the UI.
	 */
	final int requestId;

	CommentLoadCallback(FansCommentActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	/**
	 * comments is the activity's own list and is appended to in place. total is the new page, next
	 * becomes the cursor, and count is only logged.
	 */
	private void setCommentResult(List<CommentBean> comments, List<CommentBean> total, String next, int count) {
		LogUtils.error((new StringBuilder()).append("commentg setCommentResult: nt ").append(next).append(" count： ").append(count).append(" commentInited: ").append(activity.commentInited).toString());

		// The first result after initialization clears the flag. Later results take the load-more
		// branch below.
		if (!activity.commentInited) {
			activity.commentInited = true;
			activity.commentList.stopRefresh();
			if (total != null && !total.isEmpty()) {
				comments.addAll(total);
			}
			// After the merge the list is still empty, so the empty state is shown and load-more
			// is disabled. The method returns before the adapter refresh.
			if (comments.isEmpty()) {
				activity.headerController.setStateView(activity.emptyCommentView);
				activity.commentList.setPullLoadEnable(false);
				return;
			}
			if (activity.isNewQuery) {
				activity.cursor = next;
			}
			activity.commentList.setPullLoadEnable(true);
			activity.headerController.setStateView(null);
		} else {
			activity.commentList.stopLoadMore();
			if (total != null && !total.isEmpty()) {
				comments.addAll(total);
				if (activity.isNewQuery) {
					activity.cursor = next;
				}
			} else {
				if (comments != null && comments.size() != 0) {
					activity.headerController.setStateView(activity.noMoreView);
				} else {
					activity.headerController.setStateView(activity.emptyCommentView);
				}
				activity.commentList.setPullLoadEnable(false);
			}
		}
		// Lets getCount pick up the new list size.
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int errorCode) {
		activity.progressBar.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);

		// Results from superseded requests still hide the spinners above but are otherwise
		// dropped.
		if (requestId == activity.requestSeq) {
			// A failed first load is marked as initialized, so a later response is handled as
			// load-more, and the empty state is shown. A failed load-more only shows noMoreView
			// and leaves load-more enabled.
			if (!activity.commentInited) {
				activity.commentInited = true;
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.commentList.stopRefresh();
				activity.headerController.setStateView(activity.emptyCommentView);
				activity.commentList.setPullLoadEnable(false);
			} else {
				activity.commentList.stopLoadMore();
				activity.headerController.setStateView(activity.noMoreView);
			}
		}
	}

	@Override
	public void onSuccess(CommentModel result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);

		LogUtils.error((new StringBuilder()).append("commentg result: ").append(result).append(" isNewOrHot： ").append(activity.isNewQuery).toString());

		// Only a CommentPage is read. Any other CommentModel subtype is ignored.
		if (requestId == activity.requestSeq && result != null && result instanceof CommentPage) {
			int count = ((CommentPage) result).getTotal();
			// The page's name serves as the cursor for fetching the next page.
			String next = ((CommentPage) result).getName();
			List<CommentBean> mTotal = ((CommentPage) result).getComments();
			// When isNewQuery is false the page is discarded, even though the progress and empty
			// views were already hidden.
			if (activity.isNewQuery) {
				if (activity.comments == null) {
					activity.comments = new ArrayList<CommentBean>();
				}
				setCommentResult(activity.comments, mTotal, next, count);
			}
		}
	}
}
