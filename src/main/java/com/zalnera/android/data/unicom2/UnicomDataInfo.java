package com.zalnera.android.data.unicom2;

import android.os.Bundle;

public class UnicomDataInfo {
	public int order = -1;
	public String unicomLb;
	public String url;
	public Bundle getParameters = new Bundle();
	public Bundle postParameters = new Bundle();
	public String parseUrl;
	public String userHost;
	public String spId;
	public String pid;
	public String portalId;
	public String spKey;
	public String wapUrl;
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
