/*
 * A worker that posts an order id to a fixed payment endpoint, parses the JSON reply and reports
 * back through SuningPayHelper's handler. Message what 0 carries the payContent string, and what 1
 * signals failure with no object. It runs on ThreadPool, off the caller's thread.
 */
package com.zalnera.android.pay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

class PayRequestTask implements Runnable {

	final SuningPayHelper owner;
	private String orderId;
	
	public PayRequestTask(SuningPayHelper s,String orderid) {
		this.owner = s;
		this.orderId = orderid;
	}


	private void postResult(int what , Object obj){
		// Message.obtain takes a message from the system pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		owner.handler.sendMessage(msg);
	}
	
	@Override
	public void run() {
		Bundle param = new Bundle();
		param.putString("orderid", orderId);
		param.putString("format", "json");
		String url = "https://api.vip.videoservice.example/suningwappayaph/send";
		
		try {
			String content = HttpUtils.httpPost(url, param).getData();
			// An empty or null body counts as failure.
			if(TextUtils.isEmpty(content)){
				postResult(1, null);
				return;
			}
			JSONObject json = new JSONObject(content);
			// optInt and optString give 0 and an empty string when a key is missing.
			int status = json.optInt("status");
			int type = json.optInt("type");
			String err = json.optString("error");
			String pandContent = json.optString("payContent");
			// Only status 1 with type 2 counts as success, and only status -1 as failure. Any
			// other combination, such as status 0, posts no message at all.
			if(status==1 && type==2){
				//成功
				postResult(0, pandContent);
			}else if(status == -1){
				//失败
				LogUtils.error("suning pay fail: "+err);
				postResult(1, null);
			}
		} catch (Exception e) {
			//失败了
			LogUtils.error("suning pay fail: "+e.toString());
			// Network, HTTP and JSON parsing errors all end up here as failure.
			postResult(1, null);
		}
	}

}
