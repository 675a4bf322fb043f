/*
 * Lists each StarPlayInfo of the owning StarPlayView as a titled group with exactly one child.
 * That child is a horizontal StarPlayItemView showing the group's whole channel list. Data is read
 * from playView.groups on every call, and each group view expands itself as it is drawn.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.model.StarWork;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;

import java.util.ArrayList;

class StarPlayExpandableAdapter extends BaseExpandableListAdapter {
	StarPlayExpandableAdapter(StarPlayView playView) {
		this.playView = playView;
	}

	@Override
	public int getGroupCount() {
		return playView.groups == null ? 0 : playView.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// There is one child per group whatever the list size, because that child scrolls the
		// whole list horizontally.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns a boxed 0 when groups is null. getGroupView unboxes the result with an int cast,
		// so getType must box to Integer.
		return playView.groups == null ? 0 : playView.groups.get(groupPosition).getType();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItems(groupPosition, childPosition);
	}

	public ArrayList<StarWork> getChildItems(int groupPosition, int childPosition) {
		// Hands over the group's own list, not a copy.
		return playView.groups == null ? null : playView.groups.get(groupPosition).getChannelList();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupTitle groupTitle;
		if (convertView == null) {
			groupTitle = new GroupTitle(playView.context);
		} else {
			groupTitle = (GroupTitle) convertView;
		}
		groupTitle.setTitleForType((int) getGroup(groupPosition));
		// Keeps each group expanded whenever its title is drawn.
		playView.listView.expandGroup(groupPosition);
		return groupTitle;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		StarPlayItemView itemView;
		if (convertView == null) {
			itemView = new StarPlayItemView(playView.context);
		} else {
			itemView = (StarPlayItemView) convertView;
		}
		// For a non-null list, setItems makes the divider visible again, which resets a recycled
		// view that had hidden it.
		itemView.setItems(getChildItems(groupPosition, childPosition));
		// Hides the divider only on a child of the last group. The child index is compared with
		// playView.getChildCount(), which is the ViewGroup count of playView's own child views.
		if (groupPosition == getGroupCount() - 1 && childPosition == playView.getChildCount() - 1) {
			itemView.hideDivider();
		}
		return itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	final StarPlayView playView;
}
