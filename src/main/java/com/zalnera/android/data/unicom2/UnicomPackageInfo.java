package com.zalnera.android.data.unicom2;

public class UnicomPackageInfo {
	public String url;
	public String successUrl;
	public String submitUrl;
	public String cancelUrl;
	public String code;
	public String title;
	public String type;
	public String value;
}
