/*
 * Turns command broadcasts from client apps into service calls: register, unregister, logout, set
 * tags and remove tag. A command is acted on only when its app_package_name extra names this
 * service's package, or when no service package is recorded. The target app is read from the
 * separate package_name extra. Exceptions, including failed casts of extras, are caught and
 * printed, so a malformed broadcast cannot crash the receiver.
 */
package com.zalnera.pushmsgsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;

class PushCommandReceiver extends BroadcastReceiver {

	final SdkMainService service;
	
	PushCommandReceiver(SdkMainService sdkmainservice){
		service = sdkmainservice;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			LogUtil.d(SdkMainService.TAG,"AppReceive action: "+(action==null?"null":action));
		if (!StringUtil.isNullOrEmpty(action)){
			String packname = intent.getStringExtra("app_package_name");
			// mServicePackageName is null before onCreate sets it and after onDestroy clears it;
			// in that window every command is accepted.
			if (SdkMainService.mServicePackageName==null||SdkMainService.mServicePackageName.equals(packname)) {
				if (action.equals("com.zalnera.pushmsgsdk.REGISTER_APP")) {
					PushAppInfo object = (PushAppInfo)intent.getSerializableExtra("app");
					service.registerApp(object);
				}else if(action.equals("com.zalnera.pushmsgsdk.UNREGISTER_APP")){
					String pakname = intent.getStringExtra("package_name");
					service.unregisterApp(pakname);
				}else if(action.equals("com.zalnera.pushmsgsdk.LOGOUT_APP")){
					String pakname = intent.getStringExtra("package_name");
					// Logout removes the live connection entirely, whereas unregister keeps it and
					// only turns receiving off.
					service.removeApp(pakname);
				}else if(action.equals("com.zalnera.pushmsgsdk.SET_TAG")){
					String pakname = intent.getStringExtra("package_name");
					// The tag extra arrives as an Object array, and each element is cast into a
					// new PTag array; a missing array skips addTags. A non-PTag element throws
					// ClassCastException, which is caught below.
					Object[] arr = (Object[])(intent.getExtras().getSerializable("tag"));
					if (arr!=null) {
						PTag[] tags = new PTag[arr.length];
						for (int i=0; i<arr.length; i++) {
							tags[i] = (PTag)arr[i];
						}
						service.addTags(pakname, tags);
					}
				}else if(action.equals("com.zalnera.pushmsgsdk.REMOVE_TAG")){
					String pakname = intent.getStringExtra("package_name");
					PTag tag = (PTag)intent.getSerializableExtra("tag");
					service.removeTag(pakname, tag);
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
