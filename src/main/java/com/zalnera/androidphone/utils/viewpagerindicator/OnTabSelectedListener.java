/*
 * Declares a single callback that receives the index of a selected tab.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

/**
 * Callback to be invoked when a tab is selected.
 */
public interface OnTabSelectedListener {

    public void onTabSelected(int index);
}
