/*
 * Expandable list adapter for the device management screen. setData swaps in parallel lists of
 * group titles and per-group devices, then tells the list to redraw. Child rows are built per
 * device type. Type 13 rows carry an unbind button that reports through the DeviceActionListener
 * set by the activity. Ids are plain positions and are declared unstable.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

import java.util.ArrayList;

/**
 * 投屏播控列表
 *
 * 
 */
public class MsControlerExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> groupTitles;
    private ArrayList<ArrayList<DlnaDevice>> childItems;
    private LayoutInflater inflater;
    /**
     * Package-visible so UnbindClickListener can read it at click time. A null listener makes the
     * unbind button do nothing.
     */
    DeviceActionListener actionListener = null;

    public MsControlerExpandableListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setActionListener(DeviceActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Both lists are kept by reference. They must have matching sizes, because group counts come
     * from the titles and rows come from childItems.
     */
    public void setData(ArrayList<String> groupTitle, ArrayList<ArrayList<DlnaDevice>> childItem) {
        this.groupTitles = groupTitle;
        this.childItems = childItem;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Checks only for null data and the group index. An out-of-range child index throws from
        // ArrayList.get.
        return (childItems != null && childItems.size() > groupPosition ? childItems.get(groupPosition).get(childPosition) : null);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // For types 13 and 11 the recycled convertView is ignored and a new row is inflated, so
        // rows from the two layouts never mix. For any other type, the incoming convertView is
        // returned unchanged.
        DlnaDevice child = (DlnaDevice) getChild(groupPosition, childPosition);
        if (child.deviceType == 13) {
            convertView = inflater.inflate(R.layout.dlna_dmc_settings_exlist_item2, null);
            TextView tv = (TextView) convertView.findViewById(R.id.dmc_linked_device_button);
            tv.setText(child.name);
            convertView.findViewById(R.id.dmc_unbind).setOnClickListener(new UnbindClickListener(this, child));
        } else if (child.deviceType == 11) {
            convertView = inflater.inflate(R.layout.dlna_dmc_settings_exlist_item1, null);
            TextView itemTextView = (TextView) convertView.findViewById(R.id.dmc_playing_device_name);
            itemTextView.setText(child.name);
            // Hides the divider under the last playing row. Each row is inflated fresh, so the
            // other rows keep their divider.
            if (isLastChild) {
                convertView.findViewById(R.id.dmc_settings_divide).setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no data or the group index is past the list, so expanding groups
        // before setData is harmless.
        return childItems != null && childItems.size() > groupPosition ? childItems.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroupView reads titles straight from groupTitles instead of from this method.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupTitles != null ? groupTitles.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are reused, unlike child rows, because every header uses the same layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dlna_dmc_settings_exlist_title, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.dmc_settings_exlist_title);
        tv.setText(groupTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // false because ids are positions, which change whenever setData adds or removes a group.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
