/*
 * Value object for one discovered box: name, host and port are fixed at creation, while index and
 * connected can be set only from inside the package, by DeviceManager's search and connect.
 */
package com.ixraren.boxcontroller.coreservice;

/**
 * 局域网里找到的一台电视盒子。同名的盒子用 index 区分（第一台为 0）
 */
public class RemoteDevice {

	private final String name;
	private final String host;
	private final int port;
	private int index;
	private boolean connected;

	public RemoteDevice(String name, String host, int port) {
		this.name = name;
		this.host = host;
		this.port = port;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getIndex() {
		return index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	public boolean isConnected() {
		return connected;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
	}
}
