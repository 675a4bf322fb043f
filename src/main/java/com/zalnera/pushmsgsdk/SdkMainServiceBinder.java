/*
 * Binder returned by onBind that only holds a reference to the service.
 */
package com.zalnera.pushmsgsdk;

import android.os.Binder;

class SdkMainServiceBinder extends Binder {
	
	final SdkMainService service;
	SdkMainServiceBinder(SdkMainService sdkmainservice){
		service = sdkmainservice;
	}

	
}
