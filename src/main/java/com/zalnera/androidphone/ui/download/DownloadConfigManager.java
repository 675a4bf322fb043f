/*
 * Wraps app settings kept in SharedPreferences and in ConfigUtil. Static helpers read and write
 * single flags, numbers and times in three preference files, and each write is committed
 * synchronously. Instances hold the application context, keep their own settings in the "download"
 * file and pass other settings through to ConfigUtil. loadGlobalConfig drives startup: it fetches
 * the global config, queues the start-logo file when no usable copy exists, registers push, starts
 * or stops DMC, and applies the P2P start type. getInstance builds a new object on each call, so
 * instances share only the stored preferences.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.PlatformType;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.model.PlayFlag;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

import java.io.File;

public final class DownloadConfigManager {
	private final int minLevel = 1;
	private final int maxLevel = 99;
	private SharedPreferences prefs;
	/**
	 * Fallback that getStorageDirectory returns when no directory has been saved.
	 */
	public static final String DEFAULT_DIR = DirectoryManager.DOWNLOAD_DIR;
	/**
	 * Always the application context given by getInstance, so holding it does not pin an activity.
	 */
	Context context;

	private DownloadConfigManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
	}

	/**
	 * Returns a fresh instance on every call. All state lives in preferences, so separate
	 * instances see the same committed values.
	 */
	public static DownloadConfigManager getInstance(Context context) {
		return new DownloadConfigManager(context.getApplicationContext());
	}

	/**
	 * Returns false on the first call and true afterwards. The flag defaults to false and is
	 * written as true on first read, and the value read before the write is returned. Example: the
	 * first call reads false, writes true and returns false; the second call returns true.
	 */
	public static boolean checkAndMarkFirstPrompt(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		boolean first = prefs.getBoolean("first_prompt", false);
		if (!first) {
			Editor editor = prefs.edit();
			editor.putBoolean("first_prompt", true);
			editor.commit();
		}
		return first;
	}

	/**
	 * An empty or null type counts as done. Otherwise the per-type flag is read from the "manual"
	 * file, and it defaults to false.
	 */
	public static boolean isManualDone(Context context, String type) {
		if (TextUtils.isEmpty(type))
			return true;
		SharedPreferences prefs = context.getSharedPreferences("manual", Context.MODE_PRIVATE);
		boolean done = prefs.getBoolean(type, false);
		return done;
	}

	/**
	 * An empty type is ignored, which matches isManualDone already treating it as done.
	 */
	public static void markManualDone(Context context, String type) {
		if (!TextUtils.isEmpty(type)) {
			SharedPreferences prefs = context.getSharedPreferences("manual", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putBoolean(type, true);
			editor.commit();
		}
	}

	/**
	 * getPushTime returns 0 until a time has been saved here.
	 */
	public static void savePushTime(Context context, long time) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong("push_time", time);
		editor.commit();
	}

	public static long getPushTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return prefs.getLong("push_time", 0);
	}

	public static void savePlayerQuality(Context context, int quality) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("player_quality", quality);
		editor.commit();
	}

	public static int getPlayerQuality(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return prefs.getInt("player_quality", 0);
	}

	public static void saveRemoteBind(Context context, boolean bind) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("KEY_REMOTE_BIND", bind);
		editor.commit();
	}

	public static boolean isRemoteBind(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return prefs.getBoolean("KEY_REMOTE_BIND", false);
	}

	/**
	 * getDmcVolume returns 30 until a volume has been saved here.
	 */
	public static void saveDmcVolume(Context context, int volume) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("KEY_DMC_VOLUME", volume);
		editor.commit();
	}

	public static int getDmcVolume(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("pptv", Context.MODE_PRIVATE);
		return prefs.getInt("KEY_DMC_VOLUME", 30);
	}
	
	/**
	 * The flag defaults to true, so isDmpHelpShown returns true until false is saved.
	 */
	public static void saveDmpHelpShown(Context context, boolean show) {
		SharedPreferences prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("dmp_help_show", show);
		editor.commit();
	}

	public static boolean isDmpHelpShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
		return prefs.getBoolean("dmp_help_show", true);
	}
	
	public void setPlayTime(long time) {
		ConfigUtil.setPlayTime(context, time);
	}

	/**
	 * The commit comes before the read-back, so getStorageDirectory passes the newly saved
	 * directory to DownloadTable.updateDataFromHint.
	 */
	public void setStorageDirectory(String value) {
		Editor editor = prefs.edit();
		editor.putString("STORAGE_DIRECTORY", value);
		editor.commit();
		DownloadTable.updateDataFromHint(context, getStorageDirectory());
	}

	public void setDmcEnabled(boolean enabled) {
		Editor editor = prefs.edit();
		editor.putBoolean("dmc_enable", enabled);
		editor.commit();
	}

	/**
	 * Active only when ConfigUtil's DMC status is non-zero and the local enable flag, which
	 * defaults to true, is set.
	 */
	public boolean isDmcActive() {
		return ConfigUtil.getDMCStatus(context) != 0 && isDmcEnabled();
	}

	public boolean isDmcEnabled() {
		return prefs.getBoolean("dmc_enable", true);
	}

	public void resetConfig() {
		ConfigUtil.reset(context);
	}

	public void loadGlobalConfig() {
		// elapsedRealtime is monotonic, so the timing logged below is not affected by wall-clock
		// changes.
		long time = SystemClock.elapsedRealtime();
		ConfigUtil.downloadConfig(context, "http://android.config.example/globalConfig", "android_phone",
				DataService.getReleaseChannel());

		String mtrUrl = ConfigUtil.getAppStartLogo(context);
		if (!TextUtils.isEmpty(mtrUrl)) {
			// Looks up any existing download record by the cache name derived from the logo URL.
			DownloadInfo info = DownloadHelper.getAdDownloadInfoByName(context, AdUtils.getMtrFileCacheName(mtrUrl));
			// The download is skipped only when a record exists, its control value is 3, and its
			// file name is non-empty and the file exists. Any other case queues a new download.
			// Example: a record with control 3 whose file was deleted still sets needDown to true.
			boolean needDown = false;
			if (info != null) {
				if (info.mControl == 3) {
					if (!TextUtils.isEmpty(info.mFileName) && new File(info.mFileName).exists()) {
						needDown = false;
					} else {
						needDown = true;
					}
				} else {
					needDown = true;
				}
			} else {
				needDown = true;
			}

			if (needDown) {
				// The new task carries the cache name as hint, mime type "vas_ad", lastControl 1
				// and the logo URL. TaskAddListener receives the result together with the URL.
				DownloadInfo downInfo = new DownloadInfo();
				downInfo.mHint = AdUtils.getMtrFileCacheName(mtrUrl);
				downInfo.mMimeType = "vas_ad";
				downInfo.lastControl = 1;
				downInfo.appLink = mtrUrl;
				DownloadManager.getInstance(context).addTask(downInfo, new TaskAddListener(this, mtrUrl));
			}
		}

		LogUtils.error("downloadConfig用时：" + (SystemClock.elapsedRealtime() - time));

		PushReceiver.registerPush(context.getApplicationContext());
		LogUtils.error("DLNASdk_app DownloadConfig loadconfig start dmc? or stop dmc?");
		// DMC is started or stopped on every load, so a change to its status or to the enable flag
		// takes effect on the next loadGlobalConfig.
		if (isDmcActive()) {
			DMCUIReceiver.startDmc(context);
		} else {
			DMCUIReceiver.stopDmc(context);
		}
		// The timer is reset so the second log measures only applyP2pStartType.
		time = SystemClock.elapsedRealtime();
		applyP2pStartType();
		LogUtils.error("getP2pType用时：" + (SystemClock.elapsedRealtime() - time));

	}

	/**
	 * Changes settings only when the data service returns a flag of "1"; a null result or any
	 * other flag leaves the stored values untouched. Level "1" stores P2P level 1, sets video
	 * quality 2 and reinitialises the data services, and any other level stores "2". A play mode
	 * of "1" through "5" is kept, and anything else, including null, is stored as "0". Example:
	 * mode "7" becomes "0".
	 */
	private void applyP2pStartType() {
		LogUtils.error("p2pStartType:p2p开始了:::::");
		PlayFlag playFlag = DataService.get(context).getP2PStartType(context, PlatformType.ANDROID_PHONE);
		if (playFlag == null)
			return;
		LogUtils.error("p2pStartType:" + playFlag.toString());
		if ("1".equals(playFlag.getFlag())) {
			if ("1".equals(playFlag.getLevel())) {
				ConfigUtil.setP2PLevel(context, "1");
				PlayerPreferences.setVideoQuality(context, 2);
				PPTVApplication.initDataServices(context);
			} else {
				ConfigUtil.setP2PLevel(context, "2");
			}
			if ("1".equals(playFlag.getPlayMode()) || "2".equals(playFlag.getPlayMode())|| "4".equals(playFlag.getPlayMode())
					|| "3".equals(playFlag.getPlayMode()) || "5".equals(playFlag.getPlayMode())) {
				ConfigUtil.setP2PPlaymode(context, playFlag.getPlayMode());
			} else {
				ConfigUtil.setP2PPlaymode(context, "0");
			}
			ConfigUtil.setPlayerSoftwareDecode(context, playFlag.source);

		}
	}

	public int getDmcStatus() {
		return ConfigUtil.getDMCStatus(context);
	}

	public boolean isPushOpen() {
		return ConfigUtil.isPushOpen(context);
	}

	public int getPushPeriod() {
		return ConfigUtil.getPushPeriod(context);
	}

	public String getStorageDirectory() {
		return prefs.getString("STORAGE_DIRECTORY", DEFAULT_DIR);
	}

	public boolean isAllowMobileNetwork() {
		return ConfigUtil.isAllowMobileNetwork(context);
	}

	public long getStartTime() {
		return ConfigUtil.getStartTime(context);
	}

	public long getPlayTime() {
		return ConfigUtil.getPlayTime(context);
	}

	/**
	 * Returns true only while the stored count is not 20. The count defaults to 0, and every call
	 * overwrites it with 20. Example: the first call reads 0 and returns true, and later calls
	 * read 20 and return false.
	 */
	public boolean isFirstManualUse() {
		int count = prefs.getInt("user_manual", 0);
		Editor editor = prefs.edit();
		editor.putInt("user_manual", 20);
		editor.commit();
		return count != 20;
	}
}
