/*
 * Declares the callbacks a download task reports through, each keyed by task id, plus a no-op
 * adapter and single-method listeners for pause-all, resume-all and pre-download alerts.
 */
package com.zalnera.android.download.extend;

import android.content.Context;
import android.content.DialogInterface;

public interface IDownloadListener {
	/**
	 * Event codes take the consecutive values 100 to 109; SPACE_FULL, SPACE_FULL_NO_TOAST and
	 * STATE_CHANGE have no matching callback method below.
	 */
	public static final int DELETE = 100;
	public static final int FAILURE = 101;
	public static final int PAUSE = 102;
	public static final int PROGRESS = 103;
	public static final int START = 104;
	public static final int SUCESS = 105;
	public static final int TASK_ADD = 106;
	public static final int SPACE_FULL = 107;
	public static final int SPACE_FULL_NO_TOAST = 108;
	public static final int STATE_CHANGE = 109;
	
	public void onDelete(int id);
	public void onFailure(int id, int reason);
	public void onPause(int id);
	public void onProgress(int id, float progress, float speed);
	public void onStart(int id);
	public void onSuccess(int id);
	public void onTaskAdd(int task);
	
	/**
	 * Empty implementations of every callback, so a caller can subclass it and override only the
	 * events it handles.
	 */
	public static class SimpleOnDownloadListener implements IDownloadListener{

		@Override
		public void onDelete(int taskId) {
		}

		@Override
		public void onFailure(int taskId, int status) {
		}

		@Override
		public void onPause(int taskId) {
		}

		@Override
		public void onProgress(int taskId, float progress, float speed) {
		}

		@Override
		public void onStart(int taskId) {
		}

		@Override
		public void onSuccess(int taskId) {
		}

		@Override
		public void onTaskAdd(int taskId) {
		}
		
	}
	
	public static interface IAllPausedListener{
		public void onAllPaused();
	}
	public static interface IAllResumedListener{
		public void onAllResumed();
	}
	/**
	 * Registered through DownloadManager.setConfig; its parameters mirror the ones
	 * DownloadManager.check passes on to DownloadHelper.check.
	 */
	public static interface IDownloadAlertListener{
		public void onAlert(Context context, DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener cancelListener,boolean isBackgroundDownload);
	}
}
