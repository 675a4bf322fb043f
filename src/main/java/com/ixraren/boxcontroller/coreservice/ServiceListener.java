/*
 * DeviceManager.init posts onServiceReady through this interface on the UI handler.
 */
package com.ixraren.boxcontroller.coreservice;

/**
 * 遥控界面收到的服务状态：服务就绪，与盒子的连接断开或建立（在界面线程回调）
 */
public interface ServiceListener {
	void onServiceReady();

	void onConnectionChanged(boolean isConnected);
}
