/*
 * Feeds the friend picker's expandable list from two parallel lists that the activity fills:
 * groupTitles holds one header per group and groups holds the friends under each. Each child row
 * shows the friend's name, with the alias in parentheses when one is set. Its checkbox shows
 * whether the friend's key from target.getFriendName is in the selected map. Positions out of
 * range, or lists not yet set, yield null, an empty title or a zero count instead of throwing.
 */
package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.HashMap;

class AtListAdapter extends BaseExpandableListAdapter {
    final ShareAtActivity activity;

    /**
     * Keyed by target.getFriendName(friend), so two items with the same key count as one
     * selection.
     */
    HashMap<String, FriendItem> selected = new HashMap<>();
    /**
     * Group i's header is groupTitles.get(i), and getGroupCount follows this list rather than
     * groups.
     */
    ArrayList<String> groupTitles;
    ArrayList<ArrayList<FriendItem>> groups;
    
    AtListAdapter(ShareAtActivity activity){
        this.activity = activity;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both levels are bounds-checked, and null is returned for any missing position;
        // getChildView then skips binding that row.
        if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition).size() <= childPosition){
            return null;
        }
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A constant 0 id together with hasStableIds returning false means ids are never used to
        // track rows.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A fresh row is inflated and its views cached in a holder stored as the view's tag, and a
        // recycled row reuses that tag.
        if (convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.share_at_child_item, null);
            holder = new ChildViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.share_at_child_title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.share_at_child_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        FriendItem item = (FriendItem) getChild(groupPosition, childPosition);
        if (item != null){
            // For example, name "Ann" with alias "A1" shows "Ann(A1)", while an empty or null
            // alias shows just "Ann".
            holder.titleView.setText(TextUtils.isEmpty(item.alias) ? item.name : item.name + "(" + item.alias + ")");
            holder.checkBox.setChecked(selected.containsKey(activity.target.getFriendName(item)));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no matching entry in groups reports 0 children.
        return groups == null || groups.size() <= groupPosition ? 0 : groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles == null || groupTitles.size() <= groupPosition ? "" : groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles == null ? 0 : groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.share_at_group_item, null);
            holder = new GroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.share_at_group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
