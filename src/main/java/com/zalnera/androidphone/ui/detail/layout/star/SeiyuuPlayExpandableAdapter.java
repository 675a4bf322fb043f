/*
 * Shows the channel list of the owning SeiyuuPlayView as one titled group whose children are rows
 * of up to three StarWork items. Counts and slices are computed from playView.data on every call,
 * and each child view gets its own copied slice. The group view expands itself when drawn, so the
 * list stays open without user action.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalnera.android.data.model.StarWork;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;

import java.util.ArrayList;

class SeiyuuPlayExpandableAdapter extends BaseExpandableListAdapter {
    SeiyuuPlayExpandableAdapter(SeiyuuPlayView playView) {
        this.playView = playView;
    }

    @Override
    public int getGroupCount() {
        // There is at most one group, and it exists only when data is non-null.
        return playView.data == null ? 0 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (playView.data == null || playView.data.getChannelList() == null)
            return 0;

        int size = playView.data.getChannelList().size();
        // Rounds up so that a partial last row still appears. For 7 items, 7 / 3 is 2 and the
        // remainder adds one, giving 3 rows. For 6 items the result is exactly 2.
        return (size % 3 == 0) ? size / 3 : size / 3 + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a boxed 0 when there is no data. getGroupView unboxes the result with an int
        // cast, so getType must box to Integer.
        return playView.data == null ? 0 : playView.data.getType();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItems(groupPosition, childPosition);
    }

    /**
     * Requires data and its channel list to be non-null; the list view asks for children only when
     * getChildrenCount is above zero. The slice is copied into a new list, so the row does not
     * hold a view backed by the source list.
     */
    public ArrayList<StarWork> getChildItems(int groupPosition, int childPosition) {
        int size = playView.data.getChannelList().size();
        ArrayList<StarWork> list = new ArrayList<StarWork>();
        // A row past the end yields an empty list instead of letting subList throw.
        if (childPosition * 3 >= size)
            return list;
        // For 7 items, row 1 takes indexes 3 to 5 because 6 < 7. Row 2 falls to the else branch
        // and takes only index 6.
        if ((childPosition + 1) * 3 < size) {
            list = new ArrayList<StarWork>(
                    playView.data.getChannelList().subList(childPosition * 3, (childPosition + 1) * 3));
        } else {
            list = new ArrayList<StarWork>(playView.data.getChannelList().subList(childPosition * 3, size));
        }
        return list;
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
        // Expanding inside getGroupView keeps the single group open whenever its title is drawn.
        playView.listView.expandGroup(groupPosition);
        return groupTitle;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        SeiyuuPlayItemView itemView;
        // A new row view is filled with setItems, while a recycled one is refreshed with
        // bindItems.
        if (convertView == null) {
            itemView = new SeiyuuPlayItemView(playView.context);
            itemView.setItems(getChildItems(groupPosition, childPosition));
        } else {
            itemView = (SeiyuuPlayItemView) convertView;
            itemView.bindItems(getChildItems(groupPosition, childPosition));
        }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    final SeiyuuPlayView playView;
}
