/*
 * Feeds the activity's comment list to a list view, building a fresh FansCommentItemView for each
 * row and binding it to the activity's source and the comment at that position. The row count is
 * zero unless isNewQuery is set and comments is non-null.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.commentsv3.model.CommentBean;

class CommentAdapter extends BaseAdapter {
	final FansCommentActivity activity;
	CommentAdapter(FansCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A zero count stops the list from asking for rows, so the unguarded comments.get in
		// getView only runs when the list exists.
		return activity.isNewQuery && activity.comments != null ? activity.comments.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		CommentBean comment = null;
		if (activity.isNewQuery) {
			comment = activity.comments.get(i);
		}
		// Convert views are not reused, so a new item view is constructed on every call, even when
		// scrolling back to a row.
		FansCommentItemView itemView = new FansCommentItemView(activity.context);
		itemView.bindComment(activity.source, comment);
		return itemView;
	}
}
