package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

/**
 * Callbacks a live list row uses to report messages and request a reload.
 */
public interface LiveListView2 extends CommentDialogListener, DetailActionListener {
	public void showMessage(String msg);
	public void reloadData();
	public void share();
}
