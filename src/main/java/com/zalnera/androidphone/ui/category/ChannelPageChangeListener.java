/*
 * Keeps the fragment's selection in step with the pager. On each page selection it stores the
 * index and the channel name, hides the overlap image on the last tab, and updates the header and
 * background for that page.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class ChannelPageChangeListener implements OnPageChangeListener {

    final ChannelCategoryFragment fragment;

    ChannelPageChangeListener(ChannelCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedIndex = position;
        if (fragment.selectedIndex == fragment.channelItems.size() - 1) {
            fragment.overlapImage.setVisibility(View.INVISIBLE);
        } else {
            fragment.overlapImage.setVisibility(View.VISIBLE);
        }
        // A null channel keeps the old selectedChannelId and leaves the header and background
        // unchanged.
        ChannelItem currentItem = fragment.channelItems.get(position);
        if (currentItem != null) {
            fragment.selectedChannelId = currentItem.name;
            fragment.updateHeaderForPage(position);
            fragment.updateBackgroundForPage(position);
        }
    }
}
