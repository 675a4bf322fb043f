package com.zalnera.android.data.unicom2;

public class UnicomGetNumberResult {
	public String response;
	public String coder;
	@Override
	public String toString() {
		return "UnicomGetNumberResult [coder=" + coder + ", response="
				+ response + "]";
	}
	
}
