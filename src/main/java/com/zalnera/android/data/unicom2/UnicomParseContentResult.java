package com.zalnera.android.data.unicom2;

public class UnicomParseContentResult {
	public String rawData;
	public String desSimple;
	public int originType;
	public UnicomAccountInfo orderInfo;
	public UnicomPackageInfo cancelInfo;
	public int result = -1;
	public int action = 0;
	public int step;
	public int flag;
	public int from = 0;
	public String description;
	public String simpleDescription;
	public String rawContent;
	
	public UnicomAccountInfo accountInfo;
	public UnicomPackageInfo packageInfo;
	public UnicomDataInfo data;
	
	@Override
	public String toString() {
		return "UnicomParseContentResult [result=" + result
				+ ", action=" + action
				+ ", step=" + step
				+ ", from=" + from 
				+ ",description=" + description 
				+ ",desSimple=" + simpleDescription 
				+ ", data=" + data + "]";
	}
	
}
