/*
 * Keeps the tab strip in step with the pager. While swiping, it moves a highlight rectangle
 * between tab labels and scrolls the strip so the highlight stays centred. When a page is
 * selected, it marks that tab selected, loads its list and sends a click event.
 */
package com.zalnera.androidphone.ui.live;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveTabFragment fragment;

    TabPageChangeListener(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Skipped when the strip has fewer tabs than the pager position.
        if (this.fragment.tabContent.getChildCount() > position) {
            View current = this.fragment.tabContent.getChildAt(position);
            View currentText = current.findViewById(R.id.text);
            Rect currentRect = new Rect();
            Rect currentTextRect = new Rect();
            current.getHitRect(currentRect);
            currentText.getHitRect(currentTextRect);
            int halfScreen = this.fragment.getResources().getDisplayMetrics().widthPixels / 2;
            Rect neighborTextRect;
            int offset;
            if (positionOffset >= 0.0f) {
                if (this.fragment.tabContent.getChildCount() > position + 1) {
                    View next = this.fragment.tabContent.getChildAt(position + 1);
                    Rect nextRect = new Rect();
                    next.getHitRect(nextRect);
                    Rect nextTextRect = new Rect();
                    next.findViewById(R.id.text).getHitRect(nextTextRect);
                    // Moves a fraction of the distance to the next tab's centre: centres 300 and
                    // 500 at offset 0.5 give 100.
                    offset = (int) (((nextRect.centerX() - currentRect.centerX()) * positionOffset) + 0.0f);
                    neighborTextRect = nextTextRect;
                } else {
                    // At the last tab there is no neighbour, so the highlight keeps the current
                    // width.
                    neighborTextRect = null;
                    offset = 0;
                }
            } else if (position > 0) {
                View previous = this.fragment.tabContent.getChildAt(position - 1);
                Rect previousRect = new Rect();
                previous.getHitRect(previousRect);
                Rect previousTextRect = new Rect();
                previous.findViewById(R.id.text).getHitRect(previousTextRect);
                neighborTextRect = previousTextRect;
                offset = (int) (((currentRect.centerX() - previousRect.centerX()) * positionOffset) + 0.0f);
            } else {
                neighborTextRect = null;
                offset = 0;
            }
            // Scrolls so the tab centre sits at mid-screen; with centre 300, offset 100 and half
            // screen 540 this gives -140, clamped to 0 below, while the highlight centre is 400.
            int scrollX = (currentRect.centerX() - halfScreen) + offset;
            float abs = Math.abs(positionOffset);
            // indicator width blends between the current and the neighbouring tab text
            int width = neighborTextRect == null ? currentTextRect.width() : (int) ((currentTextRect.width() * (1.0f - abs)) + (neighborTextRect.width() * abs));
            int indicatorCenter = scrollX + halfScreen;
            // Width blends the current and neighbouring text: widths 80 and 120 at offset 0.5 give
            // 100, so the highlight spans 350 to 450, bounded vertically by the current label.
            this.fragment.tabContent.setHighlightRect(new Rect(indicatorCenter - (width / 2), currentTextRect.top, indicatorCenter + (width / 2), currentTextRect.bottom));
            this.fragment.tabScrollView.scrollTo(Math.max(scrollX, 0), this.fragment.tabScrollView.getScrollY());
        }
    }

    @Override
    public void onPageSelected(int i) {
        LogUtils.error("---onPageSelected");
        // Positions past the tab list are ignored.
        if (this.fragment.tabs != null && this.fragment.tabs.size() > i) {
            Competition competition = this.fragment.tabs.get(i);
            this.fragment.highlightTab(competition);
            this.fragment.selectedTab = competition;
            // Only a page whose builder already exists is loaded here; instantiateItem is what
            // creates builders.
            LiveTabListBuilder builder = (LiveTabListBuilder) this.fragment.builderMap.get(this.fragment.selectedTab);
            if (builder != null) {
                builder.load();
            }
            if (competition != null) {
                // The event label carries the competition id.
                AccountManager.sendEvent(this.fragment.context, "competition_click", "competition_click_" + competition.id);
            }
        }
    }
}
