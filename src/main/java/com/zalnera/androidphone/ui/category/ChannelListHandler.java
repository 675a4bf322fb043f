/*
 * Receives LoadPageTask results on the handler's thread and hands them to the fragment only when
 * the message's request id matches the current one.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class ChannelListHandler extends Handler {

	final BaseCategoryFragment fragment;
	
	ChannelListHandler(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LogUtils.info("zhangsan channel list load data success: " + fragment.quickTag.name + " " + msg.arg1 + ", " + fragment.requestId);
			
			// A message with what 0 carries the list in obj. currentPage advances before showData,
			// which sets it back to 1 on a refresh.
			if(msg.arg1 == fragment.requestId){
				ArrayList<ChannelInfo> list = (ArrayList<ChannelInfo>) msg.obj;
				fragment.currentPage++;
				fragment.showData(list);
			}
			
			break;
		case 1:
			LogUtils.error("zhangsan channel list load data fail: currentPage: " + fragment.currentPage + ", " + fragment.quickTag.name + " " + msg.arg1 + ", " + fragment.requestId);

			// A message with what 1 marks a failure.
			if(msg.arg1 == fragment.requestId){
				fragment.onLoadFailed();
			}
			break;
		}
	}
}
