/*
 * Keeps one tab per pager page in a horizontal row and keeps the tab selection, the scroll
 * position and the pager's page in step. setViewPager takes over the pager's single page-change
 * listener slot and builds the tabs. Page changes from swiping come back through onPageSelected,
 * and taps come back through onClick; both end in setCurrentItem. The outside page-change listener
 * gets every pager callback forwarded to it, because the indicator now holds the pager's slot.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * ViewPager 上方的一排标签：每页一个 IndicatorTabView（文字取页标题），点标签翻到那页，
 * 翻页时选中对应标签并滚到它。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /** 标签最宽多少像素，0 为不限；多于两个标签时取宽度的 40% */
    int maxTabWidth;

    /**
     * The scroll view's only child; each tab is added with width 0 and weight 1, so the tabs share
     * the row equally when the viewport is filled.
     */
    final LinearLayout tabLayout;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    OnTabSelectedListener tabSelectedListener;
    int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the view, which the scroll view then
        // scrolls.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // The same pager again returns early, so its tabs are not rebuilt.
        if (viewPager == pager) {
            return;
        }
        // The old pager loses this listener before the new one takes it, so it no longer drives
        // the tabs.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Receives every pager callback, because the indicator itself takes the pager's listener slot.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /** 按 ViewPager 的页重建标签 */
    public void notifyDataSetChanged() {
        // Call only after setViewPager, since the page count is read from viewPager's adapter.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IndicatorTabView tab = new IndicatorTabView(this, getContext());
            // The index stored on each tab is what onClick uses to find the tab's page.
            tab.tabIndex = i;
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setFocusable(true);
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Example: selectedIndex 5 with 3 pages becomes 2 before it is applied.
        if (selectedIndex > count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        // Before a pager is attached nothing is recorded, not even selectedIndex.
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            if (selected) {
                // Centres the selected tab; for example, a 400 px view with a 100 px tab at left
                // 600 scrolls to 600 - 150 = 450.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabLayout.getChildCount();
        boolean exactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        // Only an exact width fills the viewport, so weighted tabs stretch to it; for example,
        // 1000 px gives maxTabWidth 400 with 5 tabs, 500 with 2, and 0 when the width is not
        // exact.
        setFillViewport(exactly);
        if (exactly && count > 2) {
            maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
        } else if (exactly && count > 0) {
            maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
        } else {
            maxTabWidth = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 点标签：已选中的再点只回调 OnTabSelectedListener */
    @Override
    public void onClick(View v) {
        IndicatorTabView tab = (IndicatorTabView) v;
        int newSelected = tab.getTabIndex();
        // Compared before setCurrentItem runs, so the listener fires only when the tapped tab's
        // page is already shown; every tap still goes on to setCurrentItem.
        if (viewPager.getCurrentItem() == newSelected && tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(newSelected);
        }
        setCurrentItem(newSelected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling and scroll-state callbacks are passed on unchanged.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
