/*
 * Receives taps on a CalendarCard's previous and next labels, with the tapped card passed in.
 */
package com.zalnera.androidphone.ui.widget.calendar;

public interface CalendarCardListener2 {
	void moveToPreviousPage(CalendarCard card);
	void moveToNextPage(CalendarCard card);
}
