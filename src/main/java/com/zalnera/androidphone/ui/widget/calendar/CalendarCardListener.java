/*
 * Callback run for each cell after CalendarCard sets its tag, text and enabled state.
 */
package com.zalnera.androidphone.ui.widget.calendar;

public interface CalendarCardListener {
	void onCellBound(CalendarCell cell, CalendarCellInfo info);
}
