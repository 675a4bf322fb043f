/*
 * Turns an AppDetail into a DownloadInfo record and hands it to DownloadHelper.downloadWithCheck.
 * Later calls look the record up by its id and either launch the installed app or open the system
 * installer on the downloaded file. The package comes from the record or, failing that, from the
 * archive itself. Recommendation events are reported here too. Every method is static and holds no
 * state; everything comes from the database record and the package manager.
 */
package com.zalnera.android.download.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

import java.io.File;

/**
 * Downloads apps through the download service, then installs or opens them. The position code
 * ("1" notification, "2" list, "3" home, "4" detail, ...) travels in the installer name as
 * "package#position", where DownloadNotification.notifyInstall reads it back.
 */
public class AppDownloadLauncher {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    public static void startDownload(Context context, AppDetail appDetail) {
        // Wraps the detail in a request that has no listener.
        startDownload(context, new DownloadRequest().setAppInfo(appDetail));
    }

    public static void addDownload(Context context, DownloadRequest request) {
        startDownload(context, request);
    }

    public static void startDownload(Context context, DownloadRequest request) {
        AppDetail app = request.appInfo;
        // Without an app or a download address nothing is queued and no listener is told; the call
        // only logs.
        if (app == null || TextUtils.isEmpty(app.getDownloadUrl())) {
            LogUtils.error("app download without url");
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.appSid = app.getAppId();
        // The name comes from the app id, e.g. id 123 gives 123.apk; DownloadThread places such a
        // bare name in the download directory.
        info.mFileName = app.getAppId() + ".apk";
        info.mHint = info.mFileName;
        info.mMimeType = APK_MIME;
        info.channelType = TextUtils.isEmpty(app.code) ? "app" : app.code;
        info.mTitle = app.getAppName();
        // as the promotion views fill it: the icon address rides in the description, the package
        // in extra
        info.appIcon = app.getDescription();
        info.appPackage = app.extra;
        info.appLink = app.getDownloadUrl();
        // The address is stored as both appLink and mUri; DownloadThread uses mUri whenever it is
        // set.
        info.mUri = info.appLink;
        DownloadHelper.downloadWithCheck(info, context, request.listener);
    }

    /**
     * The newest record of the app, whatever its state; null when there is none.
     */
    public static DownloadInfo getDownloadInfoBySid(Context context, String sid) {
        Cursor cursor = null;
        try {
            // Rows come in descending _id order, so the first row is the record with the highest
            // _id for this sid.
            cursor = DownloadTable.getInstance(context).query(null, "app_sid = ?", new String[] { sid }, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                DownloadInfo info = new DownloadInfo();
                info.buildInfo(cursor);
                return info;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name counts as not installed, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app when installed, else installs the downloaded file. False when neither can be
     * done (no record, or its file is gone).
     */
    public static boolean installOrOpenDownloaded(Context context, int id, String from) {
        DownloadInfo info = DownloadHelper.getTask(context, id);
        if (info == null) {
            return false;
        }
        // When no package can be found, isPackageInstalled gives false and the installer path is
        // taken.
        if (isPackageInstalled(context, packageOf(context, info))) {
            return launchInstalledApp(context, id, from);
        }
        return installApk(context, id, from);
    }

    public static boolean installApk(Context context, int id, String from) {
        DownloadInfo info = DownloadHelper.getTask(context, id);
        // Needs a record whose file name is set and whose file is present on disk.
        if (info == null || TextUtils.isEmpty(info.mFileName) || !new File(info.mFileName).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.mFileName)), APK_MIME);
        // The position follows a #, e.g. from 2 gives this app's package name followed by #2.
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.getPackageName() + "#" + from);
        // Needed because the context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The install tracking address is sent only when the record carries one, and only after
        // the installer has been started.
        if (!TextUtils.isEmpty(info.tjInstall)) {
            DataService.appRecomDataSendBip(info.tjInstall);
        }
        return true;
    }

    public static boolean launchInstalledApp(Context context, int id, String from) {
        DownloadInfo info = DownloadHelper.getTask(context, id);
        // A missing record and a package that cannot be found both end in false.
        String packageName = info == null ? null : packageOf(context, info);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives a null intent, so nothing is started.
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The record's package, else the one the downloaded archive names.
     */
    private static String packageOf(Context context, DownloadInfo info) {
        // The stored package wins; when there is neither a stored package nor a file name, the
        // empty stored value is returned as it is.
        if (!TextUtils.isEmpty(info.appPackage) || TextUtils.isEmpty(info.mFileName)) {
            return info.appPackage;
        }
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(info.mFileName, 0);
        // The archive is parsed for its package name; a file that cannot be parsed gives null.
        return archive == null ? null : archive.packageName;
    }

    /**
     * Reports a show, click or install of recommended apps (ids comma-separated) at a position.
     */
    public static void sendRecommendStat(Context context, String action, String position, String ids) {
        // E.g. action click at position 2 sends the event app_recommend.click.2 with the ids
        // attached.
        BipManager.onEvent(context, "app_recommend." + action + "." + position, BipManager.EventType.tk, ids);
    }

    public static void sendAppStatistic(Context context, String action, String position, String appId) {
        sendRecommendStat(context, action, position, appId);
        // Only clicks also go to the click-count address; shows and installs stop after the event.
        if ("click".equals(action)) {
            DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context,
                    DataService.getReleaseChannel(), "aphone", position, appId));
        }
    }
}
