/*
 * Forwards package-removal broadcasts to the service's handler, so the removal runs on the
 * handler's thread and not inside the receiver. The whole intent travels as the message object,
 * and MessageCallback takes the package name from its data string.
 */
package com.zalnera.pushmsgsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.zalnera.pushmsgsdk.coordinator.PushEventType;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;

class AppRemoveReceiver extends BroadcastReceiver {

	final SdkMainService service;
	AppRemoveReceiver(SdkMainService sdkmainservice){
		service = sdkmainservice;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			LogUtil.d(SdkMainService.TAG,"AppReceive action: "+(action==null?"null":action));
			// Null or empty actions are skipped. PACKAGE_ADDED also matches the registered filter
			// but is ignored here.
			if(!StringUtil.isNullOrEmpty(action)){
				if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
					Message msg = new Message();
					msg.what = PushEventType.APP_REMOVE;
					msg.obj = intent;
					service.m_Handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
