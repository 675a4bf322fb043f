/*
 * App-wide helpers called from activities. They cover the exit dialog with an ad, app exit that
 * may pause downloads and clears caches on a thread, and package and SIM lookups that fall back to
 * empty values. There is also count formatting, posted view and list actions, asset reading and
 * mp4 cache trimming. Statistics go through sendExtraReport, which wraps createClientInfo in an
 * ExtraReport. Most members are static; the exit dialog, exit and a few reports go through the
 * lazily created singleton.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Gallery;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.dac2.DacRequestParams;
import com.zalnera.android.data.dac2.ExtraReport;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.nubia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用级的杂项：退出对话框与退出、客户端信息、版本号、网络提示对话框、统计上报等。
 */
public class AppUtils {

    /** mp4 缓存最多占用的字节数，超出时从最旧的文件删起 */
    private static final long MP4_CACHE_LIMIT = 200L * 1024 * 1024;

    /**
     * Created on the first getInstance call; it holds the exit dialog state.
     */
    private static AppUtils instance;

    /** 当前的退出对话框 */
    Dialog exitDialog;

    /** 最近一次上报的网络状态：true 为 Wi-Fi */
    static boolean wifiStatus;

    /**
     * synchronized so that two threads calling at once still get the same object.
     */
    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * A null context gives false instead of being passed on.
     */
    public boolean isNetworkAvailable(Context context) {
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * 退出确认框：中间放退出页广告，确定退出应用，取消关掉对话框。
     */
    public void showExitDialog(Activity activity) {
        // A second call while the dialog is showing does nothing, so repeated back presses do not
        // stack dialogs.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        // The wrapper is added to the container before it is initialised. loadAd runs only when
        // initAd returns true, so a failed init leaves an empty slot.
        CommonAdWraper adWrapper = new CommonAdWraper(activity, AdSlot.splash);
        ((ViewGroup) dialog.findViewById(R.id.exit_ad_container)).addView(adWrapper);
        if (adWrapper.initAd(activity, new AdRequest(AdSlot.splash), null, null)) {
            adWrapper.loadAd();
        }
        // Confirm and cancel listeners both get this object, and confirm also gets the activity;
        // the dismiss listener gets the ad wrapper.
        dialog.findViewById(R.id.confirm).setOnClickListener(new DismissAndFinishClickListener(this, activity));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
        dialog.setOnDismissListener(new AdDismissListener(this, adWrapper));
        // Stored before show so that the isShowing check above sees this dialog.
        exitDialog = dialog;
        dialog.show();
    }

    /**
     * 退出应用。isExitDownload 为 true 时先暂停所有下载，否则下载服务继续在后台跑。
     */
    public void exitApplication(Activity activity, boolean isExitDownload) {
        if (isExitDownload) {
            // Uses the application context because the activity is about to finish.
            DownloadHelper.pauseAll(activity.getApplicationContext(), false);
        }
        exitWithoutPrompt(activity);
    }

    /** 不再询问，清缓存、上报后关掉当前页面 */
    public void exitWithoutPrompt(Activity activity) {
        // The thread is started before finish, so cleanup runs on its own and finish does not wait
        // for it.
        new CacheClearThread(this, activity).start();
        activity.finish();
    }

    /** 没有 SD 卡时提示，确定后关掉页面 */
    public void showNoSdCardDialog(Activity activity) {
        // The positive button gets a FinishClickListener built with the activity.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.no_sdcard)
                .setPositiveButton(R.string.confirm, new FinishClickListener(this, activity))
                .show();
    }

    /** 累加观看已下载视频的时长（毫秒） */
    public void addDownloadedTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
        // Read, add, write: a stored 5000 plus a time of 3000 leaves 8000. commit writes
        // synchronously.
        sp.edit().putLong("downloaded_time", sp.getLong("downloaded_time", 0) + time).commit();
    }

    /** 上报所在网络的位置信息（运营商号段） */
    public void reportLocationStatistics(Context context) {
        // The value is empty when there is no SIM id or no permission.
        sendExtraReport(context, "location", getSubscriberIdPrefix(context));
    }

