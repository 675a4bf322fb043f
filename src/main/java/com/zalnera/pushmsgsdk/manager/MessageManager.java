package com.zalnera.pushmsgsdk.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.pushmsgsdk.Extras.ExtraKeySyncData;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.PushUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;

/**
 * 对service 的管理类
 * 
 */
public class MessageManager
{
	private static final String TAG = MessageManager.class.getSimpleName();
	private static final String SLASH = "/";
	/** 单例实例 */
	private static MessageManager mInstance = null;
	/** 上下文 */
	private Context m_Context = null;
	
	/** 系统 ActivityManager */
	private static ActivityManager mManager = null;
	
	/**
	 * 私有构造函数 
	 * @param context
	 */
	private MessageManager(Context context)
	{
		// The context kept here comes from the first getInstance call only; logoutApp and
		// unRegisterApp read their package name from it, and a null here makes them return 20005.
		m_Context = context;
	}
	
	/**
	 * 获取实例 
	 * @param context
	 * @return
	 */
	public static MessageManager getInstance(Context context)
	{
		// 第一次调用
		if (mInstance == null)
		{
			// Only the first call builds the instance, so a context passed in later calls never
			// replaces m_Context.
			mInstance = new MessageManager(context);
		}
		
		// 初始化系统管理
		if (mManager == null)
		{
			// mManager is static and filled once from whichever context first reaches this point.
			mManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		
		// 初始化 数据库和本地文件管理类
		PushSqliteHelper.init(context.getApplicationContext());
		// Both helpers are initialised on every getInstance call, which registerApp relies on when
		// it calls PushSqliteHelper.getInstance().
		DirectoryUtil.init(context.getApplicationContext());
		
		return mInstance;
	}
	
	/**
	 * 开启服务
	 * @param context
	 */
	private void startService(Context context)
	{
		if (context != null)
		{
			Intent i = new Intent();
			
			// From Lollipop on, Android rejects implicit service intents, so the target class and
			// the app's own package are set to make the intent explicit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				i.setClass(context, SdkMainService.class);
				i.setPackage(context.getPackageName());
			}
			
			// The action is set on every version, so older devices resolve the service by action
			// alone.
			i.setAction("com.zalnera.pushmsgsdk.SdkMainService");
			context.startService(i);
		}
	}


    /**
     * 同步数据
     * @param function
     * @param appid
     * @param appkey
     * @param appsecret
     * @param packagename
     * @param receivepackagename
     * @param clientid
     * @param action
     * @param tags
     */
	private void syncData(int function, String appid, String appkey,
			String appsecret, String packagename, 
			String receivepackagename, String clientid,
			String action, PTag[] tags)
	{
		LogUtil.d(TAG, "syncData");
		Bundle b = new Bundle();
		b.putInt("function", function);
		
		// The function code passed in must equal one of the ExtraKeySyncData constants for any
		// package data to be added; an unmatched code sends a bundle holding only "function".
		if (ExtraKeySyncData.EXTRA_REGISTER_APP == function)
		{
			b.putString("app_id", appid);
			// A missing secret or key is sent as an empty string, while app id, action and client
			// id go out as given, possibly null.
			b.putString("app_secret", appsecret == null ? "" : appsecret);
			b.putString("app_key", appkey == null ? "" : appkey);
			b.putString("app_action", action);
			b.putString("package_name", packagename);
			b.putString("receive_package", receivepackagename);
			b.putString("client_id", clientid);
		}
		else if (ExtraKeySyncData.EXTRA_UNREGISTER_APP == function)
		{
			b.putString("package_name", packagename);
		}
		else if (ExtraKeySyncData.EXTRA_LOGOUT_APP == function)
		{
			b.putString("package_name", packagename);
		}
		else if (ExtraKeySyncData.EXTRA_SET_TAG == function)
		{
			b.putString("package_name", packagename);
			// The whole tag array is sent for a set, but a removal below sends only tags[0], which
			// is why removeTag builds a one-element array.
			b.putSerializable("tag", tags);
		}
		else if (ExtraKeySyncData.EXTRA_REMOVE_TAG == function)
		{
			b.putString("package_name", packagename);
			b.putSerializable("tag", tags[0]);
		}
		
		Intent i = null;
		i = new Intent();
		i.setAction("com.zalnera.pushmsgsdk.SYNC_DATA");
		// This extra addresses the broadcast to every listening receiver rather than to one
		// package.
		i.putExtra("sync_data_receive_package", "sync_data_receive_package_all");
		i.putExtras(b);
		// Only receivers holding this permission get the broadcast.
		m_Context.sendBroadcast(i, "com.zalnera.pushmsgsdk.permission.PUSH");
		
		LogUtil.d(TAG, "send sync broadcast in messageManager: " + i.getStringExtra("sync_data_receive_package"));
	}
	
