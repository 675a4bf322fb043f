/*
 * Forwards a picked province and city code pair to a LocationUpdateTask on the thread pool, so the
 * server update runs off the calling thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ThreadPool;

class LocationSelectListener implements OnItemSelectListener {

    final PersonalDetailActivity activity;

    LocationSelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String provinceCode, String cityCode) {
        ThreadPool.add(new LocationUpdateTask(this, provinceCode, cityCode));
    }
}