    static void sendExtraReport(Context context, String name, String value) {
        // Every extra report carries the common client info, then a name and a string value.
        ExtraReport report = new ExtraReport(createClientInfo(context));
        report.extraName = name;
        report.valueD = value;
        DacReporter.create(context).send(report);
    }

    /** 客户端公共信息，用于各类统计上报 */
    public static DacRequestParams createClientInfo(Context context) {
        // Built by XmlRequestTask.buildRequestInfo; getDacBaseInfo returns the same thing.
        return XmlRequestTask.buildRequestInfo(context);
    }

    public static DacRequestParams getDacBaseInfo(Context context) {
        return createClientInfo(context);
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives an empty string, never null, when the package info or its name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with no flags; a failed lookup is logged and gives
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /** 播放内核版本，随应用版本发布 */
    public static String getP2pVersion(Context context) {
        // Same string as getAppVersionName.
        return getAppVersionName(context);
    }

    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives an empty string when the service is missing, the id is null, or a missing
            // permission throws SecurityException.
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 运营商号段：IMSI 的前 5 位 */
    public static String getSubscriberIdPrefix(Context context) {
        String id = getSubscriberId(context);
        // 123456789 gives 12345. Ids of five characters or fewer, including empty, come back
        // whole.
        return id.length() > 5 ? id.substring(0, 5) : id;
    }

    /**
     * 数字按万、亿缩写：12345 -> 1.2万，decimals 为小数位数；一万以下原样。
     */
    public static String formatCount(long count, int decimals) {
        // Thresholds are checked largest first. With decimals 1, 12345 gives 1.2万, 150000000 gives
        // 1.5亿 and 9999 stays 9999. Rounding can reach the next size: 99995 gives 10.0万 and
        // 99999999 gives 10000.0万. decimals must be zero or more, or the format string is invalid.
        // String.format uses the default locale, so the decimal mark follows it.
        if (count >= 100000000L) {
            return String.format("%." + decimals + "f亿", count / 100000000.0);
        }
        if (count >= 10000L) {
            return String.format("%." + decimals + "f万", count / 10000.0);
        }
        return String.valueOf(count);
    }

    /** 布局完成后把按钮的点击区域向四周扩大 */
    public static void postLayoutToParent(View view) {
        // Posting to the parent runs the expander after the current layout pass, when sizes are
        // known. A view without a parent is left as is.
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.post(new TouchAreaExpander(view, parent));
        }
    }

    public static void scrollToTop(AbsListView listView) {
        if (listView != null) {
            // Posted so it runs after any pending layout; a null list is ignored.
            listView.post(new ListScrollTopRunnable(listView));
        }
    }

