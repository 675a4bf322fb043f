/*
 * Keeps a SwitchPoint indicator in step with a ViewPager by passing each newly selected page index
 * to setSelectedPoint.
 */
package com.zalnera.androidphone.emotion.util;

import android.support.v4.view.ViewPager;

import com.zalnera.androidphone.layout.SwitchPoint;

/**
 * 表情翻页时移动下方的页码圆点。
 */
class EmotionPageChangeListener implements ViewPager.OnPageChangeListener {
    final SwitchPoint indicator;

    EmotionPageChangeListener(SwitchPoint indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setSelectedPoint(position);
    }

    /**
     * Scroll progress and state changes are ignored, so the dot moves only when a page is
     * selected, not while dragging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
