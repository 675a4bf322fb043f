/*
 * Runs a push service of which only one copy can be active, because a LocalServerSocket with a
 * fixed name acts as a lock and a copy that cannot bind it stops itself. Registered apps are
 * stored in SQLite and mirrored as an in-memory list of PushConnection objects, each given the
 * single static main connection. A start command first saves any app info carried by the intent,
 * then startPush either calls createMainConnection and returns while the main connection is null,
 * or starts one PushConnection per stored app. Broadcast receivers and the binder feed register,
 * tag and package events back into the same list, and a wakeup alarm is scheduled five minutes
 * ahead.
 */
package com.zalnera.pushmsgsdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.LocalServerSocket;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.MainServiceListener;
import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.coordinator.item.PushConnection;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.task.SyncDataSendTask;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.NetworkUtil;
import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.push.PushFactory;

import java.util.ArrayList;
import java.util.List;

public class SdkMainService extends Service implements MainServiceListener {
	static final String	TAG													= SdkMainService.class.getSimpleName();
	
	private static final int			MSG_THREAD_OVER		= 1001;
	private SdkMainServiceBinder mBinder;

	/**
	 * Static, so every instance in the process sees it; createMainConnection checks it together
	 * with m_Thread so that a second builder thread is not started.
	 */
	public static IConnectionManager	mMainConnection								= null;

	// sqlite
	PushFactory	m_PushFactory;
	private PushSqliteHelper				m_SqliteHelper								= null;

	private List<PushConnection>					m_ListConn											= null;
	/**
	 * Cleared after the first startPush call that finds the main connection present, so
	 * checkAppExist runs only once per instance.
	 */
	private boolean									isFirstRunning										= true;

	// local process comunicater
	private LocalServerSocket						mLocalSocket										= null;

	/**
	 * Set in onCreate and reset to null in onDestroy.
	 */
	static String									mServicePackageName									= null;

	// handler
	Handler	m_Handler									= new Handler(new MessageCallback(SdkMainService.this));

	/**
	 * Static; while it is non-null, createMainConnection will not start another thread.
	 */
	static CreateConnectionThread					m_Thread									= null;

	// BroadCast
	// app remove

	private BroadcastReceiver m_AppReceive = new AppRemoveReceiver(SdkMainService.this);

	// app sdk cmd
	private BroadcastReceiver	m_PushReceiver								= new PushCommandReceiver(SdkMainService.this);

	private void addPushInfo(Intent intent) {
		//analyse data
		LogUtil.d(TAG, "addPushInfo");
		PushAppInfo info_temp = PushAppInfo.getInstanceFromIntent(intent,PushConfig.m_Host,PushConfig.m_Port);
		// Any one of the six required fields being null drops the intent without touching the
		// database.
		if (info_temp.getM_AppPackageName()==null||info_temp.m_ClientID==null||info_temp.getM_AppID()==null||info_temp.getM_AppKey()==null||info_temp.getM_AppSecret()==null||info_temp.getM_AppAction()==null) {
			LogUtil.d(TAG, "addPushInfo: info_temp==null");
			return;
		}else{
			// The database is written only when updateAppInfo reports the app as new or changed;
			// identical info skips the write.
			if (updateAppInfo(info_temp)) {
				m_SqliteHelper.updateOrInsertApp(info_temp);
			}
		}
	}

	final void addTags(String packname, PTag[] tag) {
		if (packname!=null) {
			PushConnection conn = getCurrectApp(packname);
			if (conn!=null) {
				conn.setTags(tag);
			}
		}
	}

	/**
	 * Starts from every stored app and removes each one whose package is installed, so whatever
	 * remains is treated as uninstalled; removeApp only stops and drops the in-memory connection
	 * and leaves the database row.
	 */
	private void checkAppExist() {
		LogUtil.d(TAG, "checkAppExist");
		List<PushAppInfo> list_apps = m_SqliteHelper.getAllAppInfo();
		List<ApplicationInfo> list_packname = getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		int i,j;
		for ( i=0; i<list_packname.size(); i++) {
			for ( j=0; j<list_apps.size(); j++) {
				if (list_packname.get(i).packageName.equals(list_apps.get(j).getM_AppPackageName())) {
					LogUtil.d(TAG, "checkAppExist--->"+list_apps.get(j).getM_AppPackageName());
					// Breaking right after the removal keeps the shifted list from being walked
					// further with a stale index, and each stored app is matched at most once.
					list_apps.remove(list_apps.get(j));
					break;
				}
			}
		}
		for (PushAppInfo info : list_apps) {
			removeApp(info.getM_AppPackageName());
		}
	}

