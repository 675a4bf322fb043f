/*
 * Drives the update flow. checkUpdate runs UpdateCheckTask, which fetches rules through
 * requestUpdateInfo; the callback then uses getUpdateModel and handleUpdateList to pick the first
 * rule whose version range holds the installed version code and whose channel lists allow it. A
 * chosen rule is saved to preferences and the shared app state, then shown in a dialog or
 * downloaded at once. Forced updates from MainFragmentActivity go through ApkDownloader into
 * apkDir; the others use AppDownloadLauncher, or install directly if the apk is already stored. A
 * per-version flag in UpdatePreferences stops normal updates from being offered twice on automatic
 * checks.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.AppBundle;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.appstate.SharedAppState;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
	/**
	 * Holds the file name, without extension, of the last update handed to AppDownloadLauncher.
	 */
	public static String currentApkName = "";

	/**
	 * Destination of forced downloads; clearApkCache empties it before each check.
	 */
	public final static File apkDir = new File(Environment.getExternalStorageDirectory(), "mediaapp/apk/");

	/**
	 * Returns the model of the first rule whose range [minVersionCode, maxVersionCode] contains
	 * the installed version code, or 0. Once a rule matches, later rules are never examined.
	 * Example: installed code 105 and a rule for 100–110 with model 0, channel on neither list:
	 * the model is rewritten to 1 and 1 is returned.
	 */
	public static int getUpdateModel(ArrayList<UpdateInfo> updateInfoList, Activity activity, boolean isAutoUpdate) {
		if (updateInfoList != null) {
			int curVersionCode = AppUtils.getAppVersionCode(activity);

			for (UpdateInfo updateInfo : updateInfoList) {
				if (updateInfo.minVersionCode <= curVersionCode && curVersionCode <= updateInfo.maxVersionCode) {

					// Every value other than 2 or 3 is rewritten to 1 in the list entry itself, so
					// later readers of the same list see the normalized value.
					if (updateInfo.model != 3 && updateInfo.model != 2) {
						updateInfo.model = 1;
					}

					String curChannel = DataService.getReleaseChannel();

					// An allow-list hit wins over both the deny list and the dismissed-version
					// flag.
					if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(curChannel)) {
						return updateInfo.model;
					} else if (updateInfo.blackChannels != null && updateInfo.blackChannels.contains(curChannel)) {
						return 0;
					} else if (activity instanceof MainFragmentActivity && isAutoUpdate && updateInfo.model == 1
							&& UpdatePreferences.getBoolean(activity, updateInfo.distVersionName, false)) {
						// Automatic checks in MainFragmentActivity drop a normal update whose
						// version name was flagged when its dialog was shown or cancelled.
						return 0;
					} else {
						return updateInfo.model;
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Uses the same matching as getUpdateModel but returns the rule itself. It returns null when
	 * nothing matches, the channel is denied, or the activity is finishing, and it ignores the
	 * dismissed-version flag.
	 */
	public static UpdateInfo resolveUpdateState(ArrayList<UpdateInfo> updateInfoList, Activity activity) {
		if (updateInfoList != null) {
			int curVersionCode = AppUtils.getAppVersionCode(activity);
			for (UpdateInfo updateInfo : updateInfoList) {
				if (updateInfo.minVersionCode <= curVersionCode && curVersionCode <= updateInfo.maxVersionCode) {

					if (updateInfo.model != 3 && updateInfo.model != 2) {
						updateInfo.model = 1;
					}
					LogUtils.error("###########444");
					String curChannel = DataService.getReleaseChannel();

					if (updateInfo.whiteChannels != null && updateInfo.whiteChannels.contains(curChannel)) {
						return activity.isFinishing() ? null : updateInfo;
					} else if (updateInfo.blackChannels != null && updateInfo.blackChannels.contains(curChannel)) {
						return null;
					} else {
						return activity.isFinishing() ? null : updateInfo;
					}
				} else {
					LogUtils.error("无更新");
				}
			}
		}
		return null;
	}

	/**
	 * 获取版本名称 return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		// Stays "" if the package lookup fails.
		String verName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * 清除已下载的apk
	 */
	public static void clearApkCache() {
		// Deletes only the files that ApkFileFilter accepts; the directory itself is kept.
		if (apkDir.exists()) {
			File[] list = apkDir.listFiles(new ApkFileFilter());
			for (File f : list) {
				f.delete();
			}
		}
	}

	/**
	 * Installs the bundled app if its apk is already in the download storage directory under the
	 * name taken from its URL. Otherwise it queues the app with AppDownloadLauncher, using that
	 * name as the app id. Example: ".../tool-3.apk" looks for "tool-3.apk".
	 */
	static void downloadOrInstall(android.app.Activity activity, final AppBundle bundle) {
		String fileName = bundle.downloadUrl.substring(bundle.downloadUrl.lastIndexOf("/") + 1, bundle.downloadUrl.lastIndexOf("."));
		String installPath = DownloadConfigManager.getInstance(activity).getStorageDirectory() + File.separator
				+ fileName + ".apk";
		File apk = new File(installPath);
		if (apk.exists()) {
			ApkDownloader.installApk(activity, apk);
		} else {
			AppDetail appDetail = new AppDetail();
			appDetail.setAppName(bundle.appName);
			appDetail.setAppId(fileName);
			appDetail.setDownloadUrl(bundle.downloadUrl);
			appDetail.code = "app";
			AppDownloadLauncher.startDownload(activity, appDetail);
		}
	}

	/**
	 * 开启下载器下载更新包
	 */
	protected static void downloadUpdate(Activity activity, UpdateInfo updateInfo) {
		LogUtils.error("有更新2");
		// Without mounted external storage nothing is downloaded, and the no-SD-card dialog is
		// shown instead.
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			AppUtils.getInstance().showNoSdCardDialog(activity);
			LogUtils.error("无sdcard");
		} else {
			// 创建文件夹
			if (!apkDir.exists()) {
				apkDir.mkdirs();
			}
			LogUtils.error("有更新3");
			LogUtils.error("updateInfo.url: "+updateInfo.url);
			// Forced updates at startup download through ApkDownloader on a new thread, because
			// that download blocks and the app exits first.
			if (activity instanceof MainFragmentActivity && updateInfo.model == 3) { // 启动升级
				new Thread(new UpdateInstallRunnable(activity, updateInfo)).start();
			} else {
				// Same lookup as downloadOrInstall: an apk downloaded earlier is installed instead
				// of being fetched again.
				String fileName = updateInfo.url.substring(updateInfo.url.lastIndexOf("/") + 1, updateInfo.url.lastIndexOf("."));
				String installPath = DownloadConfigManager.getInstance(activity).getStorageDirectory() + File.separator
						+ fileName + ".apk";
				File apk = new File(installPath);
				if (apk.exists()) {
					ApkDownloader.installApk(activity, apk);
				} else {
					AppDetail appDetail = new AppDetail();
					currentApkName = fileName;
					appDetail.setAppName(fileName);
					appDetail.setAppId(fileName);
					appDetail.setDownloadUrl(updateInfo.url);
					appDetail.code = "app";
					AppDownloadLauncher.startDownload(activity, appDetail);
				}
			}
		}
	}

	/**
	 * 显示升级对话框
	 */
	public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo, AppBundle... bundle) {
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View layout = layoutInflater.inflate(R.layout.update_dialog, null);
		// 定义Dialog布局和参数
		Dialog dialog = new Dialog(activity, R.style.dim_back_dialog);
		dialog.setContentView(layout);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// 290 dp converted to pixels; at density 2.0 the dialog is 580 px wide.
		dialog.getWindow().getAttributes().width = (int) (290 * metrics.density);

		((TextView) layout.findViewById(R.id.update_info_content)).setText(updateInfo.description);
		((TextView) layout.findViewById(R.id.update_info)).setText(activity.getString(R.string.update_msg, updateInfo.distVersionName));

		if (activity instanceof MainFragmentActivity) {
			// Showing a normal update in MainFragmentActivity marks its version, so automatic
			// checks will not offer it again.
			if (updateInfo.model == 1) {
				UpdatePreferences.saveBoolean(activity, updateInfo.distVersionName, true);
			} else if (updateInfo.model == 3) {
				// A forced update cannot be dismissed by the back key or an outside touch, leaving
				// only the two buttons.
				dialog.setCancelable(false);
			}
		}

		View appBundleView = layout.findViewById(R.id.app_bundle_view);
		ToggleButton appBundleCheck = (ToggleButton) layout.findViewById(R.id.app_bundle_check);
		TextView appBundleText = (TextView) layout.findViewById(R.id.app_bundle_text);
		
		// The bundle row appears only when a bundle exists, the device is off mobile data or
		// Unicom ordering is unavailable, and the release channel is in the bundle's list. The row
		// then starts checked.
		if (bundle != null && bundle.length > 0 && bundle[0] != null) {
			if(!NetworkUtils.isMobileNetwork(activity) || !UnicomCache.canOrderByUnicom(activity))
			{	
				AppBundle curBundle  = bundle[0];
				String release_channel=DataService.getReleaseChannel();
				if(curBundle.releaseChannels.contains(release_channel)){
				appBundleView.setOnClickListener(new CheckToggleListener(appBundleCheck));
				 appBundleView.setVisibility(View.VISIBLE);
				 appBundleCheck.setChecked(true);
				 appBundleText.setText(curBundle.description);
				}
				else{
					appBundleView.setVisibility(View.GONE);	
				}
			}
			else{
				appBundleView.setVisibility(View.GONE);
			}
		}else {
			appBundleView.setVisibility(View.GONE);
		}

		View updateBtn = layout.findViewById(R.id.update_btn);
		View updateCancel = layout.findViewById(R.id.update_cancel);

		// appBundleCheck is passed even when the row is hidden; the listener reads its state only
		// when clicked.
		updateBtn.setOnClickListener(new UpdateButtonListener(activity, updateInfo, appBundleCheck, bundle, dialog));
		updateCancel.setOnClickListener(new UpdateCancelListener(activity, updateInfo, dialog));

		dialog.show();
	}

	/**
	 * The flag reaches handleUpdateList as showDialog through ManualUpdateCallback.
	 */
	public static void checkUpdate(Activity activity, boolean isAutoUpdate) {
		Toast.makeText(activity, R.string.manual_update_start, Toast.LENGTH_SHORT).show();
		UpdateCheckTask task = new UpdateCheckTask(new ManualUpdateCallback(activity, isAutoUpdate));
		task.execute(activity);
	}

	/**
	 * <pre>
	 * minVersionCode: 升级范围开始
	 * maxVersionCode: 升级范围结束
	 * distVersionCode: 升级版本
	 * distVersionName: 版本名
	 * url: apk下载路径
	 * description: 升级内容描述
	 * model: 0：无更新，1：普通更新，2：建议更新，3：强制更新
	 * </pre>
	 * 
	 * @param showDialog
	 *            false:不显示提示框直接后台升级，true:显示对话框
	 */
	public static boolean handleUpdateList(ArrayList<UpdateInfo> updateInfoList, Activity activity, boolean showDialog,
			AppBundle... bundle) {
		// Returns true once a rule is acted on. Each rule whose range misses the installed version
		// shows the latest-version toast, and the loop moves on. A null list shows the
		// no-information toast.
		if (updateInfoList != null) {
			LogUtils.error("###########333");
			int curVersionCode = AppUtils.getAppVersionCode(activity);
			for (UpdateInfo updateInfo : updateInfoList) {
				String currentVersionName = AppUtils.getAppVersionName(activity);
				String lastedstVersion = activity.getString(R.string.the_latest_update, currentVersionName);
				if (updateInfo.minVersionCode <= curVersionCode && curVersionCode <= updateInfo.maxVersionCode) {

					if (updateInfo.model != 3 && updateInfo.model != 2) {
						updateInfo.model = 1;
					}
					LogUtils.error("###########444");
					String curChannel = DataService.getReleaseChannel();

					// A rule is refused only when the channel is on the deny list and not on the
					// allow list.
					if (updateInfo.blackChannels != null && updateInfo.blackChannels.contains(curChannel)
							&& (updateInfo.whiteChannels == null || !updateInfo.whiteChannels.contains(curChannel))) {
						Toast.makeText(activity, lastedstVersion, Toast.LENGTH_SHORT).show();
						return false;
					} else {
						if (activity.isFinishing()) {
							return false;
						}
						// The chosen rule is persisted and copied into the shared app state before
						// the dialog or download starts.
						SharedPreferences.Editor editor = PreferencesUtils.getEditor(activity);
						editor.putString("update_url", updateInfo.url);
						editor.putString("update_description", updateInfo.description);
						editor.putLong("update_version", updateInfo.distVersionCode);
						editor.commit();
						SharedAppState appState = PPTVApplication.appState;
						appState.updateDescription = updateInfo.description;
						appState.updateUrl = updateInfo.url;
						appState.updateVersion = updateInfo.distVersionCode;
						LogUtils.error(updateInfo.url);
						LogUtils.error(updateInfo.description);
						if (showDialog) {
							showUpdateDialog(activity, updateInfo, bundle);
						} else {
							downloadUpdate(activity, updateInfo);
						}
						return true;
					}
				} else {
					Toast.makeText(activity, lastedstVersion, Toast.LENGTH_SHORT).show();
					LogUtils.error("无更新");
				}
			}
		} else {
			Toast.makeText(activity, R.string.no_update_information, Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	/**
	 * Always treats the check as automatic, so normal updates that were already offered report 0.
	 */
	public static int resolveUpdateStateDefault(ArrayList<UpdateInfo> updateInfoList,Activity activity){
		return getUpdateModel(updateInfoList, activity, true);
	}

	/**
	 * Sends device, OS, app and channel parameters as a GET query and parses the reply. It returns
	 * null for an empty reply or any error, including a missing required field in any entry.
	 */
	public static ArrayList<UpdateInfo> requestUpdateInfo(Context context) {
		ArrayList<UpdateInfo> updateInfoList = null;
		try {

			Bundle bundle = new Bundle();

			bundle.putString("deviceid", UUIDDatabaseHelper.getInstance(context).getUUID());
			bundle.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
			bundle.putString("osv", Build.VERSION.RELEASE);
			bundle.putString("sv", AppUtils.getAppVersionName(context));
			bundle.putString("platform", "android_phone");
			bundle.putString("appplt", "aph");
			bundle.putString("appver", getVersionName(context));
			bundle.putString("appid", context.getPackageName());
			bundle.putString("channel", DataService.getReleaseChannel());

			String url;

			// The endpoint depends on whether the check comes from AboutUsActivity.
			if (context instanceof AboutUsActivity) {
				url = "http://updates.example/manual_update";
			} else {
				url = "http://updates.example/check_update";
			}

			long startTime = SystemClock.elapsedRealtime();
			// The configured timeout is multiplied by 1000 before being passed to httpGet.
			String resp = HttpUtils.httpGet(url, HttpUtils.generateQuery(bundle),
					ConfigUtil.getHttpTimeout(context) * 1000).getData();
			LogUtils.error("downloadupdate用时：" + (SystemClock.elapsedRealtime() - startTime));

			if (TextUtils.isEmpty(resp)) {
				return null;
			}

			// Each top-level key holds one rule and the key names are ignored. The order in which
			// keys() yields them decides which matching rule callers pick first.
			JSONObject rootObj = new JSONObject(resp);
			updateInfoList = new ArrayList<UpdateInfo>();
			Iterator<String> iterator = rootObj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				UpdateInfo updateInfo = new UpdateInfo();
				JSONObject updateInfoJsonObj = rootObj.getJSONObject(key);

				updateInfo.maxVersionCode = updateInfoJsonObj.getInt("maxVersionCode");
				updateInfo.minVersionCode = updateInfoJsonObj.getInt("minVersionCode");
				updateInfo.distVersionCode = updateInfoJsonObj.getInt("distVersionCode");
				updateInfo.distVersionName = updateInfoJsonObj.getString("distVersionName");
				updateInfo.url = updateInfoJsonObj.getString("url");
				updateInfo.description = updateInfoJsonObj.getString("description");
				updateInfo.model = updateInfoJsonObj.getInt("model");

				// Channel lists are optional: a missing key is logged and the list stays null,
				// while "a|b" becomes [a, b].
				try {
					String whiteChannelsStr = updateInfoJsonObj.getString("whiteChannels");
					if (!TextUtils.isEmpty(whiteChannelsStr)) {
						updateInfo.whiteChannels = new ArrayList<String>(Arrays.asList(whiteChannelsStr.split("\\|")));
					}
				} catch (JSONException e) {
					LogUtils.error(e.toString(), e);
				}

				try {
					String blackChannelsStr = updateInfoJsonObj.getString("blackChannels");
					if (!TextUtils.isEmpty(blackChannelsStr)) {
						updateInfo.blackChannels = new ArrayList<String>(Arrays.asList(blackChannelsStr.split("\\|")));
					}
				} catch (JSONException e) {
					LogUtils.error(e.toString(), e);
				}

				LogUtils.error(updateInfo.toString());
				updateInfoList.add(updateInfo);
			}

		} catch (Exception e) {
			LogUtils.error("e.toString:" + e.toString());
			return null;
		}
		return updateInfoList;
	}
}