    /** 画廊翻到下一项，到最后一项时回到第一项 */
    public static void advanceGallery(Gallery gallery) {
        // On the last item, or in an empty gallery where the selected position is -1 and the count
        // is 0, selection jumps to 0. Otherwise a right-key press with a null event moves on one
        // item.
        if (gallery.getSelectedItemPosition() >= gallery.getCount() - 1) {
            gallery.setSelection(0);
        } else {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    public static byte[] readAssetBytes(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop ends when read returns 0 or less, so the result holds the whole asset. Any
            // failure, including a missing asset, is logged and gives null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        } finally {
            // Closed in finally whether reading worked or not; a close error is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE asks for every running service, and matching is by full class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getStatusBarHeight(Context context) {
        // 0 when the platform has no status_bar_height dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void enableHardwareAcceleration(Window window) {
        // Flag and mask are the same, so only the hardware acceleration bit changes.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public static void openNetworkSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void requestAudioFocus(Activity activity, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream. abandonAudioFocus must get the same listener
        // to release it.
        am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonAudioFocus(Activity activity, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(listener);
    }

    /** 让媒体库扫描这个文件（或目录） */
    public static void scanMediaFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // Only this one path is passed to MediaScannerHelper, with null MIME types.
        MediaScannerHelper.scanFiles(context, new String[] { file.getAbsolutePath() }, null, listener);
    }

    /** mp4 缓存超过上限时从最旧的文件删起 */
    public static void trimMp4Cache(Context context) {
        // Only regular files in the mp4 folder of the cache dir are counted. A missing folder
        // gives null, and nothing is done.
        File[] files = new File(context.getCacheDir(), "mp4").listFiles(new FileOnlyFilter());
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are deleted in the order FileModifiedComparator gives until the total is at or
        // under 209715200 bytes. Example: files of 150, 80 and 30 MiB total 260; if the 150 comes
        // first, deleting it leaves 110 and the loop stops.
        Arrays.sort(files, new FileModifiedComparator());
        for (int i = 0; i < files.length && total > MP4_CACHE_LIMIT; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** 去掉已装的应用；removeInstalled 为 false 时原样返回 */
    public static AppRecommendResult filterInstalledPackages(Activity activity, AppRecommendResult result, boolean removeInstalled) {
        // The input comes back untouched when it is null, has no list, or filtering is off.
        if (result == null || result.list == null || !removeInstalled) {
            return result;
        }
        PackageManager pm = activity.getPackageManager();
        ArrayList<AppRecommendItem> kept = new ArrayList<AppRecommendItem>();
        for (AppRecommendItem item : result.list) {
            try {
                // A found package means the app is installed and the item is dropped; only
                // NameNotFoundException keeps it. The list on the passed object is replaced, so
                // anyone holding result sees the filtered list.
                pm.getPackageInfo(item.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                kept.add(item);
            }
        }
        result.list = kept;
        return result;
    }

    /** 下载按钮的统一样式 */
    public static void setButtonStyle(Button button) {
        // Text colours come from a colour state list, so they change with the button state.
        button.setTextColor(button.getResources().getColorStateList(R.color.app_download_button_text));
        button.setBackgroundResource(R.drawable.app_download_button_bg);
    }

    /** 移动网络下打开链接前的提示 */
    public static void showMobileNetworkDialog(Context context, DialogInterface.OnClickListener confirmListener) {
        // Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.mobile_network_tip)
                .setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showMobileNetworkDialogWithDownload(Context context, DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Same as showMobileNetworkDialog but with the download message and a cancel listener
        // supplied by the caller.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.mobile_network_download_tip)
                .setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }

    /** 联通网络下打开链接前的流量提示 */
    public static void showUnicomDialog(Context context, DialogInterface.OnClickListener confirmListener) {
        // Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.unicom_3g_alert)
                .setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** 记下网络状态变化（true 为 Wi-Fi） */
    public static void reportNetworkStatus(boolean wifi) {
        // Stored and logged here; nothing is sent.
        wifiStatus = wifi;
        LogUtils.info("network status wifi: " + wifi);
    }

    public static void reportLoginStatus(Context context, String status) {
        // Sent as an extra report named login_status with the given value.
        sendExtraReport(context, "login_status", status);
    }

    /** 上报装了哪些视频类应用 */
    public static void reportInstalledVideoApps(Context context) {
        StringBuilder sb = new StringBuilder();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                // Names containing video are joined with commas, so a.video and b.video give
                // a.video,b.video. With no matches, an empty value is still sent.
                if (info.packageName != null && info.packageName.contains("video")) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(info.packageName);
                }
            }
        }
        sendExtraReport(context, "video_apps", sb.toString());
    }

    /** 监测链接中的 __MAC__ 换成本机 MAC 地址 */
    public static String replaceMacPlaceholder(String url, Context context) {
        if (url == null) {
            return null;
        }
        String mac = NetworkUtils.getMacAddress(context);
        // Every __MAC__ is replaced, and a null MAC removes the placeholder. A null url gives
        // null.
        return url.replace("__MAC__", mac == null ? "" : mac);
    }

    /** 在桌面添加应用快捷方式 */
    public static void addShortcut(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent there is nothing for the shortcut to open, so no broadcast is
        // sent.
        if (launch == null) {
            return;
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        // false asks the launcher not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        context.sendBroadcast(shortcut);
    }
}
