package com.zalnera.android.data.unicom;

public class PipeInfo {
	public String first;
	public String second;
	public String third;
	public String rest;
}
