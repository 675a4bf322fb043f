/*
 * Declares a page-change listener type that adds no members to ViewPager.OnPageChangeListener.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface IndicatorPageChangeListener extends ViewPager.OnPageChangeListener {}
