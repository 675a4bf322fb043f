/*
 * Bridges the location result back into the cloud history flow by passing the location, possibly
 * null, to CloudHistoryTask.addPlayHistory.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.androidphone.utils.BaiduLocationUtil;

class LocationCallback implements BaiduLocationUtil.OnGetLocationListener {
    final LocationRequestTask task;

    LocationCallback(LocationRequestTask task) {
        this.task = task;
    }

    @Override
    public void onGetLocation(AdLocation location) {
        task.task.addPlayHistory(location);
    }
}
