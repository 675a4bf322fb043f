/*
 * Gives app code one shared entry point to a bound download service. getInstance creates the
 * singleton and binds DownloadManagerService through the application context, and the connection
 * callback stores the returned binder as an IDownloadInterface. Every task method forwards to that
 * interface when it is set; otherwise it returns a fixed fallback (0, -1 or null) or does nothing.
 * Binding is asynchronous, so calls made right after getInstance can take the fallback branch
 * until onServiceConnected runs. stopDownload unbinds and clears the shared state, so the next
 * getInstance binds again.
 */
package com.zalnera.android.download.extend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;
import com.zalnera.android.download.extend.IDownloadListener.IDownloadAlertListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DownloadManager {
	private static DownloadManager instance;
	/**
	 * Static and set from bindService's return value, so it records that a bind was requested, not
	 * that the binder has arrived; service stays null until the callback runs.
	 */
	private static boolean serviceBound = false;
	IDownloadInterface service;
	public static final String DOWNLOAD_COMPLETE =  "com.zalnera.androidphone.download.complete";;//下载完毕
	public static final String ACTION_LOCAL_VIDEO_SCAN_COMPLETE="action.local.video.scan.complete";//本地视频扫描完毕
	private DownloadManager(Context context){
		if(context==null){
			LogUtils.error("init download error ");
		}
	}
	/**
	 * Synchronized so concurrent first calls create one instance; a later call rebinds only when
	 * serviceBound is false, for example after stopDownload.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null){
			instance = new DownloadManager(context);
		}
		if(!serviceBound){
			instance.init(context);
		}
		return instance;
	}

	public void init(Context context){
		if(!serviceBound){
			Intent serviceIntent = new Intent(context.getApplicationContext(), DownloadManagerService.class);
			// The application context keeps the binding independent of any single Activity, and
			// BIND_AUTO_CREATE starts the service if it is not already running.
			serviceBound = context.getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public void scanLocal(){
		if(service!=null){
			service.scanLocal();
		}
	}

	public void stopDownload(Context context) {
		if(context!=null){
			try {
				// If unbinding throws, the exception is logged and serviceBound and service keep
				// their old values.
				context.getApplicationContext().unbindService(serviceConnection);
				serviceBound = false;
				service = null;
			} catch (Exception e) {
				LogUtils.error("unbind sevice "+e);
			}
		}
	}

	/**
	 * Returns 0 when the service is not connected, while the channel-based addTask overload
	 * returns -1 in the same case.
	 */
	public long addTask(DownloadInfo info, IDownloadListener listener) {
		if(service!=null){
			return service.addTask(info, listener);
		}else{
			return 0;
		}
	}

	public DownloadInfo getTask(int id) {
		if(service!=null){
			return service.getTask(id);
		}else{
			return null;
		}
	}
	
	public DownloadInfo getTask(String uri) {
		if(service!=null){
			return service.getTask(uri);
		}else{
			return null;
		}
	}
	public void pauseTask(int id,boolean isPauseByMunual){
		if(service!=null){
			service.pauseTask(id,isPauseByMunual);
		}
	}
	
	public void resumeTask(int id) {
		if(service!=null){
			service.resumeTask(id);
		}
	}

	public long deleteTask(int taskId, boolean delete) {
		if(service!=null){
			return service.deleteTask(taskId, delete);
		}else{
			return -1;
		}
	}

	public ArrayList<DownloadInfo> getFinishedTasks(String type){
		if(service!=null){
			return service.getFinishedTasks(type);
		}else{
			return null;
		}
	}
	
	public ArrayList<DownloadInfo> getAllTasks(String type){
		if(service!=null){
			return service.getAllTasks(type);
		}else{
			return null;
		}
	}
	
	public void pauseAllTasks(boolean isPauseByMunual, IAllPausedListener listener) {
		if(service!=null){
			service.pauseAllTasks(isPauseByMunual, listener);
		}
	}
	
	@Deprecated
	public void pauseAllTasks(String type, boolean isPauseByMunual) {
		if(service!=null){
			service.pauseAllTasks(type, isPauseByMunual);
		}
	}
	
	@Deprecated
	public void resumeAllTask(String type){}
	
	public void resumeAllTask(boolean resumeManual) {
		if(service!=null){
			service.resumeAllTask(resumeManual);
		}
	}
	
	@Deprecated
	public void deleteAllTasks(String type, boolean delete) {
		if(service!=null){
			service.deleteAllTasks(type, delete);
		}
	}
	
	public void deleteAllTasks(int[] mIds) {
		if(service!=null){
			service.deleteAllTasks(mIds);
		}
	}
	
	/**
	 * Only an Activity context reaches DownloadHelper.check; any other context, including null,
	 * yields false.
	 */
	public boolean check(Context context, boolean needDialog, boolean autoResume, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,boolean isBackgroundDownload) {
		if(context instanceof Activity){
			return DownloadHelper.check(context, needDialog, autoResume, okListener, cancelListener, isBackgroundDownload);
		}else{
			return false;
		}
	}
	
	public void setDownloadListener(int taskId, IDownloadListener listener){
		if(service!=null){
			service.setDownloadListener(taskId, listener);
		}
	}
	
	public void setNotificationHandler(int taskId, BaseNotificationHandler handler){
		if(service!=null){
			service.setNotificationHandler(taskId, handler);
		}
	}
	
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast needs the bound service to return a binder object that itself implements
			// IDownloadInterface.
			service = (IDownloadInterface) binder;
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	/**
	 * Writes process-wide static fields in DownloadHelper, DownloadNotification and
	 * DownloadReceiver, so the last call applies to every task; it needs neither an instance nor a
	 * bound service.
	 */
	public static <T> void setConfig(IDownloadAlertListener listener,
			int smallIcon,Class<T> jumpActivity,Class<?> launchActivity) {
		DownloadHelper.setIDownloadAlertListener(listener);
		DownloadNotification.defaulticon = smallIcon;
		DownloadReceiver.sJumpActivity = jumpActivity;
		DownloadReceiver.launchActivity = launchActivity;
	}
	
	public long addTask(String channelType,String fid,IDownloadListener listener) {
		if(service!=null){
			return service.addTask(channelType, fid, listener);
		}else{
			return -1;
		}
	}
	
}
