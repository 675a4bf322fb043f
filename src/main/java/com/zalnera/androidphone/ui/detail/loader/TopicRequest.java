/*
 * Fetches one topic reply over HTTP with the businessid and businesstype parameters and stores the
 * parsed model on the loader. Message 1 follows even when parsing gives null; an exception sends
 * message 2, which TopicHandler ignores.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

class TopicRequest implements Runnable {

	final TopicLoader loader;
	final String businessId;
	final String businessType;

	TopicRequest(TopicLoader loader, String businessId ,String businessType) {
		this.loader = loader;
		this.businessId =businessId;
		this.businessType=businessType;
	}

	@Override
	public void run() {
		try {
			Bundle params = new Bundle();
			params.putString("businessid", businessId);
			params.putString("businesstype", businessType);
			String result = HttpUtils.httpGets("http://service.example/topic/v1/get", params).getData();
			loader.topicModel = loader.parseTopicModel(result);
			loader.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			LogUtils.error("get topic error "+e.getMessage());
			loader.handler.sendEmptyMessage(2);
		}
	}
}
