/*
 * Broadcast receiver that restarts the SDK's main service. On the manager action it starts
 * SdkMainService through the application context; every other action is ignored.
 */
package com.zalnera.pushmsgsdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.util.LogUtil;

/**
 * 
 * 用来保证service存活的
 * 
 */
public class ManagerReceiver extends BroadcastReceiver
{

	private static final String TAG = ManagerReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The constant comes first in equals, so a null action gives false rather than an
		// exception.
		if ("com.pushmsgsdk.action.manager".equals(intent.getAction()))
		{
			Intent i = new Intent(context.getApplicationContext(), SdkMainService.class);
			context.getApplicationContext().startService(i);
			LogUtil.d(TAG, "com.pushmsgsdk.action.manager");
		}
	}
}
