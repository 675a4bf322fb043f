/*
 * Lists the activity's week names and marks one of them as selected, with a visible indicator and
 * a selected title. selectedIndex starts at -1, so no row is marked until setSelectedIndex is
 * called, and that method redraws only when the index actually changes.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class WeekAdapter extends BaseAdapter {
    final CartoonScheduleActivity activity;
    public int selectedIndex;

    WeekAdapter(CartoonScheduleActivity activity) {
        selectedIndex = -1;
        this.activity = activity;
    }

    public void setSelectedIndex(int index) {
        // Skipping an unchanged index avoids redrawing every row for nothing.
        if(index != this.selectedIndex) {
            this.selectedIndex = index;
            this.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.activity.weekNames != null && !this.activity.weekNames.isEmpty()?this.activity.weekNames.size():0;
    }

    public Object getItem(int position) {
        return this.activity.weekNames != null?this.activity.weekNames.get(position):null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so the divider hidden on the last row cannot
        // carry over to another position through recycling.
        convertView = this.activity.inflater.inflate( R.layout.cartoon_week_list_item, parent, false);
        TextView titleView = (TextView)convertView.findViewById( R.id.week_title);
        ImageView indicatorView = (ImageView)convertView.findViewById( R.id.week_indicator);
        // Only the last week's row loses its divider line.
        if(position == this.activity.weekNames.size() - 1) {
            convertView.findViewById( R.id.week_line).setVisibility(View.GONE);
        }

        if(this.selectedIndex == position) {
            indicatorView.setVisibility(View.VISIBLE);
            titleView.setSelected(true);
        } else {
            // INVISIBLE keeps the indicator's layout space, so rows do not shift when the
            // selection moves.
            indicatorView.setVisibility(View.INVISIBLE);
            titleView.setSelected(false);
        }

        titleView.setText(this.activity.weekNames.get(position));
        return convertView;
    }
}
