/*
 * One broadcast receiver that dispatches on the intent action: package, boot, shutdown,
 * connectivity and media-scan broadcasts, plus the install, open and list actions that
 * DownloadNotification puts into its PendingIntents. Download tasks are driven through the
 * DownloadManager singleton. Shutdown and loss of network pause all tasks, and a regained network
 * resumes them unless a check fails or the net-warning flag is set. Notification taps pass the row
 * _id to AppDownloadLauncher, or open the activity in sJumpActivity, going through launchActivity
 * when the net-warning flag is on.
 */
package com.zalnera.android.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * When null, list-action taps open no activity and only cancel the notice.
     */
    public static Class<?> sJumpActivity;

    public static final String ACTION_DOWNLOADING = "downloading";

    /**
     * Used only while DataCommon.IS_ENABLE_NET_WARNING is true. It receives the jump intent as the
     * INTENT_REDIRECT extra and EXTRA_START set to ACTION_DOWNLOADING.
     */
    public static Class<?> launchActivity;

    public static final String INTENT_REDIRECT = "redirect";

    public static final String EXTRA_START = "startExtra";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        LogUtils.debug("action:" + intent.getAction());
        // Opens the dialog activity by class name with type 0, mid, file, and prompt text naming
        // the file via getFileName. FLAG_ACTIVITY_NEW_TASK is required because a receiver context
        // has no activity task.
        if ("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV".equals(intent.getAction())) {
            String file = intent.getStringExtra("file");
            int mid = intent.getIntExtra("mid", 0);
            Intent i = new Intent();
            i.setClassName(context, "com.zalnera.androidphone.layout.DownloadDialogActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", 0);
            i.putExtra("mid", mid);
            i.putExtra("file", file);
            i.putExtra("content", "旧下载目录空间不足，是否将\"" + getFileName(file) + "\"在当前下载目录下重新下载");
            context.startActivity(i);

        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The data string has the form "package:<name>", and "package:" is 8 characters long,
            // so "package:com.example" becomes "com.example". The length > 8 check drops data with
            // an empty name.
            int size = "package:".length();
            String packageName = intent.getDataString();
            if (packageName != null && packageName.length() > size) {
                packageName = packageName.substring(size);
                LogUtils.debug("package:" + packageName);
                DownloadNotification.notifyInstall(context, packageName);
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // A removed package is only parsed and logged; no download state changes.
            int size = "package:".length();
            String packageName = intent.getDataString();
            if (packageName != null && packageName.length() > size) {
                packageName = packageName.substring(size);
                LogUtils.debug("package:" + packageName);

            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogUtils.debug("Receiver onBoot");
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            LogUtils.debug("Receiver shut down");
            // Pausing with no network or on shutdown stops tasks without further checks.
            DownloadManager.getInstance(context).pauseAllTasks(false, null);

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtils.debug("Receiver onConnectivity");
            NetworkInfo networkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                LogUtils.error(networkInfo.toString());
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogUtils.error("download receiver pauseAllTasks");
                DownloadManager.getInstance(context).pauseAllTasks(false, null);
            } else {
                // Tasks resume only when DownloadHelper.check passes and the warning flag is off.
                // fetchPpiIfMissing runs whenever the network is available, whether tasks were
                // paused or resumed.
                if (!DownloadHelper.check(context, false, true, null, null, false)
                        || DataCommon.IS_ENABLE_NET_WARNING) {
                    LogUtils.error("download receiver pauseAllTasks");
                    DownloadManager.getInstance(context).pauseAllTasks(false, null);
                } else {
                    LogUtils.error("download receiver resumeAllTask");
                    DownloadManager.getInstance(context).resumeAllTask(false);
                }
                PpiPreferences.fetchPpiIfMissing(context);
            }

        } else if ("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV".equals(intent.getAction())) {
            // A missing extra yields -1, which is passed on unchanged.
            int id = intent.getIntExtra(BaseColumns._ID, -1);
            AppDownloadLauncher.installApk(context, id, "1");

        } else if ("android.intent.action.DOWNLOAD_APP_OPEN_PPTV".equals(intent.getAction())) {
            int id = intent.getIntExtra(BaseColumns._ID, -1);
            AppDownloadLauncher.launchInstalledApp(context, id, "1");

        } else if ("android.intent.action.DOWNLOAD_LIST_PPTV".equals(intent.getAction())) {
            int id = intent.getIntExtra(BaseColumns._ID, -1);
            LogUtils.debug("Receiver list for " + id);

            // APK list taps open nothing. Others open sJumpActivity as a launcher MAIN intent in a
            // new task.
            if (!"application/vnd.android.package-archive".equals(intent.getStringExtra("mimetype")) && null != sJumpActivity) {
                Intent jumpIntent = new Intent(context, sJumpActivity);
                jumpIntent.setAction(Intent.ACTION_MAIN);
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (DataCommon.IS_ENABLE_NET_WARNING && launchActivity != null) {
                    Intent i = new Intent();
                    i.putExtra(INTENT_REDIRECT, jumpIntent);
                    i.setClass(context, launchActivity);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_MAIN);
                    i.putExtra(EXTRA_START, ACTION_DOWNLOADING);
                    jumpIntent = i;
                }
                context.startActivity(jumpIntent);
            }

            NotificationManager notificationMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationMgr != null) {
                // Reads the same _id extra again; -1 means it was missing, so nothing is
                // cancelled.
                int id2 = intent.getIntExtra(BaseColumns._ID, -1);
                if (id2 != -1) {
                    notificationMgr.cancel(id2);
                }
            }
        } else if ("com.zalnera.action.MEDIA_SCANNER_FINISHED".equals(intent.getAction())
                || Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
            // Both scanner actions are turned into one local completion broadcast.
            context.sendBroadcast(new Intent("action.local.video.scan.complete"));
        }
    }

    /**
     * Returns the last path segment without its extension when a dot follows the last slash:
     * "/sdcard/dl/movie.mp4" gives "movie". Otherwise the whole path is returned. For example,
     * "/a.b/c" (dot at 2, last slash at 4) and "movie.mp4" (no slash) both come back unchanged.
     * Empty or null input is returned as is.
     */
    private String getFileName(String path){
    	if(TextUtils.isEmpty(path))
    		return path;
    	if(path.lastIndexOf('/')>=0){
    		return path.lastIndexOf(".")>path.lastIndexOf('/')? path.substring(path.lastIndexOf('/')+1,path.lastIndexOf(".")) : path;
    	}else{
    		return path;
    	}
    }
}
