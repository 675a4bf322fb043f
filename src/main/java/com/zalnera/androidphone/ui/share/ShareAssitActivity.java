/*
 * Headless dispatcher: it looks up the ShareTask named by the "task_id" extra, attaches it to this
 * activity, routes it by share type, and then always finishes. Types 0 and 1 run at once if the
 * target is available, types 6 and 7 run at once, and any other type opens ShareDetailActivity
 * with the same task id.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareAssitActivity extends Activity {
	
	private int shareType;
	
	private long taskId;
	
	private TaskManager taskManager;
	
	private ShareContent content;
	
	private ShareListener listener;
	
	private ShareChannel target;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		taskManager = TaskManager.getInstance(this);
		taskId = getIntent().getLongExtra("task_id", 0);
		ShareTask task = taskManager.getTask(taskId);
		task.attach(this);
		target = task.getTarget();
		shareType = task.getShareType();
		content = task.getContent();
		listener = task.getListener();
		
		if (shareType == 0
				|| 1 == shareType) {
			if (target.isAvailable()) {
				taskManager.runTask(taskId);
			} else {
				// For an unavailable target, code 10 is reported and the task is removed, but both
				// happen only when a listener exists.
				if (listener != null) {
					listener.onShareResult(shareType, 10, "WEIXIN NOT INSTALL"); 
					taskManager.removeTask(taskId);
				}
			}
		} else if (6 == shareType || 7 == shareType) {
			taskManager.runTask(taskId);
		} else {
			Intent intent = new Intent(this, ShareDetailActivity.class);
			intent.putExtra("task_id", taskId);
			startActivity(intent);
		}
		finish();
	}

}
