/*
 * Builds and posts system notifications for downloads: an ongoing progress notice while a download
 * runs, a finished notice read back from the download table, and an install notice when a package
 * installed through this app appears. Every notice's tap target is a broadcast to DownloadReceiver
 * that carries the row _id, and the PendingIntent request code is that same id. Videos (video/mp4
 * and video/virtual) share the single slot DEFAULT_VIDEO_NOTIFICATION, so posting or cancelling
 * one video replaces or clears whichever video notice is showing. Other downloads use their own
 * row id.
 */
package com.zalnera.android.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DownloadNotification {
	public NotificationManager mNotificationMgr;
	Context mContext;
	/**
	 * Zero means no small icon is set; every builder calls setSmallIcon only when this holds a
	 * value above zero.
	 */
	public static int defaulticon = 0;
	/**
	 * Shared notification id for every video download: 15 << 16 = 983040.
	 */
	public static final int DEFAULT_VIDEO_NOTIFICATION = 15 << 16;

    ArrayList<NotificationItem> mNotificationItems;

    public DownloadNotification(Context context) {
        mContext = context;
        mNotificationMgr = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationItems = new ArrayList();
    }
    
    /**
     * Returns "" when total is zero or negative, which also avoids dividing by zero. Otherwise it
     * returns "done/total  pct%" with sizes from Formatter. Example: progress 512 KB of total 2048
     * KB gives 512*100/2048 = 25, so the text ends "  25%". The integer division truncates, so
     * 99.9% shows as 99.
     */
    private String buildProgressText(long total, long progress) {
        if(total<=0) {
    		return "";
    	}
    	
    	long percent = progress*100/total;
    	StringBuilder sb = new StringBuilder();
    	sb.append(Formatter.formatFileSize(mContext, progress));
    	sb.append("/");
    	sb.append(Formatter.formatFileSize(mContext, total))
    	.append("  ").append(percent).append("%");
    	return sb.toString();
    }

    /**
     * Picks the id the same way updateNotification does, so cancelling a video clears the shared
     * video slot rather than the row id.
     */
    public void cancelNotification(String mimeType, int id) {
        if (mNotificationMgr != null) {
            if ("video/mp4".equals(mimeType) || "video/virtual".equals(mimeType)) {
                mNotificationMgr.cancel(DEFAULT_VIDEO_NOTIFICATION);
            } else {
                mNotificationMgr.cancel(id);
            }
        }
    }

    /**
     * A null info does nothing. Any failure while building or posting is logged and swallowed, so
     * a progress update never throws to the caller.
     */
    public void updateNotification(DownloadInfo info) {
		if (info != null) {
			try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
                builder.setAutoCancel(true);
                // Ongoing keeps the notice from being swiped away during the download; auto-cancel
                // still removes it when tapped.
                builder.setOngoing(true);
                if (defaulticon > 0) {
                    builder.setSmallIcon(defaulticon);
                }

                if (info.mTitle != null) {
                    builder.setContentTitle(info.mTitle);
                }

                String text = buildProgressText(info.mTotalBytes, info.mCurrentBytes);
                // buildProgressText never returns null, so an unknown total sets empty content
                // text rather than skipping it.
                if (text != null) {
                    builder.setContentText(text);
                }

                Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
                intent.setClassName(mContext, DownloadReceiver.class.getName());
                intent.putExtra(BaseColumns._ID, info.mId);
                intent.putExtra("mimetype", info.mMimeType);
                // The request code is the row id, so each download gets its own PendingIntent.
                // With flags 0, an existing matching one is reused as is.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, info.mId,
                        intent, 0);
                builder.setContentIntent(pendingIntent);

                int id = info.mId;
                // Video downloads are redirected to the shared slot, so only the latest video
                // update is visible.
                if ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
                    id = DEFAULT_VIDEO_NOTIFICATION;
                }
                mNotificationMgr.notify(id, builder.build());
            } catch (Throwable t) {
                LogUtils.error("notification error " + t);
			}
		}
    }

    /**
     * Posts a finished notice only when the row with this _id has control value 3 and a MIME type
     * in the allowed list; otherwise nothing is shown. Errors are logged, and the cursor is closed
     * in finally on every path.
     */
    public static void notifyComplete(Context context, int id) {
        Cursor cursor = null;
        try {
            // mimeList starts with a comma because it extends the IN list. With the preference on,
            // the clause reads mimetype in
            // ('application/vnd.android.package-archive','video/mp4'); with it off, only APK rows
            // match.
            String mimeList = "";
            if (PlayerPreferences.isDownloadFinishedReceived(context)) {
                mimeList += ",'video/mp4'";
            }
            cursor = DownloadTable.getInstance(context).query(new String[]{BaseColumns._ID,
                            "title", "_data",
                            "mimetype"},
                    BaseColumns._ID + "=? AND control =? AND mimetype"
                            + " in ('application/vnd.android.package-archive'" + mimeList + ")",
                    new String[]{id + "", "3"}, null);

            if (cursor != null && cursor.moveToFirst()) {
                NotificationManager notificationMgr = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context);
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // Index 1 is "title" by the projection order above.
                String title = cursor.getString(1);

                String mimeType = "";
                // If the mimetype column cannot be read, mimeType stays "" and the notice falls
                // through to the list branch.
                try {
                    mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                } catch (Exception e) {
                    LogUtils.error("janedoe == >" + e, e);
                }

                if (title != null) {
                    builder.setContentTitle(title);
                }

                String msg = null;
                Intent intent = new Intent();
                intent.setClassName(context, DownloadReceiver.class.getName());
                intent.putExtra(BaseColumns._ID, id);
                // APK taps go to the install action. Other taps go to the list action, which also
                // needs the mimetype extra so the receiver can decide whether to open an activity.
                if ("application/vnd.android.package-archive".equals(mimeType)) {
                    intent.setAction("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV");
                    msg = "下载完成，请点击安装";
                } else {
                    intent.setAction("android.intent.action.DOWNLOAD_LIST_PPTV");
                    msg = "下载完成";
                    intent.putExtra("mimetype", mimeType);
                }
                if (defaulticon > 0) {
                    builder.setSmallIcon(defaulticon);
                }
                builder.setContentText(msg);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        id, intent, 0);
                builder.setContentIntent(pendingIntent);
                // Same id rule as updateNotification, so a finished video replaces its own
                // progress notice in the shared slot.
                if ("video/mp4".equals(mimeType) || "video/virtual".equals(mimeType)) {
                    notificationMgr.notify(DEFAULT_VIDEO_NOTIFICATION, builder.build());
                } else {
                    notificationMgr.notify(id, builder.build());
                }
            }
        } catch (Throwable t) {
            LogUtils.error("" + t);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns early unless the installer package name begins with this app's own package name, so
     * installs made by other installers never get a notice.
     */
    public static void notifyInstall(Context context, String packageName) {

        Cursor cursor = null;
        try {
            String action = context.getPackageManager().getInstallerPackageName(packageName);
            LogUtils.debug("installerPackageName:" + action);
            if (TextUtils.isEmpty(action) ||
                    !action.startsWith(context.getPackageName())) {

                return;
            }

            // Only the first row matching app_package is used. Columns 0 to 3 are _id, title,
            // channel_type and app_sid.
            cursor = DownloadTable.getInstance(context).query(new String[]{BaseColumns._ID,
                            "title", "channel_type", "app_sid"},
                            "app_package =? ",
                            new String[]{packageName}, null);
            if(cursor!=null && cursor.moveToFirst()) {
                NotificationManager notificationMgr = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context);
                String title = cursor.getString(1);
                if (title != null) {
                    builder.setContentTitle(title);
                }
                builder.setContentText("已安装完成，请点击打开");
                if (defaulticon > 0) {
                    builder.setSmallIcon(defaulticon);
                }
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setDefaults(Notification.DEFAULT_ALL);
                Intent intent = new Intent("android.intent.action.DOWNLOAD_APP_OPEN_PPTV");
                intent.setClassName(context, DownloadReceiver.class.getName());
                int id = cursor.getInt(0);
                intent.putExtra(BaseColumns._ID, id);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                        intent, 0);
                builder.setContentIntent(pendingIntent);
                // Posted under the row _id, so it replaces an earlier APK finished notice for the
                // same row.
                notificationMgr.notify(id, builder.build());

                String channel = cursor.getString(2);
                if("app".equals(channel)){
                    // The installer name may carry a "#position" suffix. ii > 0 requires text
                    // before '#', and ii < length-1 requires at least one character after it.
                    // Example: "<own package>#3" yields position "3", which is sent with the row's
                    // app_sid and then recorded as a source label.
                    int ii = action.indexOf("#");  // get source and send bi
                    if(ii > 0 && ii < action.length() -1){
                        String position = action.substring(ii + 1);
                        AppDownloadLauncher.sendRecommendStat(context, "install", position, cursor.getString(3));

                        saveRecommendSource(context, action.substring(ii + 1));
                    }
                }else if("game".equals(channel)){
                    // For game rows, the DownloadInfo is looked up by app_sid, and its
                    // tjInstallsuc value is sent; nothing is sent if no info is found.
                    DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(context, cursor.getString(3));
                    if(info != null) {
                        DataService.appRecomDataSendBip(info.tjInstallsuc);
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.error("" + t, t);
        } finally{
            if(cursor!=null){
                try{
                    cursor.close();
                }catch (Exception e){
                    LogUtils.error("" + e, e);
                }
            }
        }
    }

    /**
     * Maps the codes "1" through "5" to fixed event labels. Any other value leaves evendId null,
     * so TextUtils.isEmpty is true and no event is sent.
     */
    private static void saveRecommendSource(Context context, String value){
        String evendId = null;
        if ("1".equals(value)) {
            evendId = "通知栏";
        } else if("2".equals(value)){
            evendId = "列表";
        }else if("3".equals(value)){
            evendId = "首页推荐位";
        }else if("4".equals(value)){
            evendId = "详情页推荐位";
        }else if("5".equals(value)){
            evendId = "退出";
        }

        if(!TextUtils.isEmpty(evendId)){
            AccountManager.sendEvent(context, "recom_app_installed_source", evendId);
        }
    }

    static class NotificationItem {
        int notifyId = 0;
        int notifyCount = 0;
    }
}
