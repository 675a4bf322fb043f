/*
 * Receives list data changes and selection changes. inverse asks for an unselect-all label.
 */
package com.zalnera.androidphone.ui.download;

public interface SelectionListener {
	void onDataChanged();

	void onSelectionChanged(int count, boolean inverse);
}
