package com.zalnera.android.data.unicom;

public class PipeInfo {
	public String first;
	public String second;
	public String third;
	public String rest;
	/** 价格（应答的第一段） */
	public String price;
}
