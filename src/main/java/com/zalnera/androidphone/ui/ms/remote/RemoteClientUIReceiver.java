/*
 * Bridges the app and RemoteClientService in both directions. An incoming ACTION_CALLBACK
 * broadcast does one of three things. It may update the static bound-device list, which is
 * mirrored into MsDeviceRegistry.remoteDevices, and announce ACTION_REMOTE_DEVICE_CHANGED. It may
 * complete a pending command. Otherwise it is re-broadcast as ACTION_REMOTE_FUNCTION_CALLBACK.
 * Outgoing commands are Intents started on the service through sendCmd; sendCommandAndWait blocks
 * on commandLock until onReceive delivers the matching response or ten seconds pass.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;
import com.zalnera.remotecontrol.RemoteClientService;

import java.util.ArrayList;

/**
 * 远程控制库（RemoteClientService）的回调接收者：维护已绑定设备的列表，
 * 转发为 ACTION_REMOTE_DEVICE_CHANGED 和 ACTION_REMOTE_FUNCTION_CALLBACK；也是发往该服务的命令入口。
 */
public class RemoteClientUIReceiver extends BroadcastReceiver {

    public static final String ACTION_REMOTE_DEVICE_CHANGED = "com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED";
    public static final String ACTION_REMOTE_FUNCTION_CALLBACK = "com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK";

    /** 已绑定的设备 */
    public static ArrayList<DlnaDevice> deviceList = new ArrayList<DlnaDevice>();

