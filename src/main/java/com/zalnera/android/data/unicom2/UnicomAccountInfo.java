package com.zalnera.android.data.unicom2;

public class UnicomAccountInfo {
	public String successUrl;
	public String submitUrl;
	public String cancelUrl;
	public String url;
	public String title;
	public String code;
	public String desc;
}
