/*
 * Supplies an ExpandableListView with at most one group: the group row shows the comment being
 * replied to, and its children are the replies held by the owning DramaAllReplysView. The group
 * count follows view.hasMore and the child count follows view.replys, and
 * DramaAllReplysLoadListener sets both, so nothing is shown until the first load result or error
 * arrives. Every row is a DramaCommentItemView bound with deletion turned off.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.commentsv3.model.CommentBean;

class DramaAllReplysAdapter extends BaseExpandableListAdapter {

	final DramaAllReplysView view;

	DramaAllReplysAdapter(DramaAllReplysView replysView) {
		view = replysView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		DramaCommentItemView itemView;
		CommentBean reply;
		// Children are indexed directly by childPosition in view.replys, and getChildrenCount
		// reports that same list's size, so the positions asked for stay in range.
		reply = view.replys.get(childPosition);
		if (convertView == null) {
			itemView = new DramaCommentItemView(view.context,
					view.actionListener);
		} else {
			itemView = (DramaCommentItemView) convertView;
		}
		itemView.bind(reply, view.currentComment, -1);
		itemView.applyMargins();
		itemView.applyTheme();
		itemView.setCanDelete(false);
		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count;
		if (view.replys == null)
			count = 0;
		else
			count = view.replys.size();
		return count;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		int count;
		// hasMore stays false until the first load result or error; with no group, no children are
		// drawn either.
		if (view.hasMore)
			count = 1;
		else
			count = 0;
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0L;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The header row is built fresh on every call instead of being recycled, and it binds
		// currentComment as both the item and its parent comment.
		DramaCommentItemView itemView = new DramaCommentItemView(
				view.context, view.actionListener);
		itemView.bind(view.currentComment, view.currentComment, -1);
		// Expanding from inside getGroupView keeps the only group open whenever it is drawn, so
		// the replies show without a tap.
		view.replysList.expandGroup(groupPosition);
		itemView.setCanDelete(false);
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
