/*
 * Names a record and stamps it with the day it was created; total and position are counters that
 * start at 0.
 */
package com.zalnera.android.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRecord {
	private String name;
	private String date;
	public int total = 0;
	public int position = 0;

	/**
	 * Formats the current time as yyyy-MM-dd in the default time zone, so records made on the same
	 * local day share one date string.
	 */
	public DateRecord() {
		Date d = new Date();
		this.date = new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	public DateRecord(String name) {
		this();
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getDate() {
		return this.date;
	}
}
