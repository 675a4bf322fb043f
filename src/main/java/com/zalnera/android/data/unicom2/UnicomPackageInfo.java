package com.zalnera.android.data.unicom2;

public class UnicomPackageInfo {
	public String code;
	public String title;
	public String type;
	public String value;
}
