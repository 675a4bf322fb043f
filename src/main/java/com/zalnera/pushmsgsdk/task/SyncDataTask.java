/*
 * Runs push-SDK sync requests one at a time on an AsyncTask. A request is an Intent whose
 * "function" extra picks what happens: doInBackground updates the local SQLite store through
 * PushSqliteHelper, then tells the push service by broadcast, or starts SdkMainService instead
 * when PushUtil.isServiceUp reports it is not running. Requests that arrive while a task is busy
 * go into a static waiting list. onPostExecute clears the busy instance and passes the oldest
 * waiting Intent back through executeSyncDataTask, so queued requests run in arrival order.
 */
package com.zalnera.pushmsgsdk.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.pushmsgsdk.Extras.ExtraKeySyncData;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.PushUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncDataTask extends AsyncTask<Intent, Integer, Void> {

	private static final String TAG = SyncDataTask.class.getSimpleName();
	
	private Context mContext = null;
	
	/**
	 * Non-null while a task is in flight, and serves as the busy flag checked by
	 * executeSyncDataTask.
	 */
	private static SyncDataTask mTaskInstance = null;
	
	/**
	 * FIFO of intents received while busy, drained one entry per finished task in onPostExecute.
	 */
	private static List<Intent> mWaitingList = new ArrayList<Intent>();
	
	private SyncDataTask(Context context) {
		mContext = context;
	}
	
	/**
	 * While a task runs, the intent is only queued; it is processed after every earlier request
	 * has finished.
	 */
	public static void executeSyncDataTask(Context context, Intent intent) {
		if (null != mTaskInstance) {
			// 放到等待队列中
			mWaitingList.add(intent);
			return;
		}
		
		
		// Initialised before execute so the background work can call
		// PushSqliteHelper.getInstance().
		PushSqliteHelper.init(context.getApplicationContext());
		DirectoryUtil.init(context.getApplicationContext());
		
		// 新建对象
		mTaskInstance = new SyncDataTask(context);
		mTaskInstance.execute(intent);
	}
	
	/**
	 * Like the other on* notifiers, this only broadcasts when the service is up; otherwise it
	 * starts the service and sends no broadcast for this change, which is already saved in the
	 * local store.
	 */
	private void onLogoutApp(String packageName) {
		LogUtil.d(TAG, "onLogoutApp");
		if (PushUtil.isServiceUp(mContext)) {
            Intent logoutIntent = new Intent();
            logoutIntent.setAction("com.zalnera.pushmsgsdk.LOGOUT_APP");
            logoutIntent.putExtra("package_name", packageName);
            logoutIntent.putExtra("app_package_name", mContext.getApplicationContext().getPackageName());
            mContext.sendBroadcast(logoutIntent);
		} else {
			startService();
		}
	}
	
	private void onRegisterApp(PushAppInfo appInfo) {
		LogUtil.d(TAG, "onRegisterApp");
		if (PushUtil.isServiceUp(mContext)) {
            Intent registerIntent = new Intent();
            registerIntent.putExtra("app", appInfo);
            registerIntent.putExtra("app_package_name", mContext.getApplicationContext().getPackageName());
            registerIntent.setAction("com.zalnera.pushmsgsdk.REGISTER_APP");
            // Only the register broadcast requires a receiver permission, so only receivers
            // holding it get the PushAppInfo.
            mContext.sendBroadcast(registerIntent, "com.zalnera.pushmsgsdk.permission.PUSH");
		} else {
			startService();
		}
	}
	
	private void onRemoveTag(String packageName, PTag tag) {
		LogUtil.d(TAG, "onRemoveTag");
		if (PushUtil.isServiceUp(mContext)) {
            Intent removeTagIntent = new Intent();
            removeTagIntent.setAction("com.zalnera.pushmsgsdk.REMOVE_TAG");
            removeTagIntent.putExtra("package_name", packageName);
            removeTagIntent.putExtra("app_package_name", mContext.getApplicationContext().getPackageName());
            removeTagIntent.putExtra("tag", tag);
            mContext.sendBroadcast(removeTagIntent);
		} else {
			startService();
		}
	}
	
	private void onSetTag(String packageName, PTag[] tags) {
		LogUtil.d(TAG, "onSetTag");
		if (PushUtil.isServiceUp(mContext)) {
            Intent setTagIntent = new Intent();
            setTagIntent.setAction("com.zalnera.pushmsgsdk.SET_TAG");
            setTagIntent.putExtra("package_name", packageName);
            setTagIntent.putExtra("app_package_name", mContext.getApplicationContext().getPackageName());
            Bundle bundle = new Bundle();
            // Tags go in as one Serializable array under "tag", the same shape doInBackground
            // reads for set-tag requests.
            bundle.putSerializable("tag", tags);
            setTagIntent.putExtras(bundle);
            mContext.sendBroadcast(setTagIntent);
		} else {
			startService();
		}
	}
	
	private void onUnregisterApp(String packageName) {
		LogUtil.d(TAG, "onUnregisterApp");
		if (PushUtil.isServiceUp(mContext)) {
            Intent unregisterIntent = new Intent();
            unregisterIntent.setAction("com.zalnera.pushmsgsdk.UNREGISTER_APP");
            unregisterIntent.putExtra("package_name", packageName);
            unregisterIntent.putExtra("app_package_name", mContext.getApplicationContext().getPackageName());
            mContext.sendBroadcast(unregisterIntent);
		} else {
			startService();
		}
	}
	
	private void startService() {
		Intent newIntent;
		// From Lollipop on, the service intent names the component and package explicitly; older
		// versions use an intent built from the class name.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			newIntent = new Intent(mContext, SdkMainService.class);
			newIntent.setPackage("com.zalnera.pushmsgsdk");
		} else {
			newIntent = new Intent(SdkMainService.class.getName());
		}
		
        newIntent.setAction("com.zalnera.pushmsgsdk.SdkMainService");
        newIntent.addFlags(65536);
        mContext.startService(newIntent);
	}
	
	@Override
	protected Void doInBackground(Intent... params) {
		if (params == null || params.length == 0) {
			return null;
		}
		
		LogUtil.d(TAG, "doInBackground");
		
		Intent intent = params[0];
        if (null == intent) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        // A missing "function" reads as 0. A value that matches none of the branches leaves the
        // store unchanged and sends nothing.
        int function = bundle.getInt("function", 0);
        if (ExtraKeySyncData.EXTRA_REGISTER_APP == function) {
            PushAppInfo appInfo = PushAppInfo.getInstanceFromBundle(bundle, PushConfig.m_Host, PushConfig.m_Port);
            PushAppInfo tempinfo = PushSqliteHelper.getInstance().getAppInfoByPackageName(appInfo.getM_AppPackageName());
            // A stored row for the same package that differs from the new info is removed before
            // the upsert; an identical row is just updated in place.
            if (tempinfo != null && !tempinfo.isSame(appInfo)) {
                PushSqliteHelper.getInstance().removeApp(tempinfo.getM_AppPackageName());
            }
            PushSqliteHelper.getInstance().updateOrInsertApp(appInfo);
            onRegisterApp(appInfo);
        } else if (ExtraKeySyncData.EXTRA_UNREGISTER_APP == function) {
            String packageName = bundle.getString("package_name");
            // Unregister keeps the app's row and only turns receiving off, while logout below
            // deletes the row.
            PushSqliteHelper.getInstance().setReceive(packageName, false);
            onUnregisterApp(packageName);
        } else if (ExtraKeySyncData.EXTRA_LOGOUT_APP == function) {
            String packageName = bundle.getString("package_name");
            PushSqliteHelper.getInstance().removeApp(packageName);
            onLogoutApp(packageName);
        } else if (ExtraKeySyncData.EXTRA_SET_TAG == function) {
            String packageName = bundle.getString("package_name");
            // The array comes back as Object[], so each element is cast to PTag. If "tag" is
            // absent, nothing is stored or broadcast.
            Object[] parcels = (Object[]) bundle.getSerializable("tag");
            if (null != parcels) {
                PTag[] tags = new PTag[parcels.length];
                for (int i=0;i<parcels.length;i++) {
                    tags[i] = (PTag) parcels[i];
                }
                PushSqliteHelper.getInstance().insertTag(packageName, tags);
                onSetTag(packageName, tags);
            }
        } else if (ExtraKeySyncData.EXTRA_REMOVE_TAG == function) {
            String packageName = bundle.getString("package_name");
            PTag tag = (PTag) bundle.getSerializable("tag");
            PushSqliteHelper.getInstance().removeTag(packageName, tag);
            onRemoveTag(packageName, tag);
        } else if (ExtraKeySyncData.EXTRA_SYNC_ALL_DATA == function) {
        	// Each app's tags are read from an extra keyed by its package name. For example, two
        	// apps where only one has a tag extra give a list of 2 and a tagMap of 1. This branch
        	// only writes locally; it neither broadcasts nor starts the service.
        	Object[] parcels = (Object[]) bundle.getSerializable("push_app_infos");
        	if (null != parcels) {
        		List<PushAppInfo> list = new ArrayList<PushAppInfo>();
        		Map<String , PTag[]> tagMap = new HashMap<String, PTag[]>();
        		
        		for (int i=0; i<parcels.length; i++) {
        			PushAppInfo pushAppInfo = (PushAppInfo) parcels[i];
        			list.add(pushAppInfo);
        			Object[] tagParcels = (Object[]) bundle.getSerializable(pushAppInfo.getM_AppPackageName());
        			if (null != tagParcels) {
        				PTag[] tags = new PTag[tagParcels.length];
        				for (int j=0; j<tagParcels.length; j++) {
        					tags[j] = (PTag) tagParcels[j];
        				}
        				tagMap.put(pushAppInfo.getM_AppPackageName(), tags);
        			}
        		}
        		
        		PushSqliteHelper.getInstance().cloneData(list, tagMap);
        	}
        }
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		LogUtil.d(TAG, "onPostExecute");
		
		// Cleared first; otherwise the executeSyncDataTask call below would see a busy task and
		// just queue the intent again.
		mTaskInstance = null;
		
		if (mWaitingList.size() > 0) {
			// Takes the oldest waiting intent and runs it with this task's context.
			Intent intent = mWaitingList.get(0);
			mWaitingList.remove(0);
			
			executeSyncDataTask(mContext, intent);
		}
		
	}
	
}
