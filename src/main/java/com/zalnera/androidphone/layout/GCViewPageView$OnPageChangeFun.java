package com.zalnera.androidphone.layout;

/**
 * Receives the new page index before selectedPage and the tab states change.
 */
public interface GCViewPageView$OnPageChangeFun {
	public void onPageChanged(int index);
}
