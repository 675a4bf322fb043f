/*
 * Defines the operations the download service's binder exposes; DownloadManager casts the binder
 * to this type and forwards its calls one to one. Tasks are addressed by int id or by uri, and are
 * listed or bulk-handled by a type string.
 */
package com.zalnera.android.download.extend;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;
import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;

public interface IDownloadInterface {
	public void scanLocal();
	
	public void setDownloadListener(int taskId,IDownloadListener listener);

	public void setNotificationHandler(int taskId, BaseNotificationHandler handler);

	public long addTask(DownloadInfo info,IDownloadListener listener);
	
	public DownloadInfo getTask(int id);
	
	public DownloadInfo getTask(String uri);
	
	public void pauseTask(int id,boolean isMunualPause);

	public void resumeTask(int id);

	public long deleteTask(int taskId,boolean delete);

	public ArrayList<DownloadInfo> getFinishedTasks(String type);
	
	public ArrayList<DownloadInfo> getAllTasks(String type);
	
	public void pauseAllTasks(boolean isMunualPause,IAllPausedListener listener);
	
	@Deprecated
	public void pauseAllTasks(String type, boolean mnual);
	
	@Deprecated
	public void resumeAllTask(String type);

	public void resumeAllTask(boolean munual);

	public void deleteAllTasks(String type, boolean delete);
	
	public void deleteAllTasks(int[] mIds);
	
	/**
	 * DownloadManager has no method that forwards to this one, so callers reach it only through
	 * the interface itself.
	 */
	public int getDownloadCount(String type);
	
	public long addTask(String channelType, String fid, IDownloadListener listener);
	
}
