/*
 * Applies LoadDataTask results on the handler's thread: 0x00 replaces the fragment's channels with
 * the list in the message and refreshes the view, 0x01 reports a failure, and other codes are
 * ignored.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelInfo;

import java.util.ArrayList;

class RankHandler extends Handler {
    final CartoonRankFragment fragment;
    
    RankHandler(CartoonRankFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0x00:
	    fragment.channels.clear();
	    fragment.channels.addAll((ArrayList<ChannelInfo>) msg.obj);
	    fragment.onDataLoaded();
	    break;
	case 0x01:
	    fragment.onLoadFailed();
	    break;
	}
    }
}
