package com.zalnera.androidphone.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.PushDatabaseHelper;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Polls a feed server for push messages on a repeating alarm and turns new ones into dialogs. A
 * START intent runs init, which loads the preferences and the device UUID and registers
 * ConnectivityReceiver. That receiver then starts device registration and schedules or cancels the
 * alarm. Each alarm delivers a GET_MESSAGE intent, which starts a ConnectionThread. The thread
 * calls getMessages and feeds every message to handleMessage, which drops expired or already
 * stored tags, stores new ones and launches NotificationActivity. init must set preferences and
 * uuid before the receiver or either worker thread uses them.
 */
public class NotificationService extends Service {

	public static final int NEW_MESSAGE_NOTIFICATION = 3001;

	public static final String START_ACTION = "start";

	public static final String GET_MESSGE_ACTION = "GET_MESSAGE";

	/**
	 * Package-visible so RegisterThread can write the is_registered flag. It stays null until init
	 * runs.
	 */
	SharedPreferences preferences = null;

	private BroadcastReceiver connectivityReceiver = null;

	/**
	 * Also acts as init's guard: setup runs only while this is null, and it becomes non-null once
	 * scheduleAlarm creates the alarm.
	 */
	private PendingIntent alarmIntent = null;

	private String uuid;

	private Thread registerThread = null;

	private Thread connectionThread = null;

	private void init() {
		if (alarmIntent == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			uuid = UUIDDatabaseHelper.getInstance(this).getUUID();

			if (connectivityReceiver == null) {
				connectivityReceiver = new ConnectivityReceiver(this);
				try {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter
							.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					registerReceiver(connectivityReceiver, intentFilter);
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}

		}
	}

	/**
	 * pushBack enables the expiry check and addToDb enables storing. An empty payload is ignored,
	 * and a message whose tag is empty or already stored is never shown.
	 */
	final void handleMessage(PushMessage pushMessage, boolean pushBack, boolean addToDb) {

		if (!TextUtils.isEmpty(pushMessage.payload)) {
			if (pushBack && isExpired(pushMessage.payload)) {
				LogUtils.error("message is expired!");
			} else if (!isMessageHandled(pushMessage.tag)) {
				// Storing the tag before launching means a later delivery of the same tag is
				// caught by isMessageHandled and not shown again.
				if (addToDb) {
					PushDatabaseHelper.getInstance(NotificationService.this).insertPush(pushMessage.tag, pushMessage.payload);
				}
					launchNotification(pushMessage.tag, pushMessage.payload);
			}
		}
	}

	private void launchNotification(String item_id, String msg) {
		Intent intent = new Intent(NotificationService.this,
				NotificationActivity.class);
		// NEW_TASK is required because the activity is started from a Service context, which has
		// no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("item_id", item_id);
		// NotificationActivity reads the message as a PushInfo2, from the payload's "news" object
		intent.putExtra("msg", parsePushInfo(msg));
		NotificationService.this.startActivity(intent);
	}

	/**
	 * Missing fields take opt defaults: an empty string, 0 or false. If the payload is not JSON or
	 * has no "news" object, the returned PushInfo2 keeps its field defaults (null strings, 0,
	 * false) instead of throwing.
	 */
	private static PushInfo2 parsePushInfo(String msg) {
		PushInfo2 info = new PushInfo2();
		try {
			JSONObject obj = new JSONObject(msg).getJSONObject("news");
			info.title = obj.optString("title");
			info.content = obj.optString("content");
			info.type = obj.optInt("type");
			info.channelId = obj.optLong("channelId");
			info.videoId = obj.optString("videoId");
			info.playable = obj.optBoolean("playable");
			info.pushId = obj.optString("pushId");
		} catch (Exception e) {
			LogUtils.error("e.toString:" + e.toString());
		}
		return info;
	}

	/**
	 * Reads news.indate as local time in "yyyy-MM-dd HH:mm:ss". An indate earlier than now counts
	 * as expired. An empty message, a missing field or an unparsable date also counts as expired,
	 * so only a readable future indate lets a message through.
	 */
	private static boolean isExpired(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			try {
				JSONObject json = new JSONObject(msg);
				JSONObject obj = json.getJSONObject("news");
				String indate = obj.getString("indate");
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				java.util.Date date = df.parse(indate);
				if (date.getTime() < System.currentTimeMillis())
					return true;
				else
					return false;
			} catch (Exception e) {
				LogUtils.error("e.toString:" + e.toString());
			}
			return true;
		}
		return true;
	}

