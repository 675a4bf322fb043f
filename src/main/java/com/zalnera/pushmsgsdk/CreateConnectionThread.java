/*
 * Builds the shared SSL main connection off the main thread. It then always reports back with
 * message 1001 carrying itself, whether the connection was built, skipped or failed.
 * MessageCallback compares that thread with SdkMainService.m_Thread, clears it, and either starts
 * push or tries creation again.
 */
package com.zalnera.pushmsgsdk;

import android.os.Message;

import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.PushUtil;

class CreateConnectionThread extends Thread{
	
	final SdkMainService service;
	
	CreateConnectionThread(SdkMainService sdkmainservice){
		service = sdkmainservice;
	}
	
	@Override
	public void run() {
		try {
	        // When the key store is absent it is only copied and no connection is built on this
	        // pass. mMainConnection stays null, so the 1001 handler calls createMainConnection
	        // again, and that attempt finds the key store.
	        if(!DirectoryUtil.hasKeyStore()) {
	            
	        	LogUtil.d(SdkMainService.TAG, "keyStore donot exist and copy now.");
	            DirectoryUtil.copyKeyStore();
	        } else {
	        	LogUtil.d(SdkMainService.TAG, "keyStore exists, path : "+DirectoryUtil.getKeyStoreFileName());
	        	service.m_PushFactory.setTrustCRTKeyStoreFilename(DirectoryUtil.getKeyStoreFileName());
	            
	            SdkMainService.mMainConnection = service.m_PushFactory.createSSLConnectionManager(PushConfig.m_Host, PushConfig.m_Port, PushUtil.isPhone(service) ? "pptv.android.phone" : "pptv.android.pad");
	        } 
	    } catch (Exception e) {
	    	LogUtil.d(SdkMainService.TAG, "mMainConnection create failed: "+e.toString());
	    }
		// notify the service that this thread is over
		Message msg = new Message();
		msg.what = 1001;
		msg.obj  = this;
		service.m_Handler.sendMessage(msg);
	}
}
