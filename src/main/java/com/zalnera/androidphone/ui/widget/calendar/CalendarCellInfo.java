/*
 * Value attached as a cell's tag: the day number shown, whether it belongs to the displayed month,
 * and for in-month days a Calendar for that date.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import java.util.Calendar;

public class CalendarCellInfo {
	private Integer day;
	private boolean inMonth;
	private Calendar calendar;
	
	public CalendarCellInfo(Integer day) {
		inMonth = true;
		
		setDay(day);
	}
	
	/**
	 * Setters return this so CalendarCard can chain them when building a tag.
	 */
	public CalendarCellInfo setDay(Integer day) {
		this.day = day;
		return this;
	}
	
	public CalendarCellInfo setCalendar(Calendar calendar) {
		this.calendar = calendar;
		return this;
	}
	
	public CalendarCellInfo setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
		return this;
	}
	
	public Integer getDay() {
		return day;
	}
	
	public boolean isInMonth() {
		return inMonth;
	}
	
	public Calendar getCalendar() {
		return calendar;	
	}
}
