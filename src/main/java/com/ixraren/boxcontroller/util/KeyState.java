/*
 * Static tables for the remote buttons that can be held down: slot i in KEY_VIEWS, KEY_CODES,
 * downKeys and upKeys is the same button. Callers find a slot with indexOf and send its downKeys
 * or upKeys entry. For volume keys, startRepeat keeps sending down keys until pressed[slot] turns
 * false, so whoever sets pressed controls the repeat.
 */
package com.ixraren.boxcontroller.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.coreservice.RemoteService;

/**
 * 遥控器上可按住的按键（共 11 个槽位，用到前 6 个）：按下发 down 键，松开发 up 键，音量键按住不放时重复发送
 */
public class KeyState {

	/** 没有按键槽位的视图 */
	public static final int NONE = 11;

	private static final String[] KEY_VIEWS = { "btn_volume_up", "btn_volume_down", "btn_common_home",
			"btn_common_back", "btn_common_menu", "btn_close_tv" };

	private static final int[] KEY_CODES = { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
			KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_POWER };

	public static final boolean[] pressed = new boolean[NONE];
	public static final int[] downKeys = new int[NONE];
	public static final int[] upKeys = new int[NONE];

	private static final long REPEAT_DELAY = 400L;
	private static final long REPEAT_INTERVAL = 100L;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Runnable[] repeaters = new Runnable[NONE];

	static {
		for (int i = 0; i < KEY_CODES.length; i++) {
			// The action bits sit above the 16-bit key code, so RemoteService.sendKey splits them
			// apart again, e.g. volume up with ACTION_DOWN goes out as a "down" line.
			downKeys[i] = KEY_CODES[i] | RemoteService.ACTION_DOWN;
			upKeys[i] = KEY_CODES[i] | RemoteService.ACTION_UP;
		}
	}

	public static int indexOf(int viewId, Context context) {
		for (int i = 0; i < KEY_VIEWS.length; i++) {
			// The id is looked up by name on every call for each slot; a view matching none gets
			// NONE.
			if (viewId == ResourceUtil.getId(context, KEY_VIEWS[i])) {
				return i;
			}
		}
		return NONE;
	}

	public static void sendKey(int key) {
		RemoteService service = DeviceManager.getInstance().getRemoteService();
		if (service != null) {
			service.sendKey(key);
		}
	}

	public static void startRepeat(final int index) {
		// Only the two volume slots repeat; every other index, including NONE, returns here.
		if (index >= KEY_CODES.length || (KEY_CODES[index] != KeyEvent.KEYCODE_VOLUME_UP
				&& KEY_CODES[index] != KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return;
		}
		// Cancelling first stops a second start from leaving two repeaters running for one slot.
		stopRepeat(index);
		repeaters[index] = new Runnable() {
			@Override
			public void run() {
				// With a 400 ms delay and a 100 ms interval, a hold of 650 ms sends extra down
				// keys at 400, 500 and 600 ms; once pressed is false the chain stops without
				// reposting.
				if (pressed[index]) {
					sendKey(downKeys[index]);
					handler.postDelayed(this, REPEAT_INTERVAL);
				}
			}
		};
		handler.postDelayed(repeaters[index], REPEAT_DELAY);
	}

	public static void stopRepeat(int index) {
		// repeaters[index] is the only handle to the pending runnable, so it is removed from the
		// handler before being forgotten.
		if (repeaters[index] != null) {
			handler.removeCallbacks(repeaters[index]);
			repeaters[index] = null;
		}
	}
}
