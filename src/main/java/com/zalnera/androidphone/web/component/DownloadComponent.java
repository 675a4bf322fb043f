/*
 * Exposes download operations to web pages. Each web method takes a JSON request whose "data"
 * field describes an app, and answers through the WebCallback with a JSON result or an error code:
 * 100 for parse or runtime failures, -1 or -2 for refused operations. Task storage goes through
 * JSDownloadManager. getApkFile and getExStatus inspect the APK on disk and the installed package
 * to work out install states. getDownloadInfo merges both sources, and setStatus uses that merged
 * control value to allow or refuse an operation. No method calls back unless the url is non-empty
 * and the context wraps an Activity.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadComponent extends BaseWebComponent {

    /**
     * Operation codes read from the "op" field of the outer request in setStatus; any other value
     * yields error -2.
     */
    public static final class OP {
        public static final int OPEN = 0x0;
        public static final int PAUSE = 0x1;
        public static final int RESUME = 0x2;
        public static final int INSTALL = 0x3;
    }

    /**
     * Control values that getExStatus places in DownloadInfo.mControl, kept apart from the numeric
     * range 0 to 6 that deleteDownload and setStatus also accept.
     */
    public static final class STATUS {
        public static final int INSTALLED = 240; // 安装成功
        public static final int UPDATE = 241; // 有新版本可以升级
        public static final int DOWNLOADED = 242; //下载完成
    }

    /**
     * Malformed JSON, or a missing or empty "data" field, throws, so every caller reports it from
     * its catch block as error 100.
     */
    private String getData(String json) throws Throwable {
        JSONObject object = new JSONObject(json);
        String data = object.optString("data");
        if (!TextUtils.isEmpty(data)) {
            return data;
        } else {
            throw new Exception("数据解析出错" + json);
        }
    }

    /**
     * Builds DOWNLOAD_DIR + appSid + ".apk" and returns it only when its canonical path still lies
     * inside the canonical download directory; an appSid that resolves elsewhere, or an
     * IOException while resolving, yields null.
     */
    private File getApkFile(String appSid) {
        File apkFile = new File(DirectoryManager.DOWNLOAD_DIR + appSid + ".apk");
        try {
            String dir = new File(DirectoryManager.DOWNLOAD_DIR).getCanonicalPath();
            // The trailing separator keeps a sibling directory whose name merely starts with the
            // same text from passing the startsWith test.
            String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            if (apkFile.getCanonicalPath().startsWith(prefix)) {
                return apkFile;
            }
        } catch (IOException e) {
            LogUtils.error(e + "", e);
        }
        return null;
    }

    /**
     * Returns {status, versionCode}; it stays {-1, -1} when the APK is absent or rejected by
     * getApkFile, which callers treat as having no local download.
     */
    private int[] getExStatus(Context context, String appPackage, String appSid) {
        int[] status = new int[]{-1, -1};
        try {
            File apkFile = getApkFile(appSid);
            if (apkFile != null && apkFile.exists()) {

                // 已安装的版本
                int installedVersion = 0;
                // A package that is not installed leaves installedVersion at 0, which later
                // separates a fresh download from an update.
                if (!TextUtils.isEmpty(appPackage)) {
                    try {
                        PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            installedVersion = info.versionCode;
                        }
                    } catch (Exception e) {
                        LogUtils.info("未安装该应用：" + appPackage);
                    }
                }

                // 下载版本
                int downloadVersion = 0;
                try {
                    PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (archiveInfo != null) {
                        downloadVersion = archiveInfo.versionCode;
                    }
                } catch (Exception e) {
                    LogUtils.error(e + "", e);
                }

                // 比较已安装版本与下载版本
                if (installedVersion >= downloadVersion) {
                    status[0] = STATUS.INSTALLED;
                    status[1] = installedVersion;
                } else {
                    status[0] = installedVersion == 0 ? STATUS.DOWNLOADED : STATUS.UPDATE;
                    status[1] = downloadVersion;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
        return status;
    }

    /**
     * Prefers the stored task found by "app_sid". Otherwise it builds one from the request JSON
     * and overwrites its control with the on-disk status, returning null when there is neither a
     * stored task nor a local APK.
     */
    private DownloadInfo getDownloadInfo(WebContext webContext, JSONObject jsonObject) throws JSONException {
        DownloadInfo task = null;
        if (webContext != null && jsonObject != null) {

            // JS SDK 传递过来的下载信息
            if (jsonObject.has("app_sid")) {
                task = JSDownloadManager.getTask(webContext.context, jsonObject.getString("app_sid"));
            }

            // 先从数据库查，如果没有则用 JS SDK 传过来的信息组成
            if (task == null) {
                task = DownloadInfo.parseDownloadInfo(jsonObject.toString());
                int[] exStatus = getExStatus(webContext.context, task.appPackage, task.appSid);
                if (exStatus[0] >= 0) {
                    task.mControl = exStatus[0];
                } else {
                    task = null;
                }
            }
        }
        return task;
    }

    /**
     * Opens the system package installer for the APK of appSid and names this app as the
     * installer. It does nothing when the file is missing or outside the download directory, and
     * only logs a failure to start the activity.
     */
    private void installApk(Context context, String appSid, String tjInstall) {
        if (context != null) {
            try {
                File apkFile = getApkFile(appSid);
                if (apkFile != null && apkFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.getPackageName());
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.error(e + "", e);
            }
        }
    }

    @WebMethod(value = "addDownload")
    public void addDownload(String url, final WebContext context, final WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    // 下载信息解析
                    DownloadInfo info = DownloadInfo.parseDownloadInfo(getData(url));
                    // A null result from getApkFile means appSid would place the file outside the
                    // download directory, so the request fails with error 100 like a parse error.
                    if (info != null && !TextUtils.isEmpty(info.appSid) && !TextUtils.isEmpty(info.appLink)
                            && getApkFile(info.appSid) != null) {
                        info.mMimeType = "application/vnd.android.package-archive";
                        info.mHint = info.appSid + ".apk";
                        info.mFileName = info.appSid + ".apk";
                        info.mUri = info.appLink;
                        info.channelType = "game";
                        // 添加下载任务
                        JSDownloadManager.addTask(context.context, info, new JSDownloadManager.IAddDownloadListener() {
                            @Override
                            public void onAddDownload(boolean flag, long taskId) {
                                // A negative taskId is reported as -1. A task that already exists
                                // reports success with its stored id.
                                if (taskId >= 0) {
                                    // 增加下载的回调
                                    callback.onSuccess("{\"result\":1}");
                                } else {
                                    // 增加下载失败，返回状态标记
                                    callback.onError(-1, "添加下载任务失败");
                                }
                            }
                        });
                    } else {
                        throw new Exception("数据解析失败");
                    }
                } catch (Throwable e) {
                    LogUtils.error(e + "", e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @WebMethod(value = "deleteDownload")
    public void deleteDownload(String url, WebContext context, WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    // 下载信息解析
                    DownloadInfo info = DownloadInfo.parseDownloadInfo(getData(url));
                    if (info != null && !TextUtils.isEmpty(info.appSid) && !TextUtils.isEmpty(info.appLink)) {

                        int control = info.mControl;
                        // Accepts the codes 0 through 6 and DOWNLOADED; INSTALLED and UPDATE are
                        // refused with -1.
                        if ((control >= 0 && control <= 6) || control == STATUS.DOWNLOADED) {
                            // 删除文件
                            JSDownloadManager.deleteTask(context.context, info.appSid);
                            callback.onSuccess("{\"result\":1}");
                        } else {
                            callback.onError(-1, "不支持的操作");
                        }
                    } else {
                        throw new Exception("数据解析失败");
                    }
                } catch (Throwable e) {
                    LogUtils.error(e + "", e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @WebMethod(value = "getDownloadList")
    public void getDownloadList(String url, WebContext context, WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    ArrayList<DownloadInfo> list = JSDownloadManager.getAllTasks(context.context);
                    JSONArray array = new JSONArray();
                    if (list != null && !list.isEmpty()) {
                        for (DownloadInfo info : list) {
                            JSONObject obj = info.toInfoJsonObject();
                            array.put(obj);
                        }
                        callback.onSuccess(array.toString());
                    } else {
                        callback.onSuccess(array.toString());
                    }
                } catch (Throwable e) {
                    LogUtils.error(e + "", e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @WebMethod(value = "getDownloadedList")
    public void getDownloadedList(String url, WebContext context, WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    ArrayList<DownloadInfo> list = JSDownloadManager.getFinishedTasks(context.context);
                    JSONArray array = new JSONArray();
                    if (list != null && !list.isEmpty()) {
                        for (Iterator<DownloadInfo> iter = list.iterator(); iter.hasNext(); ) {
                            DownloadInfo info = iter.next();
                            int[] exStatus = getExStatus(context.context, info.appPackage, info.appSid);
                            // Removal goes through the iterator so the list can shrink during the
                            // loop, and a failed delete is only logged so the remaining entries
                            // are still reported.
                            if (exStatus[0] < 0) {
                                try {
                                    JSDownloadManager.deleteTask(context.context, info.appSid);
                                } catch (Throwable e) {
                                    LogUtils.error(e + "", e);
                                }
                                iter.remove();
                                continue;
                            }
                            info.mControl = exStatus[0];
                            JSONObject obj = info.toInfoJsonObject();
                            obj.put("version_code", exStatus[1]);
                            array.put(obj);
                        }
                        callback.onSuccess(array.toString());
                    } else {
                        callback.onSuccess(array.toString());
                    }
                } catch (Throwable e) {
                    LogUtils.error(e + "", e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @WebMethod(value = "getDownloadStatus")
    public void getStatus(String url, WebContext context, WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    JSONObject jsonObject = new JSONObject(getData(url));
                    DownloadInfo info = getDownloadInfo(context, jsonObject);
                    if (info != null) {
                        callback.onSuccess(info.toInfoJsonObject().toString());
                    } else {
                        callback.onError(-1, "没有该游戏的下载状态");
                    }
                } catch (Throwable e) {
                    LogUtils.error(e + "", e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @WebMethod(value = "setDownloadStatus")
    public void setStatus(String url, WebContext context, WebCallback callback) {
        if (!TextUtils.isEmpty(url) && context != null) {
            if (context.context instanceof Activity) {
                try {
                    String data = getData(url);
                    JSONObject jsonObject = new JSONObject(data);
                    DownloadInfo info = getDownloadInfo(context, jsonObject);
                    if (info != null) {

                        int status = 0;
                        // The op is read from the outer request, not from its "data" object; a
                        // missing or non-numeric value parses to -1 and falls to the default
                        // branch.
                        int op = ParseUtil.parseInt(new JSONObject(url).optString("op"), -1);
                        int control = info.mControl;
                        switch (op) {
                            case OP.OPEN: {
                                // Open counts as done whenever the state is INSTALLED, even if the
                                // launch fails and is only logged.
                                if (control == STATUS.INSTALLED) {
                                    try {
                                        Intent intent = context.context.getPackageManager().getLaunchIntentForPackage(info.appPackage);
                                        context.context.startActivity(intent);
                                    } catch (Throwable e) {
                                        LogUtils.error(e.getMessage(), e);
                                    }
                                    status = 1;
                                }
                                break;
                            }
                            case OP.PAUSE: {
                                // Pause is accepted only when control is 1, and resume only when
                                // it is 0, 2 or 4.
                                if (control == 1) {
                                    JSDownloadManager.pauseTask(context.context, info.mId);
                                    status = 1;
                                }
                                break;
                            }
                            case OP.RESUME: {
                                if (control == 0 || control == 4 || control == 2) {
                                    JSDownloadManager.resumeTask(context.context, info.mId);
                                    status = 1;
                                }
                                break;
                            }
                            case OP.INSTALL: {
                                // Install is accepted for DOWNLOADED and UPDATE, and counts as
                                // done even when installApk finds no file to open.
                                if (control == STATUS.DOWNLOADED || control == STATUS.UPDATE) {
                                    this.installApk(context.context, info.appSid, info.tjInstall);
                                    status = 1;
                                }
                                break;
                            }
                            default: {
                                // 不支持的操作
                                status = -1;
                                break;
                            }
                        }
                        if (status == 1) {
                            callback.onSuccess("{\"result\":1}");
                        } else if (status == 0) {
                            callback.onError(-1, "不支持你设定的操作，当前状态为：" + control);
                        } else {
                            callback.onError(-2, "不支持的操作:" + op);
                        }

                    } else {
                        throw new Exception("没有所要的数据");
                    }

                } catch (Throwable e) {
                    LogUtils.error(e.getMessage(), e);
                    // 解析错误，返回状态标记
                    callback.onError(100, e.getMessage());
                }
            }
        }
    }

    @Override
    public String getUrlPattern() {
        return "";
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback cb) {
        return true;
    }

}
