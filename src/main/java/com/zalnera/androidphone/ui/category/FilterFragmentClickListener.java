/*
 * Click handler that finds the fragment in layout_content and tells it to pause image loading, but
 * only when it is a BaseCategoryFragment. A missing fragment, or a fragment of any other type, is
 * ignored.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

class FilterFragmentClickListener implements View.OnClickListener {
    final ChannelListFilterActivity activity;

    FilterFragmentClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment != null && fragment instanceof BaseCategoryFragment) {
            ((BaseCategoryFragment) fragment).pauseImageLoading();
        }
    }
}
