/*
 * A TextView that serves as one tab of a TabPageIndicator. It takes its style from the indicator
 * theme attribute and is capped at the indicator's maxTabWidth during measurement.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

/**
 * The tab view.
 */
class IndicatorTabView extends TextView {

    /**
     * Owning indicator, read on every measure pass for its current maxTabWidth.
     */
    final TabPageIndicator tabPageIndicator;

    /**
     * Defaults to 0 until package code assigns it; getTabIndex returns it unchanged.
     */
    int tabIndex;

    public IndicatorTabView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.tabPageIndicator = indicator;
    }

    public int getTabIndex() {
        return tabIndex;
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-measure with an exact width when the tab is wider than the allowed maximum
		if(tabPageIndicator.maxTabWidth > 0 && getMeasuredWidth() > tabPageIndicator.maxTabWidth){
			// A maxTabWidth of 0 or less turns the cap off. For example, with a cap of 200 and a
			// natural width of 260, the tab is measured again at exactly 200 and the height spec
			// is reused.
			super.onMeasure(MeasureSpec.makeMeasureSpec(tabPageIndicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
