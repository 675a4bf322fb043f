/*
 * Owns the TCP socket to one box and turns key codes and text into protocol lines. connect, close
 * and isConnected are synchronized on the instance, so socket and writer always change together.
 * send hands each line to a single-thread executor, which keeps lines in call order and keeps
 * network writes off the caller's thread. A failed write closes the socket and calls back into
 * DeviceManager.
 */
package com.ixraren.boxcontroller.coreservice;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 与一台盒子的控制连接：TCP 上一行一条命令，"key 代码 down|up|click" 或 "text 文字"。
 * 发送在单独的线程上排队进行；写失败即视为断开。
 */
public class RemoteService {

	/** 按键代码上的动作位：按下、松开；都不带时为一次完整的点击 */
	public static final int ACTION_DOWN = 0x10000;
	public static final int ACTION_UP = 0x20000;

	private static final String TAG = "RemoteService";

	/**
	 * Single thread, so lines reach the socket in the order send was called.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private final DeviceManager manager;
	private Socket socket;
	private PrintWriter writer;

	RemoteService(DeviceManager manager) {
		this.manager = manager;
	}

	/**
	 * 在调用线程上连接，成功返回 true
	 */
	synchronized boolean connect(RemoteDevice device) {
		// Any earlier socket is closed first, so a failed attempt leaves no connection at all.
		close();
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(device.getHost(), device.getPort()), 3000);
			OutputStream out = s.getOutputStream();
			// socket and writer are assigned only after both connect and getOutputStream succeed.
			socket = s;
			// autoflush is true, so each println is flushed at once.
			writer = new PrintWriter(out, true);
			return true;
		} catch (IOException e) {
			Log.w(TAG, "connect failed: " + e);
			return false;
		}
	}

	synchronized boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
		socket = null;
		writer = null;
	}

	public void sendKey(int key) {
		int code = key & 0xFFFF;
		// Example: KEYCODE_VOLUME_UP | ACTION_DOWN gives the plain volume-up code and "down"; if
		// both bits were set, down would win.
		String action = (key & ACTION_DOWN) != 0 ? "down" : (key & ACTION_UP) != 0 ? "up" : "click";
		send("key " + code + " " + action);
	}

	public void sendText(String text) {
		if (text != null && text.length() > 0) {
			// Newlines become spaces because each command must fit on one line.
			send("text " + text.replace('\n', ' '));
		}
	}

	private void send(final String line) {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				PrintWriter w;
				synchronized (RemoteService.this) {
					// Copying the writer under the lock gives a stable reference; if close() ran
					// first, w is null and the line is dropped silently.
					w = writer;
				}
				if (w == null) {
					return;
				}
				w.println(line);
				// PrintWriter swallows IOException, so checkError is the only sign that the write
				// failed.
				if (w.checkError()) {
					close();
					manager.onConnectionLost();
				}
			}
		});
	}
}
