/*
 * Declares one callback method, onRefresh, with no arguments and no result.
 */
package com.zalnera.androidphone.ui.search;

public interface SearchCallback {
	void onRefresh();
}
