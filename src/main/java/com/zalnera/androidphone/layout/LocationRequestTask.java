/*
 * Runs on the UI thread for each CloudHistoryTask tick. It creates a fresh BaiduLocationUtil,
 * registers a LocationCallback and requests a location from the server.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.utils.BaiduLocationUtil;

class LocationRequestTask implements Runnable {

    final CloudHistoryTask task;

    LocationRequestTask(CloudHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaiduLocationUtil locationUtil = new BaiduLocationUtil(task.fragment.context);
        locationUtil.registerLocationListener(new LocationCallback(LocationRequestTask.this));
        locationUtil.requestLocationFromServer();
    }
}
