/*
 * Keeps DmpBrowserActivity's tab row and edit button in step with the current ViewPager page.
 * Selecting either page turns editing off, both in the activity and in the download fragment. Only
 * page 1, the download list, shows the edit button.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.support.v4.view.ViewPager;
import android.view.View;

class BrowserPageChangeListener implements ViewPager.OnPageChangeListener {

    final DmpBrowserActivity activity;

    BrowserPageChangeListener(DmpBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.videoTab.setSelected(true);
                activity.downloadTab.setSelected(false);
                // Editing is reset on every page change, so switching back to the download page
                // never resumes a half-done selection.
                activity.editing = false;
                activity.downloadController.setSelectionMode(activity.editing);
                activity.editButton.setVisibility(View.GONE);
                break;

            case 1:
                activity.videoTab.setSelected(false);
                activity.downloadTab.setSelected(true);
                activity.editing = false;
                activity.downloadController.setSelectionMode(activity.editing);
                activity.editButton.setVisibility(View.VISIBLE);
                // The button label stays hidden while the download list has nothing to select.
                activity.editButton.setLabelHidden(activity.downloadController.isEmpty());
                break;
        }
    }
}