	final void createMainConnection() {
		// With no network nothing is started; a later startPush call retries.
		if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
			LogUtil.d(TAG, "createMainConnection network is not connected and return!");
			return;
		}
		if (m_Thread == null && mMainConnection == null) {
			LogUtil.d(TAG, "createMainConnection");
			m_Thread = new CreateConnectionThread(SdkMainService.this);
			m_Thread.start();
		} else {
			LogUtil.d(TAG, "createMainConnection mainConnection is created or creating, do not create again!");
		}
	}

	/**
	 * Linear search in which the first match wins; it returns null if no connection matches.
	 */
	private PushConnection getCurrectApp(String pakname) {
		LogUtil.d(TAG, "getCurrectApp");
		PushConnection conn_cur = null;
		for (PushConnection conn : m_ListConn) {
			if (conn.isSameApp(pakname)) {
				conn_cur = conn;
				break;
			}
		}
		return conn_cur;
	}

	/**
	 * Returns 0 on success or when a new connection had to be started, 20009 when the package name
	 * is missing, and 20010 when a connection exists but no main connection can be attached.
	 */
	final int	registerApp(PushAppInfo object) {
		int result = 0;
		LogUtil.d(TAG, "registerApp");
		if (object.getM_AppPackageName()==null) {
			return 20009;
		}else{
			PushConnection conn_cur = getCurrectApp(object.getM_AppPackageName());
			if (conn_cur!=null) {
				// A connection created before the main connection existed is bound to it here.
				if (conn_cur.getmMainConnection()==null&&mMainConnection!=null) {
					conn_cur.setmMainConnection(mMainConnection);
				}
				if (conn_cur.getmMainConnection()!=null) {
					
					conn_cur.setReceive(true);
				}else{
					LogUtil.d(TAG, "registerApp conn_cur.getmMainConnection == null");
					result = 20010;
				}
			}else{
				LogUtil.d(TAG, "registerApp conn_cur == null and start now");
				startPush(object);
			}
			// Sync runs for every non-null package name, even when the result is 20010.
			syncData(object.getM_AppPackageName());
		}
		return result;
	}

	private void registerReceiver() {
		LogUtil.d(TAG, "regeisterReceive");
		IntentFilter filter_app = new IntentFilter();
		filter_app.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter_app.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package data URI, so without this scheme
		// the filter would not match them.
		filter_app.addDataScheme("package");

		registerReceiver(m_AppReceive, filter_app);

		IntentFilter filter_cmd = new IntentFilter();
		filter_cmd.addAction("com.zalnera.pushmsgsdk.REGISTER_APP");
		filter_cmd.addAction("com.zalnera.pushmsgsdk.UNREGISTER_APP");
		filter_cmd.addAction("com.zalnera.pushmsgsdk.LOGOUT_APP");
		filter_cmd.addAction("com.zalnera.pushmsgsdk.SET_TAG");
		filter_cmd.addAction("com.zalnera.pushmsgsdk.REMOVE_TAG");

		// Only senders holding this permission can deliver these commands.
		registerReceiver(m_PushReceiver, filter_cmd, "com.zalnera.pushmsgsdk.permission.PUSH", null);
	}

	final void				removeApp(String pakname){
		if (pakname!=null) {
			LogUtil.d(TAG, "removeApp packetName: "+pakname);
			PushConnection conn_tmp = getCurrectApp(pakname);
			if (conn_tmp!=null) {
				conn_tmp.stopMsgService();
				m_ListConn.remove(conn_tmp);
			}
		}
	}

	/**
	 * The app list is read from the database each time, so apps saved by addPushInfo are picked up
	 * on the next start command.
	 */
	final void startPush() {
		LogUtil.d(TAG, "startPush");
		if (mMainConnection == null) {
			createMainConnection();
			return;
		}
		if (isFirstRunning) {
			checkAppExist();
			isFirstRunning = false;
		}
		List<PushAppInfo> list = m_SqliteHelper.getAllAppInfo();
		for (PushAppInfo info : list) {
			startPush(info);
		}
	}

	private void startPush(PushAppInfo info) {
		// Apps without a client id or app id are skipped.
		if (info==null||info.getM_ClientID()==null||info.getM_AppID()==null) {
			return;
		}
		if (mMainConnection == null) {
			createMainConnection();
		} else {
			LogUtil.d(TAG, "startPush: " + info);
			boolean isNeedAdd = false;
			PushConnection conn_cur = getCurrectApp(info.getM_AppPackageName());
			if (conn_cur==null) {
				// An existing connection is reused; a new one is added to the list only after it
				// has been started and tagged.
				conn_cur = new PushConnection(info, SdkMainService.this, mMainConnection, m_PushFactory);
				isNeedAdd = true;
			}
			if (conn_cur.getmMainConnection()==null) {
				conn_cur.setmMainConnection(mMainConnection);
			}
			conn_cur.startMsgService();
			// Stored tags are applied again on every start.
			PTag[] tags = m_SqliteHelper.getTag(info.getM_AppPackageName());
			if (tags!=null&&tags.length>0) {
				conn_cur.setTags(tags);
			}
			if (isNeedAdd) {
				m_ListConn.add(conn_cur);
			}
		}
	}

	private void syncData(String pakname) {
		//if sync to other app
		if (!(this.getApplicationContext().getPackageName().equals(pakname))) {
			LogUtil.d(TAG, "send sync broadcast in service");
			new SyncDataSendTask(SdkMainService.this.getApplicationContext()).execute(pakname);
		}
	}

	/**
	 * Uses the same codes as registerApp, but a missing connection also gives 20010 and no sync is
	 * sent.
	 */
	final int unregisterApp(String pakname) {
		LogUtil.d(TAG, "unRegisterApp");
		if (pakname==null) {
			return 20009;
		}else{
			PushConnection conn_cur = getCurrectApp(pakname);
			if (conn_cur!=null) {
				if (conn_cur.getmMainConnection()==null&&mMainConnection!=null) {
					conn_cur.setmMainConnection(mMainConnection);
				}
				if (conn_cur.getmMainConnection()!=null) {
					
					conn_cur.setReceive(false);
				}else{
					return 20010;
				}
			}else{
				return 20010;
			}
		}
		return 0;
	}

	private void unregisterReceiver() {
		LogUtil.d(TAG, "unregisterReceiver");
		if (m_AppReceive!=null) {
			unregisterReceiver(m_AppReceive);	
		}
		if (m_PushReceiver!=null) {
			unregisterReceiver(m_PushReceiver);
		}
	}

	/**
	 * update App Info
	 * @param intent
	 * @return if the new app

	 */
	private boolean updateAppInfo(PushAppInfo intent){
		LogUtil.d(TAG, "updateAppInfo");
		boolean isNeedNewApp = false;

		// Example: stored info identical to the new one returns false and addPushInfo writes
		// nothing; differing info removes the old row here and returns true, so addPushInfo
		// inserts the new row.
		PushAppInfo info_old = m_SqliteHelper.getAppInfoByPackageName(intent.getM_AppPackageName());
		if (info_old!=null) {
			if (info_old.isSame(intent)) {
			}else{
				m_SqliteHelper.removeApp(info_old.getM_AppPackageName());
				isNeedNewApp = true;
			}
		}else{
			isNeedNewApp = true;
		}

		// A live connection built from different info is stopped and dropped, so that the next
		// startPush recreates it from the stored info.
		PushConnection conn_tmp = getCurrectApp(intent.getM_AppPackageName());
		if (conn_tmp!=null) {
			if (conn_tmp.isSameInfo(intent)) {
			}else{
				conn_tmp.stopMsgService();
				m_ListConn.remove(conn_tmp);
			}
		}

		return isNeedNewApp;
	}
	
	@Override
	public List<PTag> getTag(String apk) {
		// Returns an empty list, never null, when the package or the helper is null or no tags are
		// stored.
		List<PTag> list = new ArrayList<PTag>() ;
		if (apk!=null&&m_SqliteHelper!=null) {
			PTag[] tags = m_SqliteHelper.getTag(apk);
			if (tags!=null&&tags.length>0) {
				for (int i=0; i<tags.length; i++) {
					list.add(tags[i]);
				}
			}
		}
		return list;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		if (intent == null) {
			LogUtil.d(TAG, "onBind" + android.os.Process.myPid()+ 
	                "intent: null" );
		}else{
			LogUtil.d(TAG, "onBind" + android.os.Process.myPid()+ 
	                "intent packageName: "+intent.getStringExtra("package_name") );
		}
		
		// One binder is created lazily and returned for every bind.
		if (mBinder == null) {
			mBinder=new SdkMainServiceBinder(SdkMainService.this);
		}
		
		return mBinder;
	}

	@Override
	public void onCreate() {
		LogUtil.d(TAG,"onCreate--->"+this.getApplicationContext().getPackageName());
		super.onCreate();

		mServicePackageName = this.getApplicationContext().getPackageName();
		// If another process already holds the socket name, the constructor throws, and this copy
		// stops itself before any other setup, leaving mLocalSocket null.
		if (mLocalSocket==null) {
			try {
				mLocalSocket = new LocalServerSocket("com.zalnera.pushmsgsdk.SdkMainService");
			} catch (Exception e) {
				LogUtil.d(TAG,"local socket has been used and stop the service now!");
				mLocalSocket = null;
				stopSelf();
				return;
			}
		}

		// The helper must be initialized before getInstance is called.
		PushSqliteHelper.init(getApplicationContext());
		DirectoryUtil.init(getApplicationContext());
		m_SqliteHelper = PushSqliteHelper.getInstance();
		
		m_ListConn = new ArrayList<PushConnection>();
		m_PushFactory = new PushFactory();

		createMainConnection();
		startForeground(0, new Notification());
		registerReceiver();
		setAlarmRepeat();
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy--->");
		mServicePackageName = null;
		// A null socket means onCreate returned early, so the receivers were never registered;
		// unregisterReceiver would throw for them, so only super is called.
		if (mLocalSocket==null) {
			super.onDestroy();
		}else{
			if (m_ListConn!=null&&m_ListConn.size()>0) {
				for (PushConnection conn_tmp : m_ListConn) {
					if (conn_tmp!=null) {
						conn_tmp.stopMsgService();
					}
				}
			}
			stopForeground(true);

			unregisterReceiver();
			try {
				mLocalSocket.close();
			} catch (Exception e) {
				LogUtil.d(TAG, "local socket close failed");
			}
			mLocalSocket = null;
			
			super.onDestroy();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.d(TAG, "onLowMemory--->");
	}

	/**
	 * DEPRECATED in new API
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// Passes 1 as the flags value.
		onStartCommand(intent, 1, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A copy that lost the socket does nothing here but still returns START_STICKY.
		if (mLocalSocket==null) {
			
		}else{
			if (intent == null) {
				LogUtil.d(TAG, "onStartCommand" + android.os.Process.myPid()+ ", uid: "+ android.os.Process.myUid()+
		                "intent: null" );
			}else{
				LogUtil.d(TAG, "onStartCommand" + android.os.Process.myPid()+ ", uid: "+ android.os.Process.myUid()+
		                "intent packageName: "+intent.getStringExtra("package_name") );
				LogUtil.d(TAG,"action: "+intent.getAction());
			}
			//addPushInfo
			if (intent!=null&&(intent.getFlags()!=65536)&&intent.getStringExtra("package_name")!=null) {
				addPushInfo(intent);
			}

			// Runs on every start command, including a null intent, so the connections are
			// restarted each time.
			startPush();
		}
		return Service.START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.d(TAG,"onUnbind--->"+intent.toString()+"  ; "+intent.getPackage());
		return super.onUnbind(intent);
	}
	public void removeTag(String packname, PTag tag) {
		if (packname!=null) {
			PushConnection conn = getCurrectApp(packname);
			if (conn!=null) {
				conn.removeLocalTag(tag);
			}
		}
	}

	/**
	 * start AlarmManager
	 */
	@SuppressLint("NewApi")
	public void setAlarmRepeat() {
		LogUtil.d(TAG, "setAlarmRepeat");
		Intent intent = new Intent();
		intent.setAction("com.zalnera.pushmsgsdk.KEEP_ALIVE");
		// The same action and request code 0 give the same PendingIntent each call, so cancel
		// clears any earlier alarm before a new one is set.
		PendingIntent sander = PendingIntent.getBroadcast(getApplicationContext(), 0,	intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sander);
		// 300000 ms is five minutes after now on the elapsed clock; the wakeup type fires even
		// while the device sleeps.
		long l = SystemClock.elapsedRealtime() + 300000L;
		// On KitKat and later plain set may be deferred and batched, so setExact is used there.
		if (PushConfig.larger_or_equal_than_kitkat) {
			alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, l, sander);
		}else{
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, l, sander);
		}
		LogUtil.d(TAG, "setAlarmRepeat next:  "+l);
	}
}
