/*
 * Bridges the app and DLNASdkService in both directions. Each static helper builds an explicit
 * Intent to DLNASdkService with action ACTION_CMD, an int "key" taken from a DLNASdkService
 * KEY_CMD_ constant, and usually a Bundle "value" of named parameters, then hands it over with
 * startService, which also starts the service if it is not running. The service must read the
 * exact extra names written here, so renaming a Bundle key on either side silently drops that
 * parameter. onReceive handles the return path: it takes ACTION_CALLBACK intents, picks a target
 * action from the callback key's range or from the bundle's "devicetype", and rebroadcasts a copy
 * of the bundle.
 */
package com.zalnera.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;

/**
 * 用于接收DLNASdkService的回调信息<br>
 * 按回调类型分别转发为Dmc/Dmr/Mt及设备变化的意图广播。<br>
 */
public class DLNASdkUIReceiver extends BroadcastReceiver {

	/**
	 * Action of broadcasts that onReceive sends for callback keys in the DMC range; listeners read
	 * the same "key" int and "value" Bundle that the service sent.
	 */
	public static final String ACTION_DMC = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC";
	/**
	 * Action of broadcasts that onReceive sends for callback keys in the DMR range, checked before
	 * the DMC and MT ranges.
	 */
	public static final String ACTION_DMR = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR";
	
	/**
	 * Sent for device add or remove callbacks whose "devicetype" is 1; the forwarded bundle
	 * carries an extra boolean "isadd".
	 */
	public static final String ACTION_DMR_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED";
	/**
	 * Sent for device add or remove callbacks whose "devicetype" is 2, with the same "isadd" flag.
	 */
	public static final String ACTION_DMS_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED";
	/**
	 * Sent for device add or remove callbacks whose "devicetype" is 3, with the same "isadd" flag.
	 */
	public static final String ACTION_MT_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED";
	
	/**
	 * Action of broadcasts that onReceive sends for callback keys in the MT range.
	 */
	public static final String ACTION_MT = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT";
	
