/*
 * Holds the settings for one push connection: server address and port, client and app identifiers,
 * credentials, an action string, a logger file path and a master flag. Values come from the full
 * constructor or from the setters, and the getters read them back. Nothing is checked, so a string
 * left unset stays null.
 */
package com.zalnera.pushmsgsdk;

public class PushInfo {
	
	String m_ServerIP = null;
	/**
	 * This is the port kept when the no-argument constructor is used and setM_ServerPort is never
	 * called.
	 */
	int m_ServerPort = 19801;
	
	/**
	 * This field is public, unlike the others, so callers can read or write it directly as well as
	 * through its getter.
	 */
	public String clientID = null;
	String appID = null;
	String appPackageName = null;
	String appSecret = null;
	String action = null;
	String appKey = null;
	
	String loggerFile = null;
	
	/**
	 * Defaults to false; only the full constructor or setAs_master changes it.
	 */
	boolean as_master = false;
	public PushInfo(){}
	/**
	 * Assigns each argument to its field in order; srvPort replaces the 19801 default.
	 */
	public PushInfo(String server_ip,int srvPort,String clientID,String appID,String  appPackName,String appSecret,String action,String appKey,
			String loggerFile,boolean as_master){
		this.m_ServerIP = server_ip;
		this.m_ServerPort= srvPort;
		this.clientID = clientID;
		this.appID = appID;
		this.appPackageName = appPackName;
		this.appSecret = appSecret;
		this.action = action;
		this.appKey = appKey;
		this.loggerFile=loggerFile;
		this.as_master = as_master;
	}
  /**
   * A static method that returns a fixed key name, independent of any instance's fields.
   */
  public static String getPrefsAndroidId(){
	    return "PUSH_ANDROID_ID";
	  }
	public String getAction() {
		return action;
	}
	public String getAppID() {
		return appID;
	}
	public String getAppKey() {
		return appKey;
	}
	public String getAppPackageName() {
		return appPackageName;
	}
	public String getAppSecret() {
		return appSecret;
	}
	public String getClientID() {
		return clientID;
	}
	public String getLoggerFile() {
		return loggerFile;
	}
	public String getM_ServerIP() {
		return m_ServerIP;
	}
	public int getM_ServerPort() {
		return m_ServerPort;
	}
	public boolean isAs_master() {
		return as_master;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
	public void setAs_master(boolean as_master) {
		this.as_master = as_master;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setLoggerFile(String loggerFile) {
		this.loggerFile = loggerFile;
	}
	public void setM_ServerIP(String m_ServerIP) {
		this.m_ServerIP = m_ServerIP;
	}
	public void setM_ServerPort(int m_ServerPort) {
		this.m_ServerPort = m_ServerPort;
	}
}