	/**
	 * 注销app 
	 * @return
	 */
	public int logoutApp()
	{
		LogUtil.d(TAG, "logoutApp");
		// 判断参数
		if (m_Context == null)
		{
			LogUtil.d(TAG, "m_context is null");
			return 20005;
		}
		
		// 判断服务是否已启动，如未启动则先启动
		if (!PushUtil.isServiceUp(m_Context))
		{
			startService(m_Context);
		}
		
		// 同步数据
		syncData(1023, null, null, null, m_Context.getPackageName(), null, null, null, null);
		// The return is 0 once the broadcast is sent; the result of the logout itself is never
		// waited for.
		return 0;
	}
	
	/***
	 * 注册app
	 * 
	 * @param context
	 * @return
	 */
	public int registerApp(Context context)
	{
		// Passing null makes registerApp fall back to the device's Android ID as client id.
		return registerApp(context, null);
	}
	
	/**
	 * 注册app
	 * 
	 * @param context
	 * @return
	 */
	public int registerApp(Context context, String clientid)
	{
		LogUtil.d(TAG, "registerApp");
		// 判断参数
		if (context == null)
		{
			return 20009;
		}
		
		// Switching to the application context makes the package name and the service start below
		// refer to the app itself, whatever kind of context the caller passed.
		context = context.getApplicationContext();
		String packagename = context.getPackageName();
		
		// 获取app信息
		
		try
		{
			// If the manifest has no meta-data, metaData is null and the reads below throw; the
			// catch swallows that, so the call returns 0 without sending anything.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			if (info != null)
			{
				// 获取pushppid
				String appid = info.metaData.getString("pushppid");
				// 获取pushppsecret
				String appsecret = info.metaData.getString("pushppsecret");
				// 获取pushppkey
				String appkey = info.metaData.getString("pushppkey") != null ? info.metaData.getString("pushppkey").toString() : "";
				// 获取action
				String action = info.metaData.getString("receiveppaction") != null ? info.metaData.getString("receiveppaction").toString() : packagename;
				// 获取receive package name
				String receivepackagename = info.metaData.getString("receivepackagename") != null ? info.metaData.getString("receivepackagename") : "";
				
				// 如果clientid为空
				String clientid2 = StringUtil.isNullOrEmptyWithoutNullString(clientid) ? PushUtil.getAndroidId(context) : clientid;
				
				LogUtil.d(TAG, "appID");
				DirectoryUtil.copyKeyStore();
				
				// 判断服务是否已启动，如未启动则先启动
				if (!PushUtil.isServiceUp(context))
				{
					startService(context);
				}
				
				// 判断数据库 是否存在 这个app
				if (!PushSqliteHelper.getInstance().exist(packagename))
				{
					// 同步数据
					syncData(1021, appid, appkey, appsecret, packagename, receivepackagename, clientid2, action, null);
				}
				else
				{
					// An app already in the database sends no register broadcast, yet the method
					// still returns 0.
					LogUtil.d(TAG, "registerApp packageName: " + packagename + "is had in db!");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.d(TAG, e.toString());
		}
		
		// Every path after the null-context check returns 0, including a caught exception.
		return 0;
	}
	
	/**
	 * 去掉tag
	 * 
	 * @param context
	 *            上下文
	 * @param tag
	 *            tag
	 * @param flag
	 *            标记 true 为系统tag false 为用户tag
	 * @return
	 */
	public int removeTag(Context context, PTag tag, boolean flag)
	{
		LogUtil.d(TAG, "removeTag");
		if (context == null || tag == null)
		{
			return 20009;
		}
		
		// 判断服务是否已启动，如未启动则先启动
		if (!PushUtil.isServiceUp(context))
		{
			// The service is started before the app id is checked, so it can be running even when
			// this call returns 20009.
			startService(context);
		}
		
		String packagename = context.getApplicationContext().getPackageName();
		String prefix = null;
		
		// 如果是系统
		if (true == flag)
		{
			// System tags share one fixed namespace; for example, tag "news" becomes
			// "/sys/push/news".
			prefix = "/sys/push/";
		}
		
		// 如果是用户
		else
		{
			// 获取app信息
			String appid = null;
			try
			{
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_META_DATA);
				if (info != null)
				{
					// 获取pushppid
					appid = info.metaData.getString("pushppid");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// A user tag needs a non-empty pushppid; with appid "abc", tag "news" becomes
			// "/abc/news".
			if (appid == null || appid.equals(""))
			{
				return 20009;
			}
			else
			{
				prefix = SLASH + appid + SLASH;
			}
		}
		
		// Only one tag is wrapped because syncData's remove branch reads just the first element.
		PTag[] tags = {new PTag(prefix + tag.getName())};
		
		// 同步数据
		syncData(1025, null, null, null, packagename, null, null, null, tags);
		return 0;
	}
	
	/**
	 * 设置tag
	 * 
	 * @param context
	 *            上下文
	 * @param tags
	 *            tag
	 * @param flag
	 *            标记 true 为系统tag false 为用户tag
	 * @return
	 */
	public int setTag(Context context, PTag[] tags, boolean flag)
	{
		LogUtil.d(TAG, "setTag");
		
		// A null or empty array is rejected before the service is started or any broadcast is
		// sent.
		if (context == null || tags == null || tags.length <= 0)
		{
			return 20009;
		}
		
		// 判断服务是否已启动，如未启动则先启动
		if (!PushUtil.isServiceUp(context))
		{
			startService(context);
		}
		
		String packagename = context.getApplicationContext().getPackageName();
		String prefix = null;
		
		// 如果是系统
		if (true == flag)
		{
			prefix = "/sys/push/";
		}
		
		// 如果是用户
		else
		{
			// 获取app信息
			String appid = null;
			try
			{
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_META_DATA);
				if (info != null)
				{
					// 获取pushppid
					appid = info.metaData.getString("pushppid");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (appid == null || appid.equals(""))
			{
				return 20009;
			}
			else
			{
				prefix = SLASH + appid + SLASH;
			}
		}
		
		// New PTag objects are built, so the caller's array keeps its unprefixed names.
		PTag[] setTagsReal = new PTag[tags.length];
		for (int i = 0; i < tags.length; i++)
		{
			PTag t = tags[i];
			// Each name gets the same prefix; for example, under app id "abc", the tags "a" and
			// "b" become "/abc/a" and "/abc/b".
			setTagsReal[i] = new PTag(prefix + t.getName());
		}
		
		// 同步数据
		syncData(1024, null, null, null, packagename, null, null, null, setTagsReal);
		// The return is 0 once the broadcast is sent, whatever the service later does with the
		// tags.
		return 0;
	}
	
	/**
	 * 注销app 
	 * @return
	 */
	public int unRegisterApp()
	{
		LogUtil.d(TAG, "unRegisterApp");
		// 判断参数
		if (m_Context == null)
		{
			LogUtil.d(TAG, "m_Context is null");
			// 20005 here means the singleton was first built with a null context.
			return 20005;
		}
		
		// 判断服务是否已启动，如未启动则先启动
		if (!PushUtil.isServiceUp(m_Context))
		{
			startService(m_Context);
		}
		
		
		// 同步数据
		syncData(1022, null, null, null, m_Context.getPackageName(), null, null, null, null);
		
		// The return is 0 without any reply from the service; unregistering is only requested by
		// broadcast.
		return 0;
	}
}
