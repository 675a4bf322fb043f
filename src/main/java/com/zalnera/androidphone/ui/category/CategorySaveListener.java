package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelEntry;

/**
 * Saves the checked states and closes the screen.
 */
class CategorySaveListener implements View.OnClickListener {
    final CategoryEditActivity activity;

    CategorySaveListener(CategoryEditActivity var1) {
        activity = var1;

    }

    public void onClick(View var1) {
        // Only entries present in the map, meaning ones the user toggled, are written. Other
        // entries keep their stored state.
        this.activity.selectedMap = this.activity.adapter.selectedMap;
        if (this.activity.selectedMap != null && !this.activity.selectedMap.isEmpty()) {
            for (int var2 = 0; var2 < this.activity.channel.entries.size(); ++var2) {
                ChannelEntry var3 = this.activity.channel.entries.get(var2);
                if (this.activity.selectedMap.containsKey(var3.getId())) {
                    this.activity.database.updateState(this.activity.channel.getId(), var3.getId(), ((Integer) this.activity.selectedMap.get(var3.getId())).intValue());
                }
            }
        }

        // The screen closes whether or not anything was saved.
        this.activity.finish();
    }
}
