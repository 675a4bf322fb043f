/*
 * Serializable holder for a push server address: an IP string and a port, set through the
 * two-argument constructor or the setters. A null IP and port -1 mark values that were never set.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import java.io.Serializable;

public class PushServerInfo implements Serializable
{
	
	private static final long serialVersionUID = -4624503456196802174L;
	
	String m_ServerIP = null;
	int m_ServerPort = -1;
	
	public PushServerInfo()
	{
		
	}
	
	public PushServerInfo(String mServerIP, int mServerPort)
	{
		super();
		m_ServerIP = mServerIP;
		m_ServerPort = mServerPort;
	}
	
	public String getM_ServerIp()
	{
		return m_ServerIP;
	}
	
	public int getM_ServerPort()
	{
		return m_ServerPort;
	}
	
	public void setM_ServerIp(String mServerIp)
	{
		m_ServerIP = mServerIp;
	}
	
	public void setM_ServerPort(int mServerPort)
	{
		m_ServerPort = mServerPort;
	}
	
}
