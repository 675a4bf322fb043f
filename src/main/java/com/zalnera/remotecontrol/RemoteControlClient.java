/*
 * Java side of a native remote-control library that is loaded in the constructor; every other
 * method is native. RemoteClientService calls setCallback right after construction, before sending
 * any command.
 */
package com.zalnera.remotecontrol;

public class RemoteControlClient {
	
	public RemoteControlClient() {
		try {
        	System.loadLibrary("RCClientJni");
		}catch (Throwable e) {
		}
    }

	public native void setCallback(RemoteCallback callback);
	
	public native void init(String uuid, String name, String platform, String osv, String sv);
	
	public native void uninit();
	
	public native int bind(String uuid, String name);
	
	public native int bindExtra(String token);
	
	public native int unbind(String uuid, String name);
	
	public native int unbindAll();

	public native void sendCommand(String uuid, String cmd);
	
}
