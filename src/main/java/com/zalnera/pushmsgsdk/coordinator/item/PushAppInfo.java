/*
 * Describes one app's registration with the push server: its client, app and key values, its
 * package, the broadcast action and receiver package for delivery, and the receive and master
 * flags, plus the server address inherited from PushServerInfo. The two factory methods read the
 * same string keys from a Bundle or an Intent, apply defaults, copy in the server address, and
 * then prepare a per-package log file. The log file is created and recorded only after a
 * canonical-path check confirms it lands inside the logger directory. isSame is how callers such
 * as PushConnection decide whether a registration has changed, and toString masks the secret for
 * logging.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole registration, including the inherited server fields, can be passed
 * between components as one object.
 */
public class PushAppInfo extends PushServerInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -1328840186665067420L;

    private static final String TAG = PushAppInfo.class.getSimpleName();
    /**
     * Public, while most other fields are package-private; PushConnection in the same package
     * reads these fields directly rather than through the getters.
     */
    public String m_ClientID = null;
    String m_AppID = null;
    String m_AppPackageName = null;
    String m_AppSecret = null;
    String m_AppKey = null;
    /**
     * Remains null unless the ten-argument constructor, the setter, or a factory whose path check
     * passed sets it; PushConnection hands this value to the message receiver as its log file.
     */
    String m_LoggerFile = null;
    /**
     * Both factory methods force this to false and m_IsReceive to true, whatever the Bundle or
     * Intent holds.
     */
    boolean m_AsMaster = false;
    boolean m_IsReceive = true;
    String m_AppAction = null;
    String m_ReceivePackageName = null;

    public PushAppInfo() {
        super();
    }

    /**
     * Same as the ten-argument form but leaves m_LoggerFile null, so no log file is configured.
     */
    public PushAppInfo(String clientId, String appId, String appPackageName, String appsecret, String appkey,
            boolean isAsMaster, boolean isReceive, String appAction, String receiverPackageName) {
        super();
        this.m_ClientID = clientId;
        this.m_AppID = appId;
        this.m_AppPackageName = appPackageName;
        this.m_AppSecret = appsecret;
        this.m_AppKey = appkey;
        this.m_AsMaster = isAsMaster;
        this.m_IsReceive = isReceive;
        this.m_ReceivePackageName = receiverPackageName;
        this.m_AppAction = appAction;
    }

    public PushAppInfo(String clientId, String appId, String appPackageName, String appsecret, String appkey,
            String logFile, boolean isAsMaster, boolean isReceive, String appAction, String receiverPackageName) {
        super();
        this.m_ClientID = clientId;
        this.m_AppID = appId;
        this.m_AppPackageName = appPackageName;
        this.m_AppSecret = appsecret;
        this.m_AppKey = appkey;
        this.m_LoggerFile = logFile;
        this.m_AsMaster = isAsMaster;
        this.m_IsReceive = isReceive;
        this.m_ReceivePackageName = receiverPackageName;
        this.m_AppAction = appAction;
    }

    /**
     * Creates an empty file only when a path is given and nothing exists there yet; failures such
     * as a missing parent directory are printed and ignored, so callers still record the path.
     */
    private static void createLoggerFiles(String logFile) {
        // 如果日志文件不存在则创建空文件
        if (logFile != null && !isExist(logFile)) {
            File file = new File(logFile);
            try {
                file.createNewFile();
                LogUtil.d(TAG, "createLoggerFiles: " + file.exists());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null, not an empty array, for a null or empty list; otherwise the elements are
     * placed in list order.
     */
    public static PushAppInfo[] getArrayFromList(List<PushAppInfo> PushAppInfoList) {
        PushAppInfo[] retPushAppInfos = null;
        if (PushAppInfoList != null && PushAppInfoList.size() > 0) {
            retPushAppInfos = new PushAppInfo[PushAppInfoList.size()];
            for (int i = 0; i < PushAppInfoList.size(); i++) {
                retPushAppInfos[i] = PushAppInfoList.get(i);
            }
        }
        return retPushAppInfos;
    }

    /**
     * Reads registration strings under fixed keys, any of which may be absent and then stays null.
     * The instance is fully configured, including server address and log file, before it is
     * returned.
     */
    public static PushAppInfo getInstanceFromBundle(Bundle bundle, String m_ServerIp, int m_ServerPort) {
        // 获取参数
        String appid = bundle.getString("app_id");
        String appkey = bundle.getString("app_key");
        String appsecret = bundle.getString("app_secret");
        String appAction = bundle.getString("app_action");
        String appPackageName = bundle.getString("package_name");
        String receiverPackageName = bundle.getString("receive_package");
        String clientID = bundle.getString("client_id");

        // The ternaries pass each value through unchanged; false and true set m_AsMaster and
        // m_IsReceive.
        PushAppInfo pushAppInfo = new PushAppInfo(clientID, appid, appPackageName, appsecret, appkey, false, true,
                null == appAction ? null : appAction, null == receiverPackageName ? null : receiverPackageName);

        pushAppInfo.setM_ServerIp(m_ServerIp);
        pushAppInfo.setM_ServerPort(m_ServerPort);
        {
            /*-------------- 创建log记录文件路径 --------------*/
            String loggerFilesPath = DirectoryUtil.getLoggerFilePath();
            File loggerFilesDir = new File(loggerFilesPath);
            if (!loggerFilesDir.exists()) {
                // The directory is created before the containment check, because getCanonicalPath
                // resolves against what exists on disk.
                loggerFilesDir.mkdirs();
            }
            // For example, logger directory /data/logs and package com.example.app give
            // /data/logs/com.example.app.log; a null package name becomes null.log through string
            // concatenation.
            String logFile = loggerFilesPath + File.separator + pushAppInfo.getM_AppPackageName() + ".log";
            // A package name containing path segments such as ../x resolves outside the logger
            // directory, so no file is created and m_LoggerFile stays null.
            if (isInsideDirectory(loggerFilesDir, new File(logFile))) {
                createLoggerFiles(logFile);
                pushAppInfo.setM_LoggerFile(logFile);
            }
        }
        return pushAppInfo;
    }

    /**
     * Mirrors getInstanceFromBundle, reading the same keys from the Intent's extras with the same
     * defaults and the same log-file handling.
     */
    public static PushAppInfo getInstanceFromIntent(Intent intent, String m_ServerIp, int m_ServerPort) {

        // 获取参数
        String appid = intent.getStringExtra("app_id");
        String appkey = intent.getStringExtra("app_key");
        String appsecret = intent.getStringExtra("app_secret");
        String appAction = intent.getStringExtra("app_action");
        String appPackageName = intent.getStringExtra("package_name");
        String receiverPackageName = intent.getStringExtra("receive_package");
        String clientID = intent.getStringExtra("client_id");

        PushAppInfo pushAppInfo = new PushAppInfo(clientID, appid, appPackageName, appsecret, appkey, false, true,
                null == appAction ? null : appAction, null == receiverPackageName ? null : receiverPackageName);

        pushAppInfo.setM_ServerIp(m_ServerIp);
        pushAppInfo.setM_ServerPort(m_ServerPort);
        {
            /*-------------- 创建log记录文件路径 --------------*/
            String loggerFilesPath = DirectoryUtil.getLoggerFilePath();
            File loggerFilesDir = new File(loggerFilesPath);
            if (!loggerFilesDir.exists()) {
                loggerFilesDir.mkdirs();
            }
            String logFile = loggerFilesPath + File.separator + pushAppInfo.getM_AppPackageName() + ".log";
            if (isInsideDirectory(loggerFilesDir, new File(logFile))) {
                createLoggerFiles(logFile);
                pushAppInfo.setM_LoggerFile(logFile);
            }
        }
        return pushAppInfo;
    }

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved before the
     * check.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator stops a sibling such as /data/logs2/a.log from matching the
            // directory /data/logs by plain prefix.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // If either path cannot be resolved the file is treated as outside, so the caller
            // skips creating and recording it.
            return false;
        }
    }

    /**
     * A null path counts as not existing.
     */
    private static boolean isExist(String logFile) {
        boolean result = false;
        if (logFile != null) {
            File file = new File(logFile);
            result = file.exists();
        }
        return result;
    }

    /**
     * @return the m_AppAction
     */
    public String getM_AppAction() {
        return m_AppAction;
    }

    public String getM_AppID() {
        return m_AppID;
    }

    /**
     * @return the m_AppKey
     */
    public String getM_AppKey() {
        return m_AppKey;
    }

    /**
     * @return the m_AppPackageName
     */
    public String getM_AppPackageName() {
        return m_AppPackageName;
    }

    /**
     * @return the m_AppSecret
     */
    public String getM_AppSecret() {
        return m_AppSecret;
    }

    /**
     * @return the m_ClientID
     */
    public String getM_ClientID() {
        return m_ClientID;
    }

    public String getM_LoggerFile() {
        return m_LoggerFile;
    }

    /**
     * @return the m_ReceivePackageName
     */
    public String getM_ReceivePackageName() {
        return m_ReceivePackageName;
    }

    /**
     * @return the m_AsMaster
     */
    public boolean isM_AsMaster() {
        return m_AsMaster;
    }

    /**
     * @return the m_IsReceive
     */
    public boolean isM_IsReceive() {
        return m_IsReceive;
    }

    /**
     * Compares action, app ID, key, package name, secret, server IP, server port, client ID and
     * receive package, treating two nulls as equal. Log file, m_AsMaster and m_IsReceive are
     * ignored, so instances differing only in those fields count as the same.
     */
    public boolean isSame(PushAppInfo appInfo) {
        boolean result = false;
        if (appInfo != null //
                && ((m_AppAction == null && appInfo.m_AppAction == null) || (m_AppAction != null && m_AppAction
                        .equals(appInfo.m_AppAction))) //
                && ((m_AppID == null && appInfo.m_AppID == null) || (m_AppID != null && m_AppID.equals(appInfo.m_AppID))) //
                && ((m_AppKey == null && appInfo.m_AppKey == null) || (m_AppKey != null && m_AppKey
                        .equals(appInfo.m_AppKey))) //
                && ((m_AppPackageName == null && appInfo.m_AppPackageName == null) || (m_AppPackageName != null && m_AppPackageName
                        .equals(appInfo.m_AppPackageName))) //
                && ((m_AppSecret == null && appInfo.m_AppSecret == null) || (m_AppSecret != null && m_AppSecret
                        .equals(appInfo.m_AppSecret))) //
                && ((m_ServerIP == null && appInfo.m_ServerIP == null) || (m_ServerIP != null && m_ServerIP
                        .equals(appInfo.m_ServerIP))) //
                && m_ServerPort == appInfo.m_ServerPort //
                && ((m_ClientID == null && appInfo.m_ClientID == null) || (m_ClientID != null && m_ClientID
                        .equals(appInfo.m_ClientID))) //
                && ((m_ReceivePackageName == null && appInfo.m_ReceivePackageName == null) || (m_ReceivePackageName != null && m_ReceivePackageName
                        .equals(appInfo.m_ReceivePackageName)))) {
            result = true;
        }
        LogUtil.d(TAG, "isSame result: " + result);
        return result;
    }

    /**
     * @param appAction the m_AppAction to set
     */
    public void setM_AppAction(String appAction) {
        this.m_AppAction = appAction;
    }

    /**
     * @param m_AppID
     *            the m_AppID to set
     */
    public void setM_AppID(String m_AppID) {
        this.m_AppID = m_AppID;
    }

    /**
     * @param appKey
     *            the m_AppKey to set
     */
    public void setM_AppKey(String appKey) {
        this.m_AppKey = appKey;
    }

    /**
     * @param appPackageName
     *            the m_AppPackageName to set
     */
    public void setM_AppPackageName(String appPackageName) {
        this.m_AppPackageName = appPackageName;
    }

    /**
     * @param appSecret
     *            the m_AppSecret to set
     */
    public void setM_AppSecret(String appSecret) {
        this.m_AppSecret = appSecret;
    }

    /**
     * @param mAsMaster
     *            the m_AsMaster to set
     */
    public void setM_AsMaster(boolean mAsMaster) {
        this.m_AsMaster = mAsMaster;
    }

    /**
     * @param m_ClientID
     *            the m_ClientID to set
     */
    public void setM_ClientID(String m_ClientID) {
        this.m_ClientID = m_ClientID;
    }

    /**
     * @param mIsReceive
     *            the m_IsReceive to set
     */
    public void setM_IsReceive(boolean mIsReceive) {
        this.m_IsReceive = mIsReceive;
    }

    public void setM_LoggerFile(String logFile) {
        this.m_LoggerFile = logFile;
    }

    /**
     * @param m_ReceivePackageName
     *            the m_ReceivePackageName to set
     */
    public void setM_ReceivePackageName(String m_ReceivePackageName) {
        this.m_ReceivePackageName = m_ReceivePackageName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The secret is printed as *** whenever it is set. The receive package, master flag and
        // server address are left out of the text.
        return "PushAppInfo [" //
                + "clientId: " + (m_ClientID == null ? "null" : m_ClientID) //
                + ", appId: " + (m_AppID == null ? "null" : m_AppID) //
                + ", packageName: " + (m_AppPackageName == null ? "null" : m_AppPackageName) //
                + ", appSecret: " + (m_AppSecret == null ? "null" : "***") //
                + ", appKey: " + (m_AppKey == null ? "null" : m_AppKey) //
                + ", isReceive: " + m_IsReceive //
                + ", logFile: " + (m_LoggerFile == null ? "null" : m_LoggerFile) //
                + ", appAction: " + (m_AppAction == null ? "null" : m_AppAction) //
                + "]";
    }

}
