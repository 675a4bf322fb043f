/*
 * Holds the code and message fields shared by the schedule and competition results.
 */
package com.zalnera.android.data.schedule.model;

public class BaseResult {
	
	public String code;
	public String message;
	
	public BaseResult() {
	}
}
