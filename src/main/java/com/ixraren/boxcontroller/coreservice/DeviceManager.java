/*
 * Process-wide singleton that keeps the list of discovered boxes, the chosen box and the
 * connection flag, and owns the one RemoteService that talks to that box. init stores the UI
 * handler first. search then broadcasts on a fresh thread and swaps the result into the shared
 * list through that handler. connect opens the TCP link for currentDevice on another thread and
 * reports through ConnectionCallback. Adapters are handed this same devices list object, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.ixraren.boxcontroller.coreservice;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * 找盒子、连盒子：向局域网广播 UDP 查询（端口 DISCOVERY_PORT，内容 DISCOVERY_QUERY），
 * 盒子回 "名字;控制端口"；选中的盒子经 RemoteService 连接控制。结果在界面线程回调给 ServiceListener。
 */
public class DeviceManager {

	/**
	 * The box must listen on this UDP port; replies are read on the same socket, so they must come
	 * back to the port new DatagramSocket() picked for the query.
	 */
	public static final int DISCOVERY_PORT = 9301;
	public static final String DISCOVERY_QUERY = "BOXCONTROLLER_DISCOVER";

	private static final String TAG = "DeviceManager";
	/**
	 * Created lazily in getInstance and never cleared, so release() leaves the same object for the
	 * next init.
	 */
	private static DeviceManager instance;

	/**
	 * 连接状态变化（在工作线程上回调）
	 */
	public interface ConnectionCallback {
		void onConnectionChanged(boolean connected);
	}

	/**
	 * Never reassigned: adapters hold this exact list object, and search changes only its
	 * contents.
	 */
	private final ArrayList<RemoteDevice> devices = new ArrayList<RemoteDevice>();
	/**
	 * One RemoteService for the life of the process; connect and resetConnection reuse it.
	 */
	private final RemoteService remoteService = new RemoteService(this);
	private ServiceListener serviceListener;
	private ConnectionCallback connectionListener;
	private Handler handler;
	private RemoteDevice currentDevice;
	private boolean vibrateEnabled = true;
	/**
	 * searching blocks overlapping searches; both flags are volatile because worker threads write
	 * them while the UI reads them.
	 */
	private volatile boolean searching;
	private volatile boolean connected;

	/**
	 * synchronized so two threads calling this first at the same moment still get one instance.
	 */
	public static synchronized DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	public void setServiceListener(ServiceListener listener) {
		this.serviceListener = listener;
	}

	public void setConnectionListener(ConnectionCallback listener) {
		this.connectionListener = listener;
	}