	/**
	 * Makes at most three attempts and returns the first non-null body. After each failed attempt,
	 * including the last, it sleeps 3 seconds, so a full failure takes about 9 seconds and returns
	 * null, or whatever the last attempt left.
	 */
	private static String httpGetWithRetry(String url, String args) {
		int i = 0;
		boolean success = false;
		String result = null;
		do {
			try {
				result = HttpUtils.httpGet(url, args).getData();

				if (result != null)
					success = true;
			} catch (Exception e) {
			}
			if (success)
				return result;
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}
		} while (++i < 3);
		return result;
	}

	final void cancelAlarm() {
		if (alarmIntent != null) {
			((AlarmManager) getSystemService(Context.ALARM_SERVICE))
					.cancel(alarmIntent);
		}
	}

	/**
	 * An empty tag counts as handled, so messages without a tag are never shown.
	 */
	private boolean isMessageHandled(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return true;
		}
		return PushDatabaseHelper.getInstance(this).hasPush(tag);
	}

	final void scheduleAlarm() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		if (alarmIntent == null) {
			Intent intent = new Intent(this, NotificationService.class);
			intent.setAction(GET_MESSGE_ACTION);
			// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches this service
			// intent before creating the new one.
			alarmIntent = PendingIntent.getService(this, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}

		if (alarmIntent != null) {
			// The first trigger is one minute ahead, or the time since the last pull if that is
			// longer but still within one period. Example: a period of 30 gives an interval of
			// 1,800,000 ms. A pull 10 minutes ago gives diff 600,000, so the first alarm comes 10
			// minutes from now. A pull 40 minutes ago exceeds the interval, so diff becomes 60,000
			// and the alarm comes in one minute. Later alarms repeat inexactly every interval.
			long lastTime = DownloadConfigManager.getPushTime(this);
			long interval = DownloadConfigManager.getInstance(this).getPushPeriod() * 60 * 1000;
			long diff = System.currentTimeMillis() - lastTime;
			if (diff > interval) {
				diff = 60 * 1000;
			}

			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis()
							+ (diff < 60 * 1000 ? 60 * 1000 : diff), interval,
					alarmIntent);
		}
	}

	/**
	 * The auth value is the 8 characters at positions 3 to 10 of MD5_16(uuid). The call succeeds
	 * only if the response contains "<code>0</code>". A null result after all retries counts as
	 * failure.
	 */
	final boolean registerDevice() {
		String auth = MD5.MD5_16(uuid).substring(3, 11);
		String args = "dt=" + uuid + "&auth=" + auth
				+ "&platform=2&passport="
				+ AccountPreferences.getUsername(this) + "&ip="
				+ NetworkUtils.getLocalIpAddress();
		String result = httpGetWithRetry("http://push.example/register", args);

		if (result != null && result.contains("<code>0</code>")) {
			return true;
		}

		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.error("#################");
	}

	final void startRegisterThread() {
		// Once a registration has succeeded and been saved, this is skipped for good. Otherwise at
		// most one live RegisterThread runs at a time.
		if (!preferences.getBoolean("is_registered", false)) {
			if (registerThread == null || !registerThread.isAlive()) {
				registerThread = new RegisterThread(this);
				registerThread.setName("Register Thread");
				registerThread.setDaemon(true);
				registerThread.start();
			}
		}
	}

	protected final void startConnectionThread(Intent intent) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			LogUtils.info("网络断开");
		} else {
			if ((connectionThread == null || !connectionThread.isAlive())) {
				// The time is saved when the pull starts, whether or not it succeeds, and
				// scheduleAlarm measures elapsed time from it.
				DownloadConfigManager.savePushTime(NotificationService.this, System.currentTimeMillis());
				connectionThread = new ConnectionThread(this);
				connectionThread.setName("Connection Thread");
				connectionThread.setDaemon(true);
				connectionThread.start();
			}
		}
	}

	/**
	 * Returns an empty list, never null, when the fetch fails or the JSON cannot be parsed.
	 * Entries are read from last to first, so the list is in the reverse of the array's order.
	 */
	public ArrayList<PushMessage> getMessages(int type) {
		LogUtils.info("开始拉消息");
		String json = null;
		String url = "http://aphone.push.example/aphonefeed?type=1";
		String args = "";
		ArrayList<PushMessage> newTagList = new ArrayList<PushMessage>();
		json = httpGetWithRetry(url, args);
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONArray array = new JSONArray(json);
				if (array.length() > 0) {
					// each entry is "tag:payload"
					for (int i = array.length() - 1; i >= 0; i--) {
						String tagString = array.getString(i);
						int pos = tagString.indexOf(":");
						// Splits at the first colon, so "t1:{...}" gives tag "t1" and payload
						// "{...}". Entries with no colon, or with a colon first (an empty tag),
						// are skipped.
						if (pos > 0) {
							PushMessage msg = new PushMessage();
							msg.tag = tagString.substring(0, pos);
							msg.payload = tagString.substring(pos + 1);
							newTagList.add(msg);
						}
					}

					if (type == 1 && newTagList.size() > 0) {
					}
				}
			}
		} catch (Exception e) {
		}
		return newTagList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.error("#################");

		try {
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// Stops further GET_MESSAGE alarms once the service is gone.
		cancelAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// While this flag is set, every start command is ignored, including START.
		if (DataCommon.IS_ENABLE_NET_WARNING) {
			return START_STICKY;
		}
		// START_STICKY lets the system restart the service with a null intent, which does nothing
		// here.
		if (intent != null) {
			final String action = intent.getAction();
			if (START_ACTION.equals(action)) {
				init();
			} else if (GET_MESSGE_ACTION.equals(action)) {
				startConnectionThread(intent);
			}
		}
		return START_STICKY;
	}
}