    /** 等待中的命令应答：命令名 -> 错误码 */
    private static final Object commandLock = new Object();
    /**
     * Name of the command awaiting a response, or null when nothing waits; used only under
     * commandLock.
     */
    private static String pendingCommand;
    /**
     * Error code of the matched response; it stays -1 until one arrives.
     */
    private static int commandError;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !RemoteClientService.ACTION_CALLBACK.equals(intent.getAction())) {
            return;
        }
        int key = intent.getIntExtra(RemoteClientService.EXTRA_KEY, -1);
        Bundle value = intent.getBundleExtra(RemoteClientService.EXTRA_VALUE);
        if (value == null) {
            // An empty Bundle replaces a missing one, so the lookups below return defaults and
            // forwarded callbacks always carry a Bundle.
            value = new Bundle();
        }
        LogUtils.error("RemoteClientUIReceiver_app key=" + key);
        if (key == RemoteClientService.KEY_CALLBACK_DEVICE_CHANGED) {
            String uuid = value.getString("uuid");
            int state = value.getInt("state");
            // The lock keeps the lookup and the add or remove together. findDevice takes the same
            // lock again, which Java monitors allow.
            synchronized (deviceList) {
                DlnaDevice device = findDevice(uuid);
                // A nonzero state adds an unknown uuid, and state 0 removes a known one. Nothing
                // else changes anything: a second nonzero state for a listed device leaves its
                // state field as it was.
                if (state != 0 && device == null && uuid != null) {
                    RemoteDevice remote = new RemoteDevice(uuid, value.getString("name"));
                    remote.state = state;
                    deviceList.add(remote);
                    MsDeviceRegistry.remoteDevices.add(remote);
                } else if (state == 0 && device != null) {
                    deviceList.remove(device);
                    MsDeviceRegistry.remoteDevices.remove(device);
                }
            }
            // Sent for every device-change callback, even when the list did not change.
            context.sendBroadcast(new Intent(ACTION_REMOTE_DEVICE_CHANGED));
        } else if (key == RemoteClientService.KEY_CALLBACK_COMMAND_RESPONSE) {
            synchronized (commandLock) {
                // Responses are matched by command string only. One that arrives after the wait
                // has ended finds pendingCommand null and is dropped.
                if (pendingCommand != null && pendingCommand.equals(value.getString("cmd"))) {
                    commandError = value.getInt("error");
                    pendingCommand = null;
                    commandLock.notifyAll();
                }
            }
        } else {
            // Every other key is re-broadcast with its key and value untouched.
            Intent callback = new Intent(ACTION_REMOTE_FUNCTION_CALLBACK);
            callback.putExtra("key", key);
            callback.putExtra("value", value);
            context.sendBroadcast(callback);
        }
    }

    public static DlnaDevice findDevice(String id) {
        if (id == null) {
            return null;
        }
        // Linear scan under the list lock; the first device whose uuid equals id is returned.
        synchronized (deviceList) {
            for (DlnaDevice device : deviceList) {
                if (id.equals(device.uuid)) {
                    return device;
                }
            }
        }
        return null;
    }

    private static void sendCmd(Context context, int key, Bundle value) {
        Intent intent = new Intent(context, RemoteClientService.class);
        intent.setAction(RemoteClientService.ACTION_CMD);
        intent.putExtra(RemoteClientService.EXTRA_KEY, key);
        intent.putExtra(RemoteClientService.EXTRA_VALUE, value);
        context.startService(intent);
    }

    public static void initSdk(Context context) {
        Bundle value = new Bundle();
        value.putString("uuid", android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        value.putString("name", android.os.Build.MODEL);
        value.putString("platform", "android");
        value.putString("osv", android.os.Build.VERSION.RELEASE);
        value.putString("sv", "");
        sendCmd(context, RemoteClientService.KEY_CMD_INIT, value);
    }

    public static void bindDevice(Context context, String uuid, String name) {
        Bundle value = new Bundle();
        value.putString("uuid", uuid);
        value.putString("name", name);
        sendCmd(context, RemoteClientService.KEY_CMD_BIND, value);
    }

    public static void unbindDevice(Context context, String uuid, String name) {
        Bundle value = new Bundle();
        value.putString("uuid", uuid);
        value.putString("name", name);
        sendCmd(context, RemoteClientService.KEY_CMD_UNBIND, value);
    }

    public static void sendBindExtra(Context context, String code) {
        Bundle value = new Bundle();
        value.putString("code", code);
        sendCmd(context, RemoteClientService.KEY_CMD_BIND_EXTRA, value);
    }

    /**
     * 发命令给设备并等它应答（最多 10 秒），返回错误码，超时为 -1
     */
    private static int sendCommandAndWait(Context context, String uuid, String cmd) {
        // The pending name and the -1 default are set before the command is sent, so a fast
        // response is still matched. wait releases commandLock, which lets onReceive enter, store
        // the error and notify.
        synchronized (commandLock) {
            pendingCommand = cmd;
            commandError = -1;
            Bundle value = new Bundle();
            value.putString("uuid", uuid);
            value.putString("cmd", cmd);
            sendCmd(context, RemoteClientService.KEY_CMD_SEND_COMMAND, value);
            try {
                // Wakes on notify or after 10000 ms; on timeout or interrupt, commandError stays
                // -1.
                commandLock.wait(10000);
            } catch (InterruptedException e) {
                // 按超时处理
            }
            // Cleared so that a late response for this command is ignored.
            pendingCommand = null;
            return commandError;
        }
    }

    /**
     * 查询设备上的下载；设备未应答时返回 null
     */
    public static ArrayList<DownloadInfo> queryDownloads(Context context, String uuid, String status) {
        int error = sendCommandAndWait(context, uuid, "querydownload?status=" + status);
        // Any nonzero code, including the -1 timeout, returns null; code 0 returns an empty list.
        return error == 0 ? new ArrayList<DownloadInfo>() : null;
    }

    /**
     * 改变设备上下载的状态，成功返回 null，否则返回错误说明
     */
    public static String updateDownloadStatus(Context context, String uuid, String action, String payload) {
        // The action and payload are joined by "?", e.g. "pause" and "id=5" give "pause?id=5". A
        // reply with error 3 yields "error 3", and a timeout yields "error -1".
        int error = sendCommandAndWait(context, uuid, action + "?" + payload);
        return error == 0 ? null : "error " + error;
    }
}
