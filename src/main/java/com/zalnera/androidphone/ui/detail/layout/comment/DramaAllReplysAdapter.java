package com.zalnera.androidphone.ui.detail.layout.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.commentsv3.model.CommentBean;

/**
 * There is one group, the comment being viewed, and its children are the loaded replies. Group and
 * child positions are not used as ids.
 */
class DramaAllReplysAdapter extends BaseExpandableListAdapter {

	final DramaAllReplysView view;

	DramaAllReplysAdapter(DramaAllReplysView allreplysview) {
		view = allreplysview;
	}

	@Override
	public Object getChild(int i, int j) {
		return null;
	}

	@Override
	public long getChildId(int i, int j) {
		return 0L;
	}

	@Override
	public View getChildView(int i, int j, boolean flag, View view1,
			ViewGroup viewgroup) {
		DramaCommentItemView dramacommentitemview;
		CommentBean commentbean;
		// Only one group exists, so the child index alone selects the reply.
		commentbean = view.replys.get(j);
		if (view1 == null) {
			dramacommentitemview = new DramaCommentItemView(view.context,
					view.actionListener);
		} else {
			// Recycled rows are assumed to be DramaCommentItemView, the only child type this
			// adapter creates.
			dramacommentitemview = (DramaCommentItemView) view1;
		}
		dramacommentitemview.bind(commentbean, view.currentComment, -1);
		dramacommentitemview.applyMargins();
		dramacommentitemview.applyTheme();
		dramacommentitemview.setCanDelete(false);
		return dramacommentitemview;
	}

	@Override
	public int getChildrenCount(int i) {
		int j;
		if (view.replys == null)
			j = 0;
		else
			j = view.replys.size();
		return j;

	}

	@Override
	public Object getGroup(int i) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group stays hidden until the first load result or error sets hasMore.
		int i;
		if (view.hasMore)
			i = 1;
		else
			i = 0;
		return i;
	}

	@Override
	public long getGroupId(int i) {
		return 0L;
	}

	@Override
	public View getGroupView(int i, boolean flag, View view1, ViewGroup viewgroup) {
		// A new view is built on every call, and the group is expanded each time, so the replies
		// are never hidden behind a collapsed header.
		DramaCommentItemView dramacommentitemview = new DramaCommentItemView(
				view.context, view.actionListener);
		dramacommentitemview.bind(view.currentComment, view.currentComment, -1);
		view.replysList.expandGroup(i);
		dramacommentitemview.setCanDelete(false);
		return dramacommentitemview;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return false;
	}
}
