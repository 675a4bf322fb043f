package com.zalnera.android.data.unicom;

public class CardQueryResult {
	public String result;
	public String packageName;
	public String usedFlow;
	public String unusedFlow;
	public String usedMinutes;
	public String unusedMinutes;
	public String usedMoney;
	public String unusedMoney;
}
