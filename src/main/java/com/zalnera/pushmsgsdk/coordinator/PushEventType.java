/*
 * Event codes and service action strings; the two codes equal Consts.ACTION_RECEIVER and
 * NETWORK_CHANGE_RECEIVE.
 */
package com.zalnera.pushmsgsdk.coordinator;

public class PushEventType {
	public static final int APP_REMOVE = 11001;
	public static final int SDK_UPDATE = 11002;
	public static final String SERVICE_START = "com.zalnera.pushsdk.startservice";
	public static final String SERVICE_REPEAT = "com.zalnera.pushsdk.refash";
}
