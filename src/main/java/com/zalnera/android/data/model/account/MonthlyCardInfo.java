/*
 * Serializable holder for a month number, a card map string, a count and a limit. Only month and
 * cardMap can be read back in this class, and setting cardMap also logs its text at verbose level.
 */
package com.zalnera.android.data.model.account;

import android.util.Log;

import java.io.Serializable;

public class MonthlyCardInfo implements Serializable {
	private int month;
	private String cardMap;
	private int count;
	private int limit;
	
	public String getCardMap() {
		return cardMap;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public void setCardMap(String cardMap) {
		this.cardMap = cardMap;
		Log.v("month", "cardmap\n"+this.cardMap);
	}
	
	public int getMonth() {
		return month;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
}
