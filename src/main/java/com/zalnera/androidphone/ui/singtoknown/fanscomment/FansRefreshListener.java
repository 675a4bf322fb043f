/*
 * Links the pull-to-refresh list to FansCommentActivity: pulling down calls refresh(). Load-more
 * calls loadComments() only once commentInited is true; otherwise it just stops the load-more
 * indicator, so it doesn't spin with no request behind it.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class FansRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {
	final FansCommentActivity activity;

	FansRefreshListener(FansCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		LogUtils.error("commentg onLoadMore commentInited: " + activity.commentInited);
		if (activity.commentInited) {
			activity.loadComments();
		} else {
			activity.commentList.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