	//mt
	public static void startMT(Context cx, String fn, String uuid, String photopath){
		// Passes fn, uuid and photopath under "friendName", "uuid" and "logoPath", the same bundle
		// names that startDMS uses for its service identity.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_START_MT);
		Bundle para = new Bundle();
		para.putString("friendName", fn);
		para.putString("uuid", uuid);
		para.putString("logoPath", photopath);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void stopMT(Context cx){
		// Sends an empty Bundle rather than none, so the service receives a non-null "value" for
		// this command.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_STOP_MT);
		intent.putExtra("value", new Bundle());
		cx.startService(intent);
	}
	public static void senderConnect(Context cx, String uuid){
		// Only the target uuid is sent; the returned void means any outcome can only reach the app
		// through a later callback.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_SENDER_CONNECT);
		Bundle para = new Bundle();
		para.putString("uuid", uuid);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void senderDisconnect(Context cx, String uuid){
		// Same payload shape as senderConnect; only the command key differs.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_SENDER_DISCONNECT);
		Bundle para = new Bundle();
		para.putString("uuid", uuid);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void senderAddTransportFile(Context cx,
            String uuid,
            String transportid,
            String filepath,
            String filename,
            String photopath,
            boolean isfilepath){
		// Several parameters are stored under names that differ from the Java arguments:
		// transportid becomes "transportId" and photopath becomes "thumbfilepath". The isfilepath
		// flag is passed as a boolean, next to both filepath and filename.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_SENDER_ADD_TRANSPORT_FILE);
		Bundle para = new Bundle();
		para.putString("uuid", uuid);
		para.putString("transportId", transportid);
		para.putString("filepath", filepath);
		para.putString("filename", filename);
		para.putString("thumbfilepath", photopath);
		para.putBoolean("isfilepath", isfilepath);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void senderRemoveTransportFile(Context cx,
            String uuid,
            String transportid){
		// Identifies the transfer by uuid plus "transportId", the same pair that
		// senderAddTransportFile writes, so the ids passed must match the ones used when adding.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_SENDER_REMOVE_TRANSPORT_FILE);
		Bundle para = new Bundle();
		para.putString("uuid", uuid);
		para.putString("transportId", transportid);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void senderGetTransportFileInfo(Context cx,
            String uuid,
            String transportid){
		// Same uuid and "transportId" payload as the remove command; it only asks and returns
		// nothing itself.
		Intent intent = new Intent(cx, DLNASdkService.class);
		intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
		intent.putExtra("key", DLNASdkService.KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO);
		Bundle para = new Bundle();
		para.putString("uuid", uuid);
		para.putString("transportId", transportid);
		intent.putExtra("value", para);
		cx.startService(intent);
	}
	public static void receiverUpdateTransportFile(Context cx,
            String transportid,
            int transportState,
            String transportSpeed,
            String transportTotalSize,
            String transportReceiveSize){
		// Unlike the sender commands, these bundle keys start with a capital letter
		// ("TransportState", "TransportSpeed" and so on), and only "transportId" keeps the
		// lower-case form. No uuid is sent. Speed and sizes travel as strings, and only the state
		// is an int.
		Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO);
        Bundle para = new Bundle();
        para.putString("transportId", transportid);
        para.putInt("TransportState", transportState);
        para.putString("TransportSpeed", transportSpeed);
        para.putString("TransportTotalSize", transportTotalSize);
        para.putString("TransportReceiveSize", transportReceiveSize);
        intent.putExtra("value", para);
        cx.startService(intent);
	}
	
    

    // dmc
    public static void startDMC(Context cx) {
        // Carries an empty Bundle so the service always sees a non-null "value".
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_START_DMC);
        intent.putExtra("value", new Bundle());
        cx.startService(intent);
    }

    public static void stopDMC(Context cx) {
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_STOP_DMC);
        intent.putExtra("value", new Bundle());
        cx.startService(intent);
    }

    public static void SetUri(Context cx, String uuid, String uri) {
        // Addresses the renderer by uuid and hands over the media uri as a plain string under
        // "uri".
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_SETURI);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        para.putString("uri", uri);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Play(Context cx, String uuid) {
        // This overload takes a uuid and sends the DMC play key. Play(Context) further down sends
        // the separate DMR key and no uuid.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_PLAY);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Pause(Context cx, String uuid) {
        // Controller-side pause for the device named by uuid; the uuid-less Pause overload uses
        // the renderer key instead.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_PAUSE);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Stop(Context cx, String uuid, String filepath) {
        // Unlike Play and Pause, the controller stop also sends a "filepath" alongside the uuid.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_STOP);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        para.putString("filepath", filepath);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Seek(Context cx, String uuid, long position) {
        // The position is stored as a long under "position"; the helper does no range or sign
        // check, so negative values reach the service unchanged.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_SEEK);
        Bundle para = new Bundle();
        para.putLong("position", position);
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void SetVolume(Context cx, String uuid, long volume) {
        // Volume is sent as a long under "volume" with no clamping here, so any bounds are up to
        // the service.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_SETVOLUME);
        Bundle para = new Bundle();
        para.putLong("volume", volume);
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void SetMute(Context cx, String uuid, boolean mute) {
        // The mute flag is a boolean under "mute", paired with the target uuid.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_SETMUTE);
        Bundle para = new Bundle();
        para.putBoolean("mute", mute);
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Browse(Context cx, String uuid,
            String filepath,
            long startIndex,
            long requestCount,
            boolean flashCach) {
        // Renames every argument in the bundle: filepath becomes "objectid", startIndex "index",
        // requestCount "count" and flashCach "enforce". For example Browse(cx, u, "0", 20, 10,
        // false) sends objectid "0", index 20, count 10 and enforce false.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_BROWSE);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        para.putString("objectid", filepath);
        para.putLong("index", startIndex);
        para.putLong("count", requestCount);
        para.putBoolean("enforce", flashCach);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void GetPosition(Context cx, String uuid) {
        // Sends only the uuid. The position is not returned by this method, which finishes as soon
        // as the intent is handed to startService.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_GETPOSITION);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void GetState(Context cx, String uuid) {
        // Query with the same uuid-only payload as GetPosition; only the command key differs.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_GETSTATE);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void GetVolume(Context cx, String uuid) {
        // Same uuid-only payload as the other query helpers.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_GETVOLUME);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void GetMute(Context cx, String uuid) {
        // Same uuid-only payload as the other query helpers.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_GETMUTE);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void GetCaps(Context cx, String uuid) {
        // Same uuid-only payload as the other query helpers.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMC_GETCAPS);
        Bundle para = new Bundle();
        para.putString("uuid", uuid);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    //dms
    public static void startDMS(Context cx, String friendName, String uuid, String logoPath) {
        // Uses the same three identity names ("friendName", "uuid", "logoPath") as startMT and
        // startDMR, so the service can read them the same way.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_START_DMS);
        Bundle para = new Bundle();
        para.putString("friendName", friendName);
        para.putString("uuid", uuid);
        para.putString("logoPath", logoPath);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void stopDMS(Context cx) {
        // No "value" extra is attached here, so reading the "value" bundle on the service side
        // gives null for this command.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_STOP_DMS);
        cx.startService(intent);
    }

    public static void AddVirtualPath(Context cx, String vp) {
        // The virtual path goes under "path"; RemoveVirtualPath uses the same name, so a path is
        // removed by passing the same string that was added.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMS_ADDPATH);
        Bundle para = new Bundle();
        para.putString("path", vp);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void RemoveVirtualPath(Context cx, String vp) {
        // Mirrors AddVirtualPath with the delete key and the same "path" field.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMS_DELPATH);
        Bundle para = new Bundle();
        para.putString("path", vp);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    // dmr
    public static void startDMR(Context cx, String friendName, String uuid, String logoPath, String caps) {
        // Adds "caps" on top of the identity fields used by startDMS; the string is passed through
        // unparsed.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_START_DMR);
        Bundle para = new Bundle();
        para.putString("friendName", friendName);
        para.putString("uuid", uuid);
        para.putString("logoPath", logoPath);
        para.putString("caps", caps);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void stopDMR(Context cx) {
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_STOP_DMR);
        cx.startService(intent);
    }

    public static void Play(Context cx) {
        // Renderer-side play with no uuid. An empty bundle is still attached as "value".
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_PLAY);
        Bundle para = new Bundle();
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void Pause(Context cx) {
        // Unlike the other renderer commands, no "value" extra is attached, so the service gets a
        // null bundle for it.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_PAUSE);
        cx.startService(intent);
    }

    public static void Stop(Context cx) {
        // Renderer stop sends an empty bundle, with no uuid or filepath, unlike the uuid overload
        // of Stop.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_STOP);
        intent.putExtra("value", new Bundle());
        cx.startService(intent);
    }

    public static void Seek(Context cx, long position) {
        // Renderer seek carries only "position", with no target uuid.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_SEEK);
        Bundle para = new Bundle();
        para.putLong("position", position);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void SetVolume(Context cx, long volume) {
        // Renderer volume carries only "volume", as a long.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_SETVOLUME);
        Bundle para = new Bundle();
        para.putLong("volume", volume);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void SetMute(Context cx, boolean mute) {
        // Renderer mute carries only the boolean "mute".
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_SETMUTE);
        Bundle para = new Bundle();
        para.putBoolean("mute", mute);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void SetTotalTime(Context cx, long totaltime) {
        // The totaltime argument is stored under "duration", not under its own name.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_DMR_SETTOTALTIME);
        Bundle para = new Bundle();
        para.putLong("duration", totaltime);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void StartHttpServer(Context cx, long port) {
        // The port is sent as a long under "port", with no check that it fits the 0 to 65535
        // range.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_START_HTTPSERVER);
        Bundle para = new Bundle();
        para.putLong("port", port);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void StopHttpServer(Context cx) {
        // Sends an empty bundle so the service sees a non-null "value".
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_STOP_HTTPSERVER);
        intent.putExtra("value", new Bundle());
        cx.startService(intent);
    }
    
    public static void GetServerFileUrl(Context cx, String filepath) {
        // Only the file path is sent; any URL the service produces is not returned by this method.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_GET_FILE_URL);
        Bundle para = new Bundle();
        para.putString("filepath", filepath);
        intent.putExtra("value", para);
        cx.startService(intent);
    }

    public static void initSdk(Context cx){
        // No action or extras are set, so this only starts the service and sends no command.
        Intent intent = new Intent(cx,DLNASdkService.class);
        cx.startService(intent);
    }

    public static void uninitSdk(Context cx){
        // stopService ends the service that initSdk and all the command helpers start.
        Intent intent = new Intent(cx,DLNASdkService.class);
        cx.stopService(intent);
    }

    public static void refreshDevices(Context cx){
        // Asks the service to refresh devices with an empty payload; any resulting add or remove
        // callbacks come back through onReceive.
        Intent intent = new Intent(cx, DLNASdkService.class);
        intent.setAction("com.zalnera.dlna.DLNASdkService.ACTION_CMD");
        intent.putExtra("key", DLNASdkService.KEY_CMD_REFRESH_DEVICES);
        intent.putExtra("value", new Bundle());
        cx.startService(intent);
    }

    /**
     * Fans service callbacks out to narrower actions, so each UI part registers only for the
     * action it cares about and keeps the original key to tell callback types apart.
     */
    @Override
    public void onReceive(Context cx, Intent intent) {
        // While DataCommon.IS_ENABLE_NET_WARNING is true, every callback is dropped and nothing is
        // rebroadcast.
        if(intent != null && !DataCommon.IS_ENABLE_NET_WARNING){
        // Any other action delivered to this receiver is ignored.
        if ("com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK".equals(intent.getAction())) {
            // A missing "key" reads as -1.
            int key = intent.getIntExtra("key", -1);
            Bundle b = intent.getBundleExtra("value");
            // The ranges are tested in order DMR, DMC, MT, then the device add and remove keys, so
            // a key matching an earlier range never reaches a later branch. A key that matches
            // none of them is dropped.
            if (key >= DLNASdkService.KEY_CALLBACK_DMR_BEGIN && key <= DLNASdkService.KEY_CALLBACK_DMR_END) {//dmr
                // The forwarded intent gets its own Bundle, so a listener that changes "value"
                // does not affect the instance that came from the service.
                Bundle b1 = new Bundle(b);//复制一份再转发
                // Implicit broadcast by action only, so any receiver registered for ACTION_DMR
                // gets it.
                Intent it = new Intent(ACTION_DMR);
                it.putExtra("key", key);
                it.putExtra("value", b1);
                cx.sendBroadcast(it);
            } else if (key >= DLNASdkService.KEY_CALLBACK_DMC_BEGIN && key <= DLNASdkService.KEY_CALLBACK_DMC_END) {//dmc
                // Same copy-and-forward as the DMR branch, with ACTION_DMC as the target.
                Bundle b1 = new Bundle(b);//复制一份再转发
                Intent it = new Intent(ACTION_DMC);
                it.putExtra("key", key);
                it.putExtra("value", b1);
                cx.sendBroadcast(it);
            } else if (key >= DLNASdkService.KEY_CALLBACK_MT_BEGIN && key <= DLNASdkService.KEY_CALLBACK_MT_END) {//mt
                // Same copy-and-forward as the DMR branch, with ACTION_MT as the target.
                Bundle b1 = new Bundle(b);//复制一份再转发
                Intent it = new Intent(ACTION_MT);
                it.putExtra("key", key);
                it.putExtra("value", b1);
                cx.sendBroadcast(it);
            }else if(key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD || key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_REMOVED){//设备增加(101)或移除(102)时
                // "devicetype" is read as a long, and Bundle.getLong returns 0 when the entry is
                // absent. Zero matches none of the type branches below, so such callbacks send
                // nothing.
                long type = b.getLong("devicetype");
                Bundle b1 = new Bundle(b);//复制一份再转发
                // The "isadd" flag lets listeners of one action tell the two keys apart without
                // comparing key constants. For example, an add callback with devicetype 2 goes out
                // as ACTION_DMS_DEVICE_CHANGED with isadd true.
                b1.putBoolean("isadd", key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
                // Only types 1, 2 and 3 are forwarded; any other devicetype is built into b1 but
                // never broadcast.
                if(type == 1){//dmr
                    Intent it = new Intent(ACTION_DMR_DEVICE_CHANGED);
                    it.putExtra("key", key);
                    it.putExtra("value", b1);
                    cx.sendBroadcast(it);
                    
                }else if(type == 2){//dms
                    Intent it = new Intent(ACTION_DMS_DEVICE_CHANGED);
                    it.putExtra("key", key);
                    it.putExtra("value", b1);
                    cx.sendBroadcast(it);
                }else if(type == 3){//mt
                    Intent it = new Intent(ACTION_MT_DEVICE_CHANGED);
                    it.putExtra("key", key);
                    it.putExtra("value", b1);
                    cx.sendBroadcast(it);
                }
            }
        }
    }
    }

}
