/*
 * Keeps pending share tasks in memory, keyed by their creation time in milliseconds, inside one
 * lazily created instance that holds the application context. A task is added before its activity
 * starts and removed once it has run.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class TaskManager {
	private Context appContext;
	private HashMap<Long, ShareTask> tasks;
	
	private static TaskManager instance;
	private TaskManager(Context context) {
		appContext = context.getApplicationContext();
		tasks = new HashMap<Long, ShareTask>();
	}
	public static TaskManager getInstance(Context context) {
		if(instance == null) {
			instance = new TaskManager(context);
		}
		return instance;
	}
	
	public long addTask(int channelId, ShareContent shareContent, ShareListener listener) {
		long taskId = System.currentTimeMillis();
		ShareTask task = new ShareTask(channelId, shareContent, listener);
		tasks.put(taskId, task);
		LogUtils.error("share task list size : " + tasks.size());
		return taskId;
	}
	
	/**
	 * The entry is removed after execute returns, and also when no task matches the id.
	 */
	public void runTask(long taskId) {
		ShareTask task = tasks.get(taskId);
		if(task != null) {
			task.execute();
		}
		removeTask(taskId);
	}
	
	public void removeTask(long taskId) {
		tasks.remove(taskId);
		LogUtils.error("share task list size : " + tasks.size());
	}
	
	public ShareTask getTask(long taskId) {
		return tasks.get(taskId);
	}
}
