/*
 * Runs on the service handler's thread and handles two events one at a time: the end of a
 * connection-creation thread and the removal of an installed package. A message with a null obj
 * returns false and is not handled.
 */
package com.zalnera.pushmsgsdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalnera.pushmsgsdk.coordinator.PushEventType;
import com.zalnera.pushmsgsdk.util.LogUtil;

class MessageCallback implements Handler.Callback {
	final SdkMainService service;

	MessageCallback(SdkMainService sdkmainservice) {
		service = sdkmainservice;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj == null) {
			return false;
		}

		switch(msg.what){
		//create main connection over
		case 1001:
			// Only the thread currently stored in m_Thread counts; a report from an older thread
			// returns false so it cannot clear a newer attempt. Once m_Thread is cleared, a built
			// connection starts push for all stored apps, and a missing one triggers a new
			// creation.
			if (msg.obj instanceof Thread) {
				Thread thread = (Thread)msg.obj;
				if (thread!=null&&thread.equals(SdkMainService.m_Thread)) {
					SdkMainService.m_Thread = null;
					if (SdkMainService.mMainConnection!=null) {
						service.startPush();
					}else{
						service.createMainConnection();
					}
				}else{
					LogUtil.d(SdkMainService.TAG, "thread is expired and return.");
					return false;
				}
			}
			break;
		// app removed
		case PushEventType.APP_REMOVE:
			if (msg.obj instanceof Intent) {
				Intent intent = (Intent)msg.obj;
				if (intent.getAction()!=null&&intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
					String packageName = intent.getDataString();
					// The data string has the form "package:<name>", and substring(8) drops that
					// 8-character prefix, so "package:com.a.b" becomes "com.a.b".
					if (packageName!=null&&packageName.startsWith("package:")) {
						packageName = packageName.substring(8);
						LogUtil.d(SdkMainService.TAG, "app_remove"+"["+"data: "+intent.getDataString()+
								"--, packageName: "+packageName+"]");
						service.removeApp(packageName);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
