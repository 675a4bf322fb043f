/*
 * Supplies DmpBrowserActivity's two pages: position 0 is the video list fragment and position 1 is
 * the download fragment. Both are created once by the activity and returned here, not built on
 * each call.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BrowserPagerAdapter extends FragmentPagerAdapter {
    final DmpBrowserActivity activity;

    public BrowserPagerAdapter(DmpBrowserActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        switch (position) {
            case 0:
                f = activity.videoListFragment;
                break;

            case 1:
                f = activity.downloadController;
                break;

            // Any other position falls back to the video list.
            default:
                f = activity.videoListFragment;
                break;
        }
        return f;
    }
}
