/*
 * On click, copies the adapter's selection map onto the activity and writes each recorded state
 * for the current channel's entries to the database. It then closes the activity.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelEntry;

class CategorySaveListener implements View.OnClickListener {
    final CategoryEditActivity activity;

    CategorySaveListener(CategoryEditActivity activity) {
        this.activity = activity;

    }

    public void onClick(View v) {
        this.activity.selectedMap = this.activity.adapter.selectedMap;
        // If nothing was toggled, nothing is written, but the activity still finishes.
        if (this.activity.selectedMap != null && !this.activity.selectedMap.isEmpty()) {
            for (int i = 0; i < this.activity.channel.entries.size(); ++i) {
                ChannelEntry entry = this.activity.channel.entries.get(i);
                // Only entries that were toggled have a key, so untouched entries keep their
                // stored state.
                if (this.activity.selectedMap.containsKey(entry.getId())) {
                    this.activity.database.updateState(this.activity.channel.getId(), entry.getId(), this.activity.selectedMap.get(entry.getId()).intValue());
                }
            }
        }

        this.activity.finish();
    }
}
