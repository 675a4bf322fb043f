/*
 * Runs cache clearing once the user confirms: shows the progress layout, records a tracking event,
 * and queues file deletion on the thread pool; cancel does nothing.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.BipManager.EventType;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;
import com.zalnera.androidphone.nubia.R;

class ClearCacheDialogListener implements OnCustomDialogListener {
	
	final ClearCacheClickListener parent;

	ClearCacheDialogListener(ClearCacheClickListener parent) {
		this.parent = parent;
	}
	
	/**
	 * 点完确定后，删除缓存文件
	 */
	@Override
	public void onConfirm() {
		parent.activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
		BipManager.onEvent(parent.activity, "usercenter.clean", EventType.tk, null);
		// The progress layout is made visible before the task is queued; the task later reports
		// completion by sending message 1 to the activity's handler.
		ThreadPool.add(new DeleteAdFilesTask(this));
	}
	
	/**
	 * 点完取消后，不删除缓存文件
	 */
	@Override
	public void onCancel() {
	}
}
