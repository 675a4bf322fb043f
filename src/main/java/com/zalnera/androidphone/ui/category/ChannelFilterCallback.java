/*
 * Receives the loaded filter list for ChannelListFilterActivity and shows the entries that
 * CategoryFilterUtil keeps for type 1. Three cases lead to the same activity.checkNetwork() call:
 * a null or empty list, a list where no entries are kept, and the empty callback.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.DataResult;

import java.util.List;

class ChannelFilterCallback implements FilterListCallback {
    final ChannelListFilterActivity activity;

    ChannelFilterCallback(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterLoaded(List<DataResult> list) {
        if (list != null && !list.isEmpty()) {
            List<DataResult> channels = CategoryFilterUtil.filterByType(list, 1);
            if (channels != null && !channels.isEmpty()) {
                activity.showChannels(channels);
            } else {
                activity.checkNetwork();
            }
        } else {
            activity.checkNetwork();
        }
    }

    @Override
    public void onFilterEmpty() {
        activity.checkNetwork();
    }

}
