package com.zalnera.android.data.unicom2;

import android.os.Bundle;

public class UnicomDataInfo {
	public String orderId;
	public String productId;
	public String productDescription;
	public String orderUrl;
	public String channel;
	public String mobile;
	public int status = -1;
	public String payCode;
	public String payUrl;
	public String payState;
	public Bundle requestBundle;
	public Bundle responseBundle;
	
	public UnicomDataInfo() {
		requestBundle = new Bundle();
		responseBundle = new Bundle();
	}
}
