/*
 * Runs an Android service that turns command intents into calls on a DLNASdk instance, and turns
 * the SDK's callbacks back into broadcasts. Callers send ACTION_CMD with an int under EXTRA_KEY
 * and a Bundle under EXTRA_VALUE. onStart switches on the key, checks that the SDK was
 * initialised, and calls the matching SDK method. The service registers itself as the SDK's
 * callback in onCreate. Each callback, and each synchronous query such as volume or position, is
 * packed into a Bundle and broadcast as ACTION_CALLBACK. Devices the SDK reports are kept in the
 * static alldevices cache, which is replayed when the controller starts and cleared when it stops
 * or the service is destroyed.
 */
package com.zalnera.dlna;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLNASdkService extends Service implements DLNASdk.DLNASdkInterface {

	/**
	 * Action for intents that carry commands into onStart; onStart ignores intents with any other
	 * action.
	 */
	public static final String ACTION_CMD = "com.zalnera.dlna.DLNASdkService.ACTION_CMD";
	/**
	 * Action for the broadcasts the service sends back: EXTRA_KEY holds a KEY_CALLBACK_* value
	 * naming the event, and EXTRA_VALUE holds a Bundle with its fields.
	 */
	public static final String ACTION_CALLBACK = "com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK";
	/**
	 * Extra that holds the int command or callback key. onStart reads it with a default of -1,
	 * which matches no case and so does nothing.
	 */
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_VALUE = "value";

	/**
	 * Command keys read by onStart's switch. Java rejects duplicate case labels, so a new command
	 * needs an unused value. Callback keys live in their own space because they travel under
	 * ACTION_CALLBACK, so a command key may share a value with a callback key.
	 */
	public static final int KEY_CMD_START_MT = 21;
	public static final int KEY_CMD_STOP_MT = 22;
	public static final int KEY_CMD_REFRESH_DEVICES = 2;
	public static final int KEY_CMD_SENDER_CONNECT = 23;
	public static final int KEY_CMD_SENDER_DISCONNECT = 24;
	public static final int KEY_CMD_SENDER_ADD_TRANSPORT_FILE = 25;
	public static final int KEY_CMD_SENDER_REMOVE_TRANSPORT_FILE = 26;
	public static final int KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO = 27;
	public static final int KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO = 28;

	public static final int KEY_CMD_START_DMR = 3;
	public static final int KEY_CMD_START_DMC = 41;
	public static final int KEY_CMD_STOP_DMR = 4;
	public static final int KEY_CMD_STOP_DMC = 42;
	public static final int KEY_CMD_DMR_PLAY = 6;
	public static final int KEY_CMD_DMR_PAUSE = 7;
	public static final int KEY_CMD_DMR_STOP = 8;
	public static final int KEY_CMD_DMR_SEEK = 9;
	public static final int KEY_CMD_DMR_SETVOLUME = 10;
	public static final int KEY_CMD_DMR_SETMUTE = 11;
	public static final int KEY_CMD_DMR_SETTOTALTIME = 12;
	public static final int KEY_CMD_DMC_PLAY = 44;
	public static final int KEY_CMD_DMC_PAUSE = 45;
	public static final int KEY_CMD_DMC_STOP = 46;
	public static final int KEY_CMD_DMC_SETURI = 43;
	public static final int KEY_CMD_DMC_SEEK = 47;
	public static final int KEY_CMD_DMC_SETVOLUME = 48;
	public static final int KEY_CMD_DMC_SETMUTE = 49;
	public static final int KEY_CMD_DMC_BROWSE = 50;
	public static final int KEY_CMD_DMC_GETPOSITION = 51;
	public static final int KEY_CMD_DMC_GETSTATE = 52;
	public static final int KEY_CMD_DMC_GETVOLUME = 53;
	public static final int KEY_CMD_DMC_GETMUTE = 54;
	public static final int KEY_CMD_DMC_GETCAPS = 55;
	public static final int KEY_CMD_START_DMS = 56;
	public static final int KEY_CMD_STOP_DMS = 57;
	public static final int KEY_CMD_DMS_ADDPATH = 58;
	public static final int KEY_CMD_DMS_DELPATH = 59;
	/**
	 * Commands for the SDK's HTTP server. The same server serves local files once
	 * KEY_CMD_DMC_SETURI has mapped them to URLs.
	 */
	public static final int KEY_CMD_START_HTTPSERVER = 161;
	public static final int KEY_CMD_STOP_HTTPSERVER = 162;
	public static final int KEY_CMD_GET_FILE_URL = 163;

	/**
	 * Discovery callbacks. The live OnDeviceAdded callback and the replay in KEY_CMD_START_DMC
	 * both use KEY_CALLBACK_ON_DEVICE_ADD with the same Bundle keys.
	 */
	public static final int KEY_CALLBACK_ON_DEVICE_ADD = 101;
	public static final int KEY_CALLBACK_ON_DEVICE_REMOVED = 102;

	/**
	 * Each BEGIN equals the first key of its group, and the group's keys lie between BEGIN and
	 * END. Here that is 121 to 129 under an END of 140, so 121 is both MT_BEGIN and
	 * SENDER_ON_CONNECT.
	 */
	public static final int KEY_CALLBACK_MT_BEGIN = 121;
	public static final int KEY_CALLBACK_SENDER_ON_CONNECT = 121;
	public static final int KEY_CALLBACK_SENDER_ON_ADD_TRANSPORT_FILE = 122;
	public static final int KEY_CALLBACK_SENDER_ON_REMOVE_TRANSPORT_FILE = 123;
	public static final int KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO = 124;
	public static final int KEY_CALLBACK_RECEIVER_ON_CONNECT = 125;
	public static final int KEY_CALLBACK_RECEIVER_ON_ADD_TRANSPORT_FILE = 126;
	public static final int KEY_CALLBACK_RECEIVER_ON_REMOVE_TRANSPORT_FILE = 127;
	public static final int KEY_CALLBACK_SENDER_ON_DISCONNECT = 128;
	public static final int KEY_CALLBACK_RECEIVER_ON_DISCONNECT = 129;
	public static final int KEY_CALLBACK_MT_END = 140;

	/**
	 * DMC callback keys run from 141 to 153 under an END of 160. GETCAPS (150) is declared after
	 * BROWSE and GETFILEURL but sits below them in value.
	 */
	public static final int KEY_CALLBACK_DMC_BEGIN = 141;
	public static final int KEY_CALLBACK_DMC_ON_VOLUMECHANGED = 141;
	public static final int KEY_CALLBACK_DMC_ON_MUTECHANGED = 142;
	public static final int KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED = 143;
	public static final int KEY_CALLBACK_DMC_ON_PLAYURLCHANGED = 144;
	public static final int KEY_CALLBACK_DMC_ON_CONTAINERCHANGED = 145;
	public static final int KEY_CALLBACK_DMC_ON_GETPOSITION = 146;
	public static final int KEY_CALLBACK_DMC_ON_BROWSE = 151;
	public static final int KEY_CALLBACK_DMC_ON_GETFILEURL = 152;
	public static final int KEY_CALLBACK_DMC_ON_GETCAPS = 150;
	public static final int KEY_CALLBACK_DMC_ON_SETURL = 153;
	public static final int KEY_CALLBACK_DMC_END = 160;

	/**
	 * DMR callback keys run from 103 to 109 under an END of 120, so they do not overlap the MT
	 * group starting at 121.
	 */
	public static final int KEY_CALLBACK_DMR_BEGIN = 103;
	public static final int KEY_CALLBACK_DMR_ON_PLAY = 103;
	public static final int KEY_CALLBACK_DMR_ON_PAUSE = 104;
	public static final int KEY_CALLBACK_DMR_ON_STOP = 105;
	public static final int KEY_CALLBACK_DMR_ON_SEEK = 106;
	public static final int KEY_CALLBACK_DMR_ON_SETVOLUME = 107;
	public static final int KEY_CALLBACK_DMR_ON_SETMUTE = 108;
	public static final int KEY_CALLBACK_DMR_ON_SETURI = 109;
	public static final int KEY_CALLBACK_DMR_END = 120;

	/**
	 * Cached record of one discovered device, filled from OnDeviceAdded's arguments. devicetype is
	 * a long, although the callback passes an int.
	 */
	public class DLNADevice {

		public String uuid;
		public String name;
		public String image;
		public long devicetype;

		public DLNADevice(String uuid, String name, String image, long devicetype) {
			this.uuid = uuid;
			this.name = name;
			this.image = image;
			this.devicetype = devicetype;
		}
	}

	/**
	 * True only between a successful initSdk and uninitSdk. While it is false, every command
	 * except the flag-free paths inside the helpers is dropped.
	 */
	private boolean sdkStart = false;
	/**
	 * Created in onCreate, so it is set before any command can reach onStart. onStart still
	 * returns early if it is null.
	 */
	private DLNASdk sdk;
	/**
	 * Static cache of discovered devices with one entry per uuid, shared by every instance of this
	 * service class. The add/remove callbacks and the replay in KEY_CMD_START_DMC lock on the list
	 * itself.
	 */
	public static ArrayList<DLNADevice> alldevices = new ArrayList<DLNADevice>();
	/**
	 * Parses JSON text into item infos, one slot per array element, in the same order. Every
	 * element must be an object holding all six keys with matching types; otherwise org.json's
	 * getters throw JSONException, which this method passes on. For example, "[]" yields an empty
	 * array, and an array of two objects yields a two-element array.
	 */
	public static DLNASdkDMSItemInfo[] FileItemArrayFromJson(String json) throws JSONException{
		DLNASdkDMSItemInfo[] files = null;
		JSONArray m_jArry = new JSONArray(json);
		if(m_jArry!=null){
			files = new DLNASdkDMSItemInfo[m_jArry.length()];
			for (int i = 0; i < m_jArry.length(); i++) {
				JSONObject jo_inside = (JSONObject) m_jArry.get(i);
				if (jo_inside != null) {
					DLNASdkDMSItemInfo file = new DLNASdkDMSItemInfo();
					file.objectId = jo_inside.getString("objectId");
					file.parentObjectId = jo_inside.getString("parentObjectId");
					file.titleName = jo_inside.getString("titleName");
					file.isDirectory = jo_inside.getBoolean("isDirectory");
					file.fileSize = jo_inside.getLong("fileSize");
					file.downloadUrl = jo_inside.getString("downloadUrl");
					files[i]=file;
				}
			}
		}
		
		return files;
	}
	/**
	 * Builds the JSON text that FileItemArrayFromJson reads back, one object per item, in order.
	 * files must be non-null because its length is read first. An empty array returns "[]" without
	 * building anything.
	 */
	public static String FileItemArrayToJson(DLNASdkDMSItemInfo[] files){
		if(files.length == 0) return "[]";
		
		JSONArray array = new JSONArray();
		for (DLNASdkDMSItemInfo file : files) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("objectId", file.objectId);
				jsonObject.put("parentObjectId", file.parentObjectId);
				jsonObject.put("titleName", file.titleName);
				jsonObject.put("isDirectory", file.isDirectory);
				jsonObject.put("fileSize", file.fileSize);
				// org.json drops a key whose value is null. Writing a null downloadUrl as "" keeps
				// the key present, so FileItemArrayFromJson's getString("downloadUrl") finds it.
				jsonObject.put("downloadUrl", file.downloadUrl==null?"":file.downloadUrl);
				array.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return array.toString();
	}
	
	/**
	 * Linear search that returns the first cached device whose uuid equals the argument, or null
	 * if there is none. It takes no lock itself; OnDeviceAdded and OnDeviceRemoved call it inside
	 * synchronized(alldevices).
	 */
	public static DLNADevice getDevice(String uuid) {
		for (DLNADevice device : alldevices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Read from ConfigUtil in onCreate only after initSdk has run. Until then it is false, so
	 * OnLogPrintf drops any SDK log lines that arrive during Init.
	 */
	private boolean dlnaLogEnable=false;

	/**
	 * Returns null, so the service cannot be bound; all commands arrive as started intents through
	 * onStart.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Creates and initialises the SDK once per service instance, before onStart can deliver any
	 * command. initSdk passes this object as the callback target.
	 */
	@Override
	public void onCreate() {
		LogUtils.error("DLNASdkService oncreate");
		super.onCreate();
		sdk = new DLNASdk();
		initSdk();
		this.dlnaLogEnable=ConfigUtil.dlnaLogEnable(this);
	}

	@Override
	public void onDestroy() {
		LogUtils.error("DLNASdkService onDestroy and clear alldevices");
		// Clearing the cache here means a new service instance starts with no known devices until
		// the SDK reports them again.
		alldevices.clear();
		super.onDestroy();
		// uninitSdk runs after super.onDestroy and resets sdkStart.
		uninitSdk();
	}

	/**
	 * Entry point for every command. It does nothing when DataCommon.IS_ENABLE_NET_WARNING is set,
	 * when sdk or intent is null, or when the action is not ACTION_CMD. Commands that read value
	 * need a Bundle under EXTRA_VALUE; without one, value is null and the first getter throws
	 * NullPointerException.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (DataCommon.IS_ENABLE_NET_WARNING) {
			return;
		}
		if (sdk == null) {
			return;
		}
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		int key;
		Bundle value;
		if (DLNASdkService.ACTION_CMD.equals(action)) {
			key = intent.getIntExtra(DLNASdkService.EXTRA_KEY, -1);
			value = intent.getBundleExtra(DLNASdkService.EXTRA_VALUE);
		} else {
			return;
		}
		// Keys matching no case, including the default -1, pass through with no effect. Most cases
		// check isLibLoadSuccess and sdkStart themselves. The sender and receiver cases rely on
		// the same checks inside their helper methods, so they read the Bundle even when the SDK
		// is not started.
		switch (key) {
		// START_DMR passes friendName, uuid, logoPath and caps from the Bundle. The matching STOP
		// case passes empty strings together with false.
		case KEY_CMD_START_DMR:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableRenderer(true, value.getString("friendName"),
						value.getString("uuid"), value.getString("logoPath"), value.getString("caps"));
			}
			break;
		case KEY_CMD_STOP_DMR:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableRenderer(false, "", "", "", "");
			}
			break;
		// The MT pair follows the same pattern as DMR, with three strings and no caps.
		case KEY_CMD_START_MT:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableMediaShaker(true, value.getString("friendName"),
						value.getString("uuid"), value.getString("logoPath"));
			}
			break;
		case KEY_CMD_STOP_MT:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableMediaShaker(false, "", "", "");
			}
			break;
		case KEY_CMD_REFRESH_DEVICES:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				refreshDeviceList();
			}
			break;
		case KEY_CMD_SENDER_CONNECT:
			senderConnect(value.getString("uuid"));
			break;
		case KEY_CMD_SENDER_DISCONNECT:
			senderDisconnect(value.getString("uuid"));
			break;
		case KEY_CMD_SENDER_ADD_TRANSPORT_FILE:
			senderAddTransportFile(value.getString("uuid"),
					value.getString("transportId"),
					value.getString("filepath"),
					value.getString("filename"),
					value.getString("thumbfilepath"),
					value.getBoolean("isfilepath"));
			break;
		case KEY_CMD_SENDER_REMOVE_TRANSPORT_FILE:
			senderRemoveTransportFile(value.getString("uuid"),
					value.getString("transportId"));
			break;
		case KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO:
			senderGetTransportFileInfo(value.getString("uuid"),
					value.getString("transportId"));
			break;
		// TransportState must be stored with putInt and the three size fields as Strings. Bundle
		// getters return 0 or null for a missing key or a key of another type.
		case KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO:
			receiverUpdateTransportFileInfo(value.getString("transportId"),
					value.getInt("TransportState"),
					value.getString("TransportSpeed"),
					value.getString("TransportTotalSize"),
					value.getString("TransportReceiveSize"));
			break;
		// Before the controllers are enabled, each cached device is sent again as a DEVICE_ADD
		// broadcast. It uses the same keys as OnDeviceAdded, including the spelling "firendname",
		// so a receiver that started late still learns of devices found earlier.
		case KEY_CMD_START_DMC:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				synchronized (DLNASdkService.alldevices) {
					for (DLNADevice device : DLNASdkService.alldevices) {
						LogUtils.error("DLNASdkService OnDeviceAdded from last found uuid="+ device.uuid + " name=" + device.name);
						Bundle _value = new Bundle();
						_value.putString("uuid", device.uuid);
						_value.putString("firendname", device.name);
						_value.putString("logourl", device.image);
						_value.putLong("devicetype", device.devicetype);
						Intent _intent = new Intent(
								DLNASdkService.ACTION_CALLBACK);
						_intent.setClass(this, DLNASdkUIReceiver.class);
						_intent.putExtra(DLNASdkService.EXTRA_KEY,
								DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
						_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
						sendBroadcast(_intent);
					}
				}
				sdk.EnableRendererControler(true);
				sdk.EnableServerControler(true);
			}
			break;
		case KEY_CMD_STOP_DMC:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				LogUtils.error("DLNASdkService clear last found alldevices");
				// After this clear, the next START_DMC replays nothing until the SDK reports
				// devices again.
				alldevices.clear();
				sdk.EnableRendererControler(false);
				sdk.EnableServerControler(false);
			}
			break;

		// The DMS pair follows the DMR pattern: a start call takes three strings from the Bundle,
		// and a stop call takes empty strings.
		case KEY_CMD_START_DMS:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableServer(true, value.getString("friendName"),
						value.getString("uuid"), value.getString("logoPath"));
			}
			break;
		case KEY_CMD_STOP_DMS:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.EnableServer(false, "", "", "");
			}
			break;
		// The path string goes to the SDK exactly as the caller stored it.
		case KEY_CMD_DMS_ADDPATH:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.AddVirtualPath(value.getString("path"));
			}
			break;
		case KEY_CMD_DMS_DELPATH:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.RemoveVirtualFath(value.getString("path"));
			}
			break;

		// Unlike the DMR cases further down, the DMC cases address a device by the uuid stored in
		// the Bundle.
		case KEY_CMD_DMC_PLAY:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Play(value.getString("uuid"));
			}
			break;
		case KEY_CMD_DMC_PAUSE:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Pause(value.getString("uuid"));
			}
			break;
		case KEY_CMD_DMC_STOP:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Stop(value.getString("uuid"));
				String filePath = value.getString("filepath");
				if(filePath!=null){
					Uri uri = Uri.parse(filePath);
					if(uri.getScheme()==null 
							|| (uri.getScheme()!=null && uri.getScheme().toLowerCase().startsWith("file"))){
						sdk.StopHttpServer();
					}
				}
			}
			break;
		case KEY_CMD_DMC_SETVOLUME:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.SetVolume(value.getString("uuid"), value.getLong("volume"));
			}
			break;
		case KEY_CMD_DMC_SETMUTE:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.SetMute(value.getString("uuid"), value.getBoolean("mute"));
			}
			break;
		case KEY_CMD_DMC_SEEK:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Seek(value.getString("uuid"), value.getLong("position"));
			}
			break;
		// An http or other non-file scheme passes to SetURI unchanged.
		case KEY_CMD_DMC_SETURI: {
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uri = value.getString("uri");
				Uri _uri = Uri.parse(uri);
				if(_uri != null){
					// local paths and file:// URIs are served through the SDK's HTTP server
					if(_uri.getScheme()== null){
						uri = sdk.GetServerFileUrl(value.getString("uri"));
					}else if(_uri.getScheme()!=null && _uri.getScheme().toLowerCase().startsWith("file")){
						try{
							uri = uri.replace("file://", "");
							uri = URLDecoder.decode(uri, "utf-8");
							uri = sdk.GetServerFileUrl(uri);
						}catch (Exception e) {
							LogUtils.error(""+e);
						}
					}
					sdk.SetURI(value.getString("uuid"), uri);
				}
			}
		}
			break;
		// The results come back later through OnBrowse. index and count must be stored as longs,
		// or getLong reads 0.
		case KEY_CMD_DMC_BROWSE:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				String objectid = value.getString("objectid");
				long index = value.getLong("index");
				long count = value.getLong("count");
				boolean enforce = value.getBoolean("enforce");
				sdk.Browse(uuid, objectid, index, count, enforce);
			}
			break;
		// Position and duration are read synchronously and sent straight back with the uuid, so
		// the receiver can match the reply to its device.
		case KEY_CMD_DMC_GETPOSITION: {
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				long position = sdk.GetPosition(uuid);
				long duration = sdk.GetTotalTime(uuid);
				Bundle _value = new Bundle();
				_value.putString("uuid", uuid);
				_value.putLong("position", position);
				_value.putLong("duration", duration);
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_DMC_ON_GETPOSITION);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
		}
			break;
		// The polled state goes out under the same key OnPlayStateChanged uses, so the receiver
		// handles polled and pushed states alike.
		case KEY_CMD_DMC_GETSTATE: {
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				String state = sdk.GetTransportState(uuid);
				Bundle _value = new Bundle();
				_value.putString("uuid", uuid);
				_value.putString("state", state);
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
		}
			break;
		// This reuses the VOLUMECHANGED key, but unlike OnVolumeChanged the Bundle carries no mute
		// field.
		case KEY_CMD_DMC_GETVOLUME: {
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				long _volume = sdk.GetVolume(uuid);
				Bundle _value = new Bundle();
				_value.putString("uuid", uuid);
				_value.putLong("volume", _volume);
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_DMC_ON_VOLUMECHANGED);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
		}
			break;
		// This reuses the MUTECHANGED key, but unlike OnMuteChanged the Bundle carries no volume
		// field.
		case KEY_CMD_DMC_GETMUTE: {
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				boolean _mute = sdk.GetMute(uuid);
				Bundle _value = new Bundle();
				_value.putString("uuid", uuid);
				_value.putBoolean("mute", _mute);
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_DMC_ON_MUTECHANGED);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
		}
			break;
		// This only starts the query; the capabilities arrive through OnGetCaps.
		case KEY_CMD_DMC_GETCAPS:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String uuid = value.getString("uuid");
				sdk.GetDeviceCaps(uuid);
			}
			break;

		// The DMR cases call the SDK overloads that take no uuid. The DMC cases above address a
		// device by uuid instead.
		case KEY_CMD_DMR_PLAY:

			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Play();
			}
			break;
		case KEY_CMD_DMR_PAUSE:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Pause();
			}
			break;
		case KEY_CMD_DMR_STOP:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Stop();
			}
			break;
		case KEY_CMD_DMR_SETVOLUME:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.SetVolume(value.getLong("volume"));
			}
			break;
		case KEY_CMD_DMR_SETMUTE:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.SetMute(value.getBoolean("mute"));
			}
			break;
		case KEY_CMD_DMR_SEEK:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.Seek(value.getLong("position"));
			}
			break;
		// duration must be stored with putLong; any other type reads back as 0.
		case KEY_CMD_DMR_SETTOTALTIME:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.SetTotalTime(value.getLong("duration"));
			}
			break;
		// The port is stored as a long and narrowed to int. A value above Integer.MAX_VALUE wraps,
		// and a port stored with putInt reads back as 0.
		case KEY_CMD_START_HTTPSERVER:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.StartHttpServer((int) value.getLong("port"));
			}
			break;
		case KEY_CMD_STOP_HTTPSERVER:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				sdk.StopHttpServer();
			}
			break;
		// The requested filepath is sent back beside the URL, so the receiver can tell which
		// request a reply answers.
		case KEY_CMD_GET_FILE_URL:
			if (sdk.isLibLoadSuccess() && sdkStart) {
				String filepath = value.getString("filepath");
				String fileUrl = sdk.GetServerFileUrl(value.getString("filepath"));
				Bundle _value = new Bundle();
				_value.putString("fileurl", fileUrl);
				_value.putString("filepath", filepath);
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_DMC_ON_GETFILEURL);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
			break;
		}
	}

	/**
	 * Adds the current mute state fetched from the SDK, so the receiver gets volume and mute in
	 * one Bundle. OnMuteChanged does the same in the other direction.
	 */
	@Override
	public void OnVolumeChanged(String uuid, long volume) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putLong("volume", volume);
		_value.putBoolean("mute", sdk.GetMute(uuid));
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_VOLUMECHANGED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * The device leaves the cache before the broadcast. A uuid that was never cached is still
	 * broadcast as removed.
	 */
	@Override
	public void OnDeviceRemoved(String uuid, int type) {
		synchronized (alldevices) {
			DLNADevice device = getDevice(uuid);
			if (device != null) {
				alldevices.remove(device);
			}
		}

		LogUtils.error("DLNASdkService OnDeviceRemoved uuid=" + uuid);
		
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putLong("devicetype", type);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_ON_DEVICE_REMOVED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnContainerChanged(String uuid, String objectid,
			String update_id) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("objectid", objectid);
		_value.putString("update_id", update_id);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_CONTAINERCHANGED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * Only the first report of a uuid is cached, so a later name or logo for that uuid is not
	 * stored. Every report is still broadcast, duplicates included, and the int devicetype is
	 * widened to long for the Bundle.
	 */
	@Override
	public void OnDeviceAdded(String uuid, String firendname, String logourl,
			int devicetype) {
		synchronized (alldevices) {
			if (getDevice(uuid) == null) {
				DLNADevice device = new DLNADevice(uuid, firendname,
						logourl, devicetype);
				alldevices.add(device);
			}
		}

		LogUtils.error("DLNASdkService OnDeviceAdded uuid= " + uuid
				+ " name=" + firendname + " type= " + devicetype);
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("firendname", firendname);
		_value.putString("logourl", logourl);
		_value.putLong("devicetype", devicetype);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnMuteChanged(String uuid, boolean mute) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putLong("volume", sdk.GetVolume(uuid));
		_value.putBoolean("mute", mute);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_MUTECHANGED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnPlayStateChanged(String uuid, String state) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("state", state);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnPlayUrlChanged(String uuid, String uri) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("uri", uri);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYURLCHANGED);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * SDK log lines reach LogUtils only when dlna logging was enabled in the config at onCreate.
	 */
	@Override
	public void OnLogPrintf(String text) {
		if (dlnaLogEnable) {
			LogUtils.error(text);
		}
	}

	/**
	 * The renderer callbacks attach an empty Bundle rather than none, so EXTRA_VALUE is present on
	 * these broadcasts too.
	 */
	@Override
	public void OnPause()// dmr pause
	{
		Bundle _value = new Bundle();
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_PAUSE);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnPlay()// dmr play
	{
		Bundle _value = new Bundle();
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_PLAY);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnSeek(long position) {
		Bundle _value = new Bundle();
		_value.putLong("position", position);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_SEEK);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnSetVolume(long volume) {
		Bundle _value = new Bundle();
		_value.putLong("volume", volume);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_SETVOLUME);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnSetMute(boolean mute) {
		Bundle _value = new Bundle();
		_value.putBoolean("mute", mute);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_SETMUTE);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnStop() {
		Bundle _value = new Bundle();
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_STOP);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * On failure, results is ignored and the JSON is "[]". On success, results must be non-null
	 * because FileItemArrayToJson reads its length.
	 */
	@Override
	public void OnBrowse(boolean success, String uuid, String objectid,
			long total, long index, DLNASdkDMSItemInfo[] results) {
		String json = "[]";
		if(success) json =FileItemArrayToJson(results);
		
		LogUtils.error("DLNASdkService OnBrowse success="+ success + " uuid=" + uuid + " objectid=" + objectid);
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putLong("count", total);
		_value.putLong("total", index);
		_value.putString("objectid", objectid);
		_value.putBoolean("success", success);
		_value.putString("filelistjson", json);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_BROWSE);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * Uses the key names of the ADD_TRANSPORT_FILE command: transport_id goes under "transportId",
	 * filename under "filepath" and title under "filename".
	 */
	@Override
	public void OnAddTransportFile(String uuid, String transport_id,
			String filename, String title, String filelength) {
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_RECEIVER_ON_ADD_TRANSPORT_FILE);
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("transportId", transport_id);
		_value.putString("filepath", filename);
		_value.putString("filename", title);
		_value.putString("thumbfilepath", filelength);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * Broadcasts the connect request and returns true at once, without waiting for any receiver.
	 */
	@Override
	public boolean OnConnect(String uuid, String friendName) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("requestName", friendName);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_RECEIVER_ON_CONNECT);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
		return true;
	}

	@Override
	public void OnDisConnect(String uuid) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_RECEIVER_ON_DISCONNECT);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnRemoveTransportFile(String uuid, String transport_id) {
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_RECEIVER_ON_REMOVE_TRANSPORT_FILE);
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("transportId", transport_id);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * Broadcasts the new URI, title and media type and returns 0 without waiting for a receiver.
	 * The manufacture argument is stored under "remoteip".
	 */
	@Override
	public int OnSetURI(String uri, String title, String manufacture,
			int mediaType) {
		Bundle _value = new Bundle();
		_value.putString("uri", uri);
		_value.putString("title", title);
		_value.putString("remoteip", manufacture);
		_value.putInt("mediatype", mediaType);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMR_ON_SETURI);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
		return 0;
	}

	/**
	 * Reports the outcome of a DMC SetURI; error is forwarded as a long, unchanged.
	 */
	@Override
	public void OnSetUrl(String uuid, long error) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putLong("error", error);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_SETURL);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnGetCaps(String uuid, String caps) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("caps", caps);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_DMC_ON_GETCAPS);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * rc from the SDK is forwarded unchanged under "state".
	 */
	@Override
	public void OnConnectCallback(String uuid, int rc) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putInt("state", rc);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_SENDER_ON_CONNECT);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnDisConnectCallback(String uuid, boolean isTimeOut) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.setClass(this, DLNASdkUIReceiver.class);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_SENDER_ON_DISCONNECT);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * This Bundle and the remove callback below use the lowercase key "transportid", while the
	 * receiver-side callbacks use "transportId". Readers must use the matching spelling.
	 */
	@Override
	public void OnAddTransportFileCallback(String uuid, String transport_id,
			int rc) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("transportid", transport_id);
		_value.putInt("state", rc);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_SENDER_ON_ADD_TRANSPORT_FILE);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	@Override
	public void OnRemoveTransportFileCallback(String uuid,
			String transport_id, boolean isTimeOut) {
		Bundle _value = new Bundle();
		_value.putString("uuid", uuid);
		_value.putString("transportid", transport_id);
		_value.putBoolean("isTimeout", isTimeOut);
		Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
		_intent.putExtra(DLNASdkService.EXTRA_KEY,
				DLNASdkService.KEY_CALLBACK_SENDER_ON_REMOVE_TRANSPORT_FILE);
		_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
		sendBroadcast(_intent);
	}

	/**
	 * A second call does nothing while sdkStart is true. If the library did not load, sdkStart
	 * stays false and every guarded command is a no-op for the life of this instance.
	 */
	private void initSdk() {
		if (!sdkStart && sdk.isLibLoadSuccess()) {
			sdk.Init(this);
			sdkStart = true;
		}
	}

	/**
	 * Undoes initSdk only if it succeeded, and clears sdkStart so that commands arriving later are
	 * dropped.
	 */
	private void uninitSdk() {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.UnInit();
			sdkStart = false;
		}
	}

	/**
	 * Queries the transfer synchronously. A null result sends no broadcast at all.
	 */
	private void senderGetTransportFileInfo(String uuid, String transportId) {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			DLNASdkMTFileInfo ret = sdk
					.GetTransportFileInfo(uuid, transportId);
			if (ret != null) {
				Intent _intent = new Intent(DLNASdkService.ACTION_CALLBACK);
				_intent.setClass(this, DLNASdkUIReceiver.class);
				_intent.putExtra(DLNASdkService.EXTRA_KEY,
						DLNASdkService.KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO);
				Bundle _value = new Bundle();
				_value.putString("uuid", uuid);
				_value.putString("transportId", transportId);
				_value.putInt("TransportState", ret.TransportState);
				_value.putString("TransportSpeed", ret.TransportSpeed);
				_value.putString("TransportTotalSize", ret.TransportTotalSize);
				_value.putString("TransportReceiveSize",
						ret.TransportReceiveSize);
				_intent.putExtra(DLNASdkService.EXTRA_VALUE, _value);
				sendBroadcast(_intent);
			}
		}
	}

	/**
	 * Discovery results arrive later through OnDeviceAdded and OnDeviceRemoved, not from this
	 * call.
	 */
	private void refreshDeviceList() {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.RefreshDeviceList();
		}
	}

	private void senderConnect(String uuid) {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.Connect(uuid);
		}
	}

	private void senderDisconnect(String uuid) {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.DisConnect(uuid);
		}
	}

	/**
	 * fileType carries the "isfilepath" boolean from the command Bundle. The SDK's reply arrives
	 * through OnAddTransportFileCallback.
	 */
	private void senderAddTransportFile(String uuid, String transportId,
			String filepath, String filename, String thumbFile, boolean fileType) {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.AddTransportFile(uuid, transportId, filepath, filename,
					thumbFile, fileType);
		}
	}

	private void senderRemoveTransportFile(String uuid, String transportId) {
		if (sdkStart && sdk.isLibLoadSuccess()) {
			sdk.RemoveTransportFile(uuid, transportId);
		}
	}

	/**
	 * Checks only sdkStart, which initSdk sets only after isLibLoadSuccess returned true. Copies
	 * the four values into a new DLNASdkMTFileInfo and hands it to the SDK under transportId.
	 */
	private void receiverUpdateTransportFileInfo(String transportId, int state,
			String transportSpeed, String transportTotalSize,
			String transportReceiveSize) {
		if (sdkStart) {
			DLNASdkMTFileInfo fileInfo = new DLNASdkMTFileInfo();
			fileInfo.TransportState = state;
			fileInfo.TransportSpeed = transportSpeed;
			fileInfo.TransportTotalSize = transportTotalSize;
			fileInfo.TransportReceiveSize = transportReceiveSize;
			sdk.UpdateTransportInfo(transportId, fileInfo);
		}
	}
}
