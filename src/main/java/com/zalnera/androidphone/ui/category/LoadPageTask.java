/*
 * Runs on a ThreadPool worker, fetches one page through DataService, and posts the outcome to the
 * fragment's handler tagged with its request id.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class LoadPageTask implements Runnable {
	final BaseCategoryFragment fragment;
	
	Bundle params = null;
	public int requestId;

	public LoadPageTask(BaseCategoryFragment fragment, Bundle params, int requestId) {
		this.fragment = fragment;
		this.params = params;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		ChannelGroup2 result = null;
		// Exceptions are printed and treated as a failure.
		if (params != null) {
			try {
				LogUtils.info("zhangsan channel list LoadPageTask id: " + requestId + ", " + params);
				
				result = DataService.get(fragment.context.getApplicationContext()).getList(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (result != null) {
				// totalCount is written from this worker thread, before the message is sent.
				fragment.totalCount = result.getGroupId();
				ArrayList<ChannelInfo> list = result.getChannels();
				if (list != null && !list.isEmpty()) {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = requestId;
					msg.obj = list;

					fragment.handler.sendMessage(msg);
					return;
				}
			}
		}
		// Reached for null params, an exception, a null result or an empty list; each becomes a
		// failure message.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = requestId;
		fragment.handler.sendMessage(msg);
	}
}
