package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.data.message.MessageItem;

import java.util.List;

/**
 * Receives fetch results on the worker thread; the list is null on failure.
 */
public interface PrivateMsgCallback {
	public void onResult(boolean status, List<MessageItem> list);
}
