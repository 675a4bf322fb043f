package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class WeekAdapter extends BaseAdapter {
    final CartoonScheduleActivity activity;
    /**
     * -1 means no week is selected yet.
     */
    public int selectedIndex;

    WeekAdapter(CartoonScheduleActivity var1) {
        selectedIndex = -1;
        activity = var1;
    }

    public void setSelectedIndex(int var1) {
        // Redraws only when the selection actually changes.
        if(var1 != this.selectedIndex) {
            this.selectedIndex = var1;
            this.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.activity.weekNames != null && !this.activity.weekNames.isEmpty()?this.activity.weekNames.size():0;
    }

    public Object getItem(int var1) {
        return this.activity.weekNames != null?this.activity.weekNames.get(var1):null;
    }

    public long getItemId(int var1) {
        return (long)var1;
    }

    public View getView(int var1, View var2, ViewGroup var3) {
        // convertView is ignored and each row is inflated fresh, so state set below never needs
        // resetting.
        var2 = this.activity.inflater.inflate( R.layout.cartoon_week_list_item, var3, false);
        TextView var6 = (TextView)var2.findViewById( R.id.week_title);
        ImageView var7 = (ImageView)var2.findViewById( R.id.week_indicator);
        // The last week hides its divider line.
        if(var1 == this.activity.weekNames.size() - 1) {
            var2.findViewById( R.id.week_line).setVisibility(8);
        }

        if(this.selectedIndex == var1) {
            var7.setVisibility(0);
            var6.setSelected(true);
        } else {
            // INVISIBLE rather than GONE keeps the title aligned whether or not the indicator
            // shows.
            var7.setVisibility(4);
            var6.setSelected(false);
        }

        var6.setText((CharSequence)this.activity.weekNames.get(var1));
        return var2;
    }
}
