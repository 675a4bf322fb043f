/*
 * Records uncaught exceptions as property files in the app log directory and later uploads them.
 * install makes this object the default handler. On a crash, handleException collects device and
 * build fields into crashInfo and saveCrashLog writes them, with the stack trace and a frame
 * digest, to a .cr file, keeping at most four older ones. sendCrashLogs starts a CrashUploadThread
 * only on a non-mobile connection and only if none is running. That thread calls back into
 * uploadCrashFiles, which posts each file through postCrashFile and deletes it.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.android.data.AppLogManager;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.request.FeedbackUploader;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Non-null while an upload thread runs. startUploadThread refuses to start a second one, and
     * CrashUploadThread sets it back to null when done.
     */
    static Thread crashUploadThread;
    /**
     * Second-resolution file name stamp. Two crashes within the same second produce the same name,
     * and the second write replaces the first file.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Accumulates keys across collectDeviceInfo and saveCrashLog and is written out whole by
     * Properties.store.
     */
    private Properties crashInfo = new Properties();

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        return new CrashHandler();
    }

    /**
     * Uploads only when a network is available and it is not mobile. Callers ignore the result.
     */
    private static boolean uploadWhenOnline(Context context, File crFile, String platform) {
        return NetworkUtils.isNetworkAvailable(context) && NetworkUtils.isMobileNetwork(context) == false && uploadFile(context, crFile, platform);
    }

    /**
     * Always returns true. A null throwable records nothing.
     */
    private boolean handleException(Throwable ex) {
        if (ex != null) {
            LogUtils.error(ex.toString(), ex);
            collectDeviceInfo(context);
            String fileName = saveCrashLog(ex);
            LogUtils.error(fileName);
        }
        return true;
    }

    static File[] listFilesBySuffix(Context context, String path, String suffix) {
        return new File(path).listFiles(new SuffixFilter(suffix));
    }

    /**
     * Builds a text trace and a digest of this app's frames. Frames containing "com.zalnera"
     * identify the crash, so the same bug hashes to the same shift_num across crashes.
     */
    private String saveCrashLog(Throwable ex) {
        int i;
        // Pruning runs before the new file is written, so the directory holds at most four old .cr
        // files plus this one.
        cleanOldLogs();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        this.crashInfo.put("reason", ex.getMessage() == null ? "" : ex.getMessage());
        Throwable cause = ex.getCause();
        if (cause != null) {
            int j;
            this.crashInfo.put("error_code", cause.toString());
            // Only a cause with more than two frames gets error_module and shift_num. The digest
            // covers the first two app frames, each taken as class name, file name and method name
            // concatenated.
            if (cause.getStackTrace() != null && cause.getStackTrace().length > 2) {
                this.crashInfo.put("error_module", cause.getStackTrace()[0].getClassName());
                StringBuffer stringBuffer = new StringBuffer();
                j = 0;
                for (i = 0; i < cause.getStackTrace().length && j < 2; i++) {
                    StackTraceElement element = cause.getStackTrace()[i];
                    if (element != null && element.toString().contains("com.zalnera")) {
                        stringBuffer.append(element.getClassName()).append(element.getFileName()).append(element.getMethodName());
                        j++;
                    }
                }
                this.crashInfo.put("shift_num", "" + MD5.MD5_32(stringBuffer.toString()));
            }
            // Appends each cause in the chain to the same writer after the top-level trace.
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
        } else {
            // Without a cause, every app frame is hashed and j ends at the last matching index.
            // For example, with frames [android.X, com.zalnera.A, com.zalnera.B], j becomes 2 and
            // error_module is the class of the com.zalnera.B frame. If nothing matches, j stays 0
            // and the top frame's class is used.
            StackTraceElement[] mStackTrace = ex.getStackTrace();
            if (mStackTrace != null) {
                int j = 0;
                StringBuffer stringBuffer2 = new StringBuffer();
                i = 0;
                while (i < mStackTrace.length) {
                    if (mStackTrace[i] != null && mStackTrace[i].toString().contains("com.zalnera")) {
                        stringBuffer2.append(mStackTrace[i].getClassName()).append(mStackTrace[i].getFileName()).append(mStackTrace[i].getMethodName());
                        j = i;
                    }
                    i++;
                }
                if (j < mStackTrace.length && mStackTrace[j] != null)
                    this.crashInfo.put("error_module", mStackTrace[j].getClassName());
                this.crashInfo.put("shift_num", "" + MD5.MD5_32(stringBuffer2.toString()));
            }
        }
        String crashLog = "" + sw.toString();
        try {
            // A failing app log must not stop the crash file from being written, so any Throwable
            // is swallowed.
            AppLogManager.getInstance().log(9, crashLog);
        } catch (Throwable th) {
        }

        pw.close();
        this.crashInfo.put("STACK_TRACE", crashLog);
        try {
            // The name looks like crash_yyyyMMdd_HHmmss.cr. The .cr suffix is what cleanOldLogs
            // and the upload thread list by.
            String fileName = "crash_" + dateFormat.format(new Date()) + ".cr";
            File dir = new File(DirectoryManager.getAppLogPath());
            // Returns null when the directory can neither be found nor created. The caller only
            // logs the returned name.
            if (dir.exists() || dir.mkdirs()) {
                FileOutputStream trace = new FileOutputStream(new File(dir, fileName));
                this.crashInfo.put("channel", DataService.getReleaseChannel() + "");
                this.crashInfo.store(trace, "");
                trace.flush();
                trace.close();
                return fileName;
            }
            return null;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /**
     * Sorts ascending by modification time and deletes from the front. For example, with 6 files
     * num2Delete is 2, so the two oldest are removed.
     */
    private void cleanOldLogs() {
        File[] crFiles = listFilesBySuffix(this.context, DirectoryManager.getAppLogPath(), ".cr");
        if (!(crFiles == null || crFiles.length == 0 || crFiles.length <= 4)) {
            int num2Delete = crFiles.length - 4;
            Arrays.sort(crFiles, new FileTimeComparator(this));
            for (int i = 0; i < num2Delete; i++) {
                if (crFiles[i].isFile()) {
                    crFiles[i].delete();
                }
            }
        }
    }

    /**
     * Needs no prior install. It only uses the given context and the static thread gate.
     */
    public static void sendCrashLogs(Context context) {
        LogUtils.error("发送crash log开始！！！！！！！");
        startUploadThread(context);
    }

    /**
     * Handles at most four files per call, in the order listFiles returns them. Each file is
     * deleted after its upload attempt whether or not the upload succeeded, so any further files
     * wait for a later run.
     */
    static void uploadCrashFiles(Context context, String platform, String crLogPath, String suffix) {
        try {
            File[] crFiles = listFilesBySuffix(context, crLogPath, suffix);
            if (crFiles != null && crFiles.length > 0) {
                LogUtils.error("crFiles.length::" + crFiles.length);
                int uploadedNum = 0;
                int max2Upload = Math.min(4, crFiles.length);
                int fileCount = crFiles.length;
                int index = 0;
                while (index < fileCount && uploadedNum < max2Upload) {
                    File crFile = crFiles[index];
                    uploadWhenOnline(context, crFile, platform);
                    crFile.delete();
                    LogUtils.error("发送crash log结束！！！！！！！");
                    uploadedNum++;
                    index++;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Any exception from posting counts as failure.
     */
    private static boolean uploadFile(Context context, File crFile, String platform) {
        boolean success = false;
        try {
            success = postCrashFile(context, crFile, platform);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return success ? true : success;
    }

    /**
     * The same network rule as uploadWhenOnline is checked here first, so no thread starts on a
     * mobile connection.
     */
    private static void startUploadThread(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if ((NetworkUtils.isMobileNetwork(context)) || crashUploadThread != null) {
            return;
        }
        crashUploadThread = new CrashUploadThread(context);
        crashUploadThread.start();
    }

    /**
     * Builds form parameters from device data and from the keys saveCrashLog stored. If reading or
     * encoding fails partway, the parameters set so far are kept and the upload still goes ahead.
     */
    private static boolean postCrashFile(Context context, File crFile, String platform) {
        Bundle params = new Bundle();
        params.putString("ver", "1");
        params.putString("platform", platform);
        params.putString("deviceid", DeviceInfo.getIMEI(context));
        params.putString("osv", Build.VERSION.RELEASE);
        try {
            // Free-text values are URL-encoded as UTF-8 before they are placed in the bundle.
            params.putString("devicetype", URLEncoder.encode(Build.MODEL, "UTF-8"));
            params.putString("sv", URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            params.putString("cv", URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            params.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
            Properties crashProperties = new Properties();
            crashProperties.load(new FileInputStream(crFile));
            params.putString("reason", crashProperties.get("reason") == null ? "" : crashProperties.get("reason").toString());
            params.putString("errorcode", crashProperties.get("error_code") == null ? "" : crashProperties.get("error_code").toString());
            params.putString("cmo", crashProperties.get("error_module") == null ? "" : crashProperties.get("error_module").toString());
            params.putString("csc", crashProperties.get("error_module") == null ? "" : crashProperties.get("shift_num").toString());
        } catch (Exception e) {
            LogUtils.error("zhaoliu " + e);
        }
        params.putString("mac", NetworkUtils.getMacAddressPure(context));
        params.putString("issave", "0");
        params.putString("memo", "");
        return FeedbackUploader.uploadLog(params, crFile);
    }

    /**
     * Adds the app version fields, then every static field of Build read through reflection. A
     * field that cannot be read is logged and skipped.
     */
    private void collectDeviceInfo(Context context) {
        int i;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            if (pi != null) {
                this.crashInfo.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                this.crashInfo.put("versionCode", pi.versionCode + "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString(), e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                field.setAccessible(true);
                // Build fields are static, so get(null) reads them without an instance.
                this.crashInfo.put(field.getName(), field.get(null) + "");
                LogUtils.error(field.getName() + " : " + field.get(null));
            } catch (Exception e2) {
                LogUtils.error(e2.toString(), e2);
            }
        }
    }

    /**
     * Must run before any crash. The stored context is what collectDeviceInfo and cleanOldLogs
     * use, and the previous handler is kept so it can be delegated to.
     */
    public void install(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Because handleException always returns true, the first branch is always taken.
        // FeatureFlags.hasPiMarker then decides between handing the crash to the previous handler
        // and killing this process.
        if (handleException(ex) || this.defaultHandler == null) {
            if (FeatureFlags.hasPiMarker && this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, ex);
                return;
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        this.defaultHandler.uncaughtException(thread, ex);
    }
}