	/**
	 * handler 为界面线程的 Handler，回调都经它发出
	 */
	public void init(Context context, Handler handler) {
		// Must run before search or connect for results to arrive on the UI thread; without a
		// handler, post() runs the completion on the search thread itself.
		this.handler = handler;
		// onServiceReady fires only if a listener was set before init; a listener set later gets
		// no ready call.
		if (serviceListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (serviceListener != null) {
						serviceListener.onServiceReady();
					}
				}
			});
		}
	}

	public RemoteService getRemoteService() {
		return remoteService;
	}

	public ArrayList<RemoteDevice> getDevices() {
		return devices;
	}

	public boolean hasDevices() {
		return !devices.isEmpty();
	}

	public boolean isSearching() {
		return searching;
	}

	public boolean isConnected() {
		return connected;
	}

	public RemoteDevice getCurrentDevice() {
		return currentDevice;
	}

	public void setCurrentDevice(RemoteDevice device) {
		this.currentDevice = device;
	}

	public String getDeviceName() {
		return currentDevice == null ? "" : currentDevice.getName();
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		this.vibrateEnabled = enabled;
	}

	/**
	 * 在后台线程广播查询，2 秒内收到的回答组成新的盒子列表，完成后 done 在界面线程执行
	 */
	public void search(final Runnable done) {
		// A second call while a search runs returns at once, and its done is never run, so callers
		// cannot count on their callback firing.
		if (searching) {
			return;
		}
		searching = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<RemoteDevice> found = new ArrayList<RemoteDevice>();
				DatagramSocket socket = null;
				try {
					socket = new DatagramSocket();
					socket.setBroadcast(true);
					// The 2000 ms timeout applies to each receive: the loop ends only after 2
					// seconds pass with no reply, so a steady stream of replies lengthens the
					// search.
					socket.setSoTimeout(2000);
					byte[] query = DISCOVERY_QUERY.getBytes("UTF-8");
					socket.send(new DatagramPacket(query, query.length,
							InetAddress.getByName("255.255.255.255"), DISCOVERY_PORT));
					// A reply longer than 512 bytes is cut to the buffer size.
					byte[] buf = new byte[512];
					while (true) {
						DatagramPacket reply = new DatagramPacket(buf, buf.length);
						socket.receive(reply);
						// A reply such as "Living room;5555" gives name "Living room", port 5555
						// and the sender's IP as host; replies with no ';' or with more than one
						// are ignored.
						String[] parts = new String(reply.getData(), 0, reply.getLength(), "UTF-8").split(";");
						if (parts.length == 2) {
							RemoteDevice device = new RemoteDevice(parts[0], reply.getAddress().getHostAddress(),
									Integer.parseInt(parts[1].trim()));
							// index counts earlier replies with the same name: the third "TV"
							// found gets index 2, and the first keeps 0.
							for (RemoteDevice d : found) {
								if (d.getName().equals(device.getName())) {
									device.setIndex(device.getIndex() + 1);
								}
							}
							found.add(device);
						}
					}
				} catch (SocketTimeoutException e) {
					// 查询结束
				} catch (IOException e) {
					Log.w(TAG, "search failed: " + e);
				} catch (NumberFormatException e) {
					// A reply whose port is not a number ends the loop here as well; the boxes
					// gathered before it are still published.
					Log.w(TAG, "bad reply: " + e);
				} finally {
					if (socket != null) {
						socket.close();
					}
				}
				final ArrayList<RemoteDevice> result = found;
				// Swapping in found and clearing searching are posted together, so searching turns
				// false only once the new list is in place.
				post(new Runnable() {
					@Override
					public void run() {
						devices.clear();
						devices.addAll(result);
						searching = false;
						if (done != null) {
							done.run();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 在后台线程连接当前盒子
	 */
	public void connect() {
		// currentDevice is read once, so a later setCurrentDevice does not change which box this
		// attempt connects to.
		final RemoteDevice device = currentDevice;
		if (device == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first, so isConnected() reads false while the attempt runs and
				// onConnectionLost stays silent during it.
				connected = false;
				boolean ok = remoteService.connect(device);
				// Every entry is unmarked first, so at most the box just tried ends up marked
				// connected.
				for (RemoteDevice d : devices) {
					d.setConnected(false);
				}
				device.setConnected(ok);
				connected = ok;
				// Called on the worker thread; a receiver such as the home screen's
				// ConnectionListener must move to the UI thread itself.
				if (connectionListener != null) {
					connectionListener.onConnectionChanged(ok);
				}
			}
		}).start();
	}

	/**
	 * 连上后开始控制：确认连接仍在
	 */
	public void startControl() {
		// A loss is reported only when the socket is gone and connected is still true, through
		// onConnectionLost.
		if (!remoteService.isConnected()) {
			onConnectionLost();
		}
	}

	/**
	 * Closes the socket and unmarks the current box; the connected flag is left as it is, and
	 * release() clears it afterwards.
	 */
	public void resetConnection() {
		remoteService.close();
		if (currentDevice != null) {
			currentDevice.setConnected(false);
		}
	}

	/**
	 * connected 仍为 true，界面据此提示“已断开”；下次 connect 时才清除
	 */
	void onConnectionLost() {
		if (connected && connectionListener != null) {
			connectionListener.onConnectionChanged(false);
		}
	}

	/**
	 * Falls back to running r on the calling thread when init was never called or release cleared
	 * the handler.
	 */
	private void post(Runnable r) {
		if (handler != null) {
			handler.post(r);
		} else {
			r.run();
		}
	}

	/**
	 * Closes the link and drops the listeners and the handler; devices, currentDevice and
	 * vibrateEnabled are kept.
	 */
	public void release() {
		resetConnection();
		connected = false;
		serviceListener = null;
		connectionListener = null;
		handler = null;
	}
}
