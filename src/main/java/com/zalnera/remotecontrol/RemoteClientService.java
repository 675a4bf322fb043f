/*
 * Connects other components to the native remote-control client through intents. Commands arrive
 * as start intents with action ACTION_CMD, an int command key and an argument Bundle; onStart maps
 * each command to one RemoteControlClient call. The client is created in onCreate and given this
 * service as its callback, and it is uninitialized in onDestroy. The callback methods turn results
 * into ACTION_CALLBACK broadcasts that carry a callback key and a Bundle. onBind returns null, so
 * the service can only be started, not bound.
 */
package com.zalnera.remotecontrol;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.DebugLog;

public class RemoteClientService extends Service implements RemoteCallback {

    /**
     * onStart only acts on ACTION_CMD intents; every broadcast this service sends uses
     * ACTION_CALLBACK.
     */
    public static final String ACTION_CMD = "com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD";
    public static final String ACTION_CALLBACK = "com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK";

    /**
     * EXTRA_KEY carries the int command or callback key, and EXTRA_VALUE carries the Bundle of
     * arguments or results.
     */
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_VALUE = "value";

    /**
     * Range reserved for callback keys; the callback keys defined below use 141 to 149.
     */
    public static final int KEY_CALLBACK_REMOTE_BEGIN = 141;
    public static final int KEY_CALLBACK_REMOTE_END = 160;

    /**
     * Command keys 1 to 7 are read in onStart; each one selects a single client call, and the
     * bundle entries it needs are read there.
     */
    public static final int KEY_CMD_INIT = 1;
    public static final int KEY_CMD_UNINIT = 2;
    public static final int KEY_CMD_BIND = 3;
    public static final int KEY_CMD_UNBIND = 4;
    public static final int KEY_CMD_UNBIND_ALL = 5;
    public static final int KEY_CMD_BIND_EXTRA = 6;
    public static final int KEY_CMD_SEND_COMMAND = 7;

    
    public static final int KEY_CALLBACK_DEVICE_CHANGED = KEY_CALLBACK_REMOTE_BEGIN;
    public static final int KEY_CALLBACK_COMMAND_RESPONSE = 142;
    public static final int KEY_CALLBACK_INIT = 143;
    public static final int KEY_CALLBACK_UNINIT = 144;
    public static final int KEY_CALLBACK_BIND = 145;
    public static final int KEY_CALLBACK_UNBIND = 146;
    public static final int KEY_CALLBACK_UNBIND_ALL = 147;
    
    public static final int KEY_CALLBACK_BIND_EXTRA = 148;
    public static final int KEY_CALLBACK_SEND_COMMAND = 149;
	
	private boolean initialized = false;

	/**
	 * Null until onCreate runs; onStart ignores commands while it is null.
	 */
	private RemoteControlClient controlClient = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Broadcasts the result of a sent command with key 142 and bundle entries uuid, cmd and error.
     */
    public void onCommandResponse(String uuid, String name, int response) {
        DebugLog.debug("RemoteClientSdk_app", "RemoteClientService onCommandResponse" + " uuid=" + uuid + " cmd=" + name + " error="+ response);
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("cmd", name);
        bundle.putInt("error", response);
		
        Intent intent = new Intent(ACTION_CALLBACK);
		intent.putExtra(EXTRA_KEY, KEY_CALLBACK_COMMAND_RESPONSE);
		intent.putExtra(EXTRA_VALUE, bundle);
		sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        DebugLog.enabled = true;
        DebugLog.debug("RemoteClientSdk_app", "RemoteClientService oncreate");

        super.onCreate();
        controlClient = new RemoteControlClient();
        // Registers this service before any command can reach the client, so results come back to
        // the broadcasting methods.
        controlClient.setCallback(this);
    }

    @Override
    public void onDestroy() {
        DebugLog.debug("RemoteClientSdk_app", "RemoteClientService onDestroy");
        super.onDestroy();
        if (controlClient != null) {
            controlClient.uninit();
        }
    }

    /**
     * Broadcasts a device state change with key 141 and bundle entries uuid, name and state.
     */
    public void onDeviceStateUpdate(String uuid, String name, int state) {
        DebugLog.debug("RemoteClientSdk_app", "RemoteClientService onDeviceStateUpdate" + " uuid=" + uuid + " name=" + name + " state=" + state);
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("name", name);
        bundle.putInt("state", state);
        Intent intent = new Intent(ACTION_CALLBACK);
		intent.putExtra(EXTRA_KEY, KEY_CALLBACK_DEVICE_CHANGED);
		intent.putExtra(EXTRA_VALUE, bundle);
		sendBroadcast(intent);
    }

    /**
     * Maps the call name to a callback key by exact, case-sensitive match; for example,
     * "bindExtra" gives 148. Any other name leaves act at 0, which matches no defined callback
     * key.
     */
    public void onNativeCallResponse(String name, int result) {
        DebugLog.debug("RemoteClientSdk_app", "onNativeCallResponse name=" + name + " error="+ result);
        
		int act = 0;
		
		if(name.equals("init")) {
			act = KEY_CALLBACK_INIT;
		} else if(name.equals("uninit")) {
			act = KEY_CALLBACK_UNINIT;
		} else if(name.equals("bind")) {
			act = KEY_CALLBACK_BIND;
		} else if(name.equals("bindExtra")) {
			act = KEY_CALLBACK_BIND_EXTRA;
		} else if(name.equals("unbind")) {
			act = KEY_CALLBACK_UNBIND;
		} else if(name.equals("unbindAll")) {
			act = KEY_CALLBACK_UNBIND_ALL;
		} else if(name.equals("sendcommand")) {
			act = KEY_CALLBACK_SEND_COMMAND;
		}
        
        Bundle bundle = new Bundle();
        bundle.putInt("error", result);
        
        Intent intent = new Intent(ACTION_CALLBACK);
		intent.putExtra(EXTRA_KEY, act);
		intent.putExtra(EXTRA_VALUE, bundle);
		sendBroadcast(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if(DataCommon.IS_ENABLE_NET_WARNING) {
        	return;
        }
        if(controlClient == null) {
        	return;
        }
        if(intent == null) {
        	return;
        }
        String action = intent.getAction();
        if(!ACTION_CMD.equals(action)) {
        	return;
        }
        int key = intent.getIntExtra(EXTRA_KEY, -1);
        Bundle bundle = intent.getBundleExtra(EXTRA_VALUE);
		
		// Only KEY_CMD_UNINIT and KEY_CMD_UNBIND_ALL run without reading the bundle; every other
		// command expects a non-null bundle.
		switch (key)
		{
			case KEY_CMD_INIT:
				controlClient.init(bundle.getString("uuid"), bundle.getString("name"), bundle.getString("platform"), bundle.getString("osv"), bundle.getString("sv"));
				break;
			case KEY_CMD_UNINIT:
				controlClient.uninit();
				break;
			case KEY_CMD_BIND:
				controlClient.bind(bundle.getString("uuid"), bundle.getString("name"));
				break;
			case KEY_CMD_UNBIND:
				controlClient.unbind(bundle.getString("uuid"), bundle.getString("name"));
				break;
			case KEY_CMD_UNBIND_ALL:
				controlClient.unbindAll();
				break;
			case KEY_CMD_BIND_EXTRA:
                controlClient.bindExtra(bundle.getString("code"));
				break;
			case KEY_CMD_SEND_COMMAND:
                controlClient.sendCommand(bundle.getString("uuid"), bundle.getString("cmd"));
				break;
		}
    }
}
