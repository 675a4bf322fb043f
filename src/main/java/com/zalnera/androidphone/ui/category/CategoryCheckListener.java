/*
 * Flips one channel entry between checked and unchecked when its row is clicked. It writes the new
 * state to the check box, to the entry's count and to the adapter's selectedMap, then redraws the
 * list.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelEntry;

class CategoryCheckListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final ChannelEntry item;
    final CategoryEditHolder holder;

    CategoryCheckListener(CategoryEditAdapter adapter, ChannelEntry item, CategoryEditHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View v) {
        // Only a count of exactly 1 is read as checked; every other count is switched to 1.
        if(this.item.getCount() == 1) {
            this.holder.checkBox.setChecked(false);
            this.item.setCount(0);
            this.adapter.selectedMap.put(this.item.getId(), Integer.valueOf(0));
        } else {
            this.holder.checkBox.setChecked(true);
            this.item.setCount(1);
            // The map holds the latest state for each toggled entry id, which the save step later
            // reads.
            this.adapter.selectedMap.put(this.item.getId(), Integer.valueOf(1));
        }

        this.adapter.notifyDataSetChanged();
    }
}
