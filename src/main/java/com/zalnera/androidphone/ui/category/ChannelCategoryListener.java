/*
 * Callback for reporting a selected position and for moving an item between positions.
 */
package com.zalnera.androidphone.ui.category;

public interface ChannelCategoryListener {
	void setSelectedPosition(int currentItem);
	
	void moveItem(int from, int to);
}
