/*
 * Ties one app's registration to a push message receiver built by a PushFactory over a shared
 * IConnectionManager, and forwards the receiver's callbacks to the app as broadcasts.
 * startMsgService and stopMsgService create and close the receiver, with a six-second guard
 * against repeated starts. setReceive switches between them based on the app's flag and network
 * availability. Tags are kept in a list obtained from the MainServiceListener for the app's
 * package: setTag, setTags and removeLocalTag change both that list and the live receiver, and
 * onLogined replays the stored tags after each login. Every callback builds an Intent with the
 * app's action, limited to its receive package when one is set.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.Consts;
import com.zalnera.pushmsgsdk.coordinator.MainServiceListener;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.push.PushFactory;
import com.ixraren.net.push.PushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PushConnection implements PushMessageReceiver.Listener {
    /**
     * Six seconds, in milliseconds, measured from the last successful start.
     */
    private static final long MAX_DELAY_TIME = 1000 * 6;

    private static final String TAG = PushConnection.class.getSimpleName();

    private SdkMainService m_MainService = null;

    /**
     * Loaded from the listener by package name, either in the constructor or lazily by the tag
     * methods. Additions and removals here are made on whatever list object the listener returned.
     */
    private List<PTag> m_ListPTag = null;
    private PushMessageReceiver m_PushImp = null;
    private PushAppInfo m_AppInfo = null;
    private MainServiceListener m_Listener = null;
    /**
     * -1 means no successful start is on record; set only when startPushImp returns 0 and reset by
     * every stopMsgService.
     */
    private long mLastStartTime = -1;
    private PushFactory m_PushFactory = null;

    private IConnectionManager mMainConnection;

    /**
     * No receiver is created here; startMsgService must be called first before tag calls reach the
     * server.
     */
    public PushConnection(MainServiceListener mainServiceListener, PushAppInfo pushAppInfo,
            SdkMainService mainService, IConnectionManager mainConnection, PushFactory pFactory) {
        m_Listener = mainServiceListener;
        m_AppInfo = pushAppInfo;
        m_MainService = mainService;
        mMainConnection = mainConnection;
        this.m_PushFactory = pFactory;

        if (m_Listener != null && m_AppInfo != null) {
            m_ListPTag = m_Listener.getTag(m_AppInfo.getM_AppPackageName());
        }
    }

    public PushConnection(PushAppInfo pushAppInfo, SdkMainService mainService, IConnectionManager mainConnection,
            PushFactory pFactory) {
        m_MainService = mainService;
        // The service itself acts as the listener for tag lookup.
        m_Listener = mainService;
        m_AppInfo = pushAppInfo;
        mMainConnection = mainConnection;
        this.m_PushFactory = pFactory;
        if (m_Listener != null && m_AppInfo != null) {
            m_ListPTag = m_Listener.getTag(m_AppInfo.getM_AppPackageName());
        }
        LogUtil.d(TAG, "PushConnection " + m_AppInfo);
    }

    /**
     * Sends every stored tag name to the current receiver; does nothing when no receiver exists.
     */
    private void addExistTag() {
        if (!(m_ListPTag.isEmpty()) && null != m_PushImp) {
            for (PTag identifier : m_ListPTag) {
                m_PushImp.addTag(identifier.getName());
                LogUtil.d(TAG, "setTag--->" + identifier.getName());
            }
        }

    }

    /**
     * Matches by name only and scans the whole list; returns false when the list or the tag is
     * null.
     */
    private boolean isExistTag(PTag ptag) {
        boolean result = false;
        if (null != m_ListPTag && null != ptag) {
            for (PTag tmptag : m_ListPTag) {
                if (tmptag.getName().equals(ptag.getName())) {
                    result = true;
                }
            }
        }
        LogUtil.d(TAG, "isExistTag: " + result);
        return result;
    }

    private boolean isNetConnect() {
        // "connectivity" is the system service name for ConnectivityManager. A null active network
        // counts as disconnected.
        ConnectivityManager connectivity = (ConnectivityManager) m_MainService
                .getSystemService("connectivity");
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    /**
     * @return 0 on success, 1 on IllegalStateException, 2 on other errors, 3 if app info is incomplete
     */
    private int startPushImp() {
        // Stays 3 when the info, client ID or app ID is missing, and no receiver is created in
        // that case.
        int result = 3;
        if (null != m_AppInfo && null != m_AppInfo.m_ClientID && null != m_AppInfo.m_AppID) {
            try {
                // A new receiver is built on each start, with this object registered for its
                // callbacks. It replaces the field even if start then throws, so stopMsgService
                // can close it.
                m_PushImp = m_PushFactory.createMessageReceiver(mMainConnection, this);
                m_PushImp.setLogFile(m_AppInfo.m_LoggerFile);
                m_PushImp.start(m_AppInfo.m_ClientID, m_AppInfo.m_AppID, m_AppInfo.m_AppKey);
                result = 0;
                LogUtil.d(TAG, "startPushImp logfile: " + m_AppInfo.m_LoggerFile);
            }
            catch (IllegalStateException e) {
                result = 1;
                LogUtil.d(TAG, "startPushImp m_PushImp start: " + e.toString());
            }
            catch (Exception e) {
                result = 2;
                LogUtil.d(TAG, "startPushImp m_PushImp start: " + e.toString());
            }
            LogUtil.d(TAG, "startPushImp result: " + result);
        }
        return result;
    }

    /**
     * @return the m_AppInfo
     */
    public PushAppInfo getM_AppInfo() {
        return m_AppInfo;
    }

    /**
     * @return the mMainConnection
     */
    public IConnectionManager getmMainConnection() {
        return mMainConnection;
    }

    public boolean isMsgServiceStart() {
        boolean result = false;
        // A receiver with no main connection is reported as not started.
        if (null != m_PushImp && null != mMainConnection) {
            result = m_PushImp.isOpen();
        }
        LogUtil.d(TAG, "isMsgServiceStart result: " + result);
        return result;
    }

    public boolean isSameApp(String packageName) {
        boolean result = false;
        // Exact package name match; a null argument gives false.
        if (null != packageName && packageName.equals(m_AppInfo.m_AppPackageName)) {
            result = true;
        }
        LogUtil.d(TAG, "isSameApp result: " + result);
        return result;
    }

    public boolean isSameInfo(PushAppInfo pushAppInfo) {
        boolean result = false;
        if (null != m_AppInfo && m_AppInfo.isSame(pushAppInfo)) {
            result = true;
        }
        LogUtil.d(TAG, "isSameInfo result: " + result);
        return result;
    }

    /**
     * Login is only queried once isMsgServiceStart reports an open receiver.
     */
    public boolean isServiceLogined() {
        boolean result = false;
        if (isMsgServiceStart() && null != m_PushImp) {
            result = m_PushImp.isLogined();
        }
        LogUtil.d(TAG, "isServiceLogined result: " + result);
        return result;
    }

    /**
     * Tells the app its connection dropped using Consts.ERROR_CONNECTIONLOST, plus a readable text
     * with the client ID, action and server address.
     */
    @Override
    public void onConnectionLost() {
        LogUtil.d(TAG, "onConnectionLost--->");
        Intent intent = new Intent();
        intent.setAction(m_AppInfo.m_AppAction);
        // Without a receive package the broadcast goes to any receiver registered for the action.
        if (m_AppInfo.m_ReceivePackageName != null && !TextUtils.isEmpty(m_AppInfo.m_ReceivePackageName)) {
            intent.setPackage(m_AppInfo.m_ReceivePackageName);
        }
        // Included so that apps in the stopped state still receive the broadcast.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Bundle bundle = new Bundle();
        bundle.putInt("action", Consts.ERROR_CONNECTIONLOST);
        bundle.putString("clientid", m_AppInfo.getM_AppID());
        bundle.putString("infos", "onConnectionLost---> clientId: " + m_AppInfo.m_ClientID + ", action: "
                + m_AppInfo.m_AppAction + ", ip(port): " + m_AppInfo.m_ServerIP + ":"
                + m_AppInfo.m_ServerPort);
        intent.putExtras(bundle);
        if (null != m_MainService) {
            m_MainService.sendBroadcast(intent);
        }
    }

    /**
     * Same broadcast shape as onConnectionLost, with Consts.ERROR_LOGINFAIL and the error text
     * included in infos.
     */
    @Override
    public void onLoginFailed(LoginError e) {
        LogUtil.d(TAG, "onLoginFailed--->" + e + ", clientId: " + m_AppInfo.m_ClientID + ", action: "
                + m_AppInfo.m_AppAction + ", ip(port): " + m_AppInfo.m_ServerIP + ":"
                + m_AppInfo.m_ServerPort);
        Intent intent = new Intent();
        intent.setAction(m_AppInfo.m_AppAction);
        if (m_AppInfo.m_ReceivePackageName != null && !TextUtils.isEmpty(m_AppInfo.m_ReceivePackageName)) {
            intent.setPackage(m_AppInfo.m_ReceivePackageName);
        }
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Bundle bundle = new Bundle();
        bundle.putInt("action", Consts.ERROR_LOGINFAIL);
        bundle.putString("clientid", m_AppInfo.getM_AppID());
        bundle.putString("infos", "onLoginFailed--->" + e + ", clientId: " + m_AppInfo.m_ClientID
                + ", action: " + m_AppInfo.m_AppAction + ", ip(port): " + m_AppInfo.m_ServerIP
                + ":" + m_AppInfo.m_ServerPort);
        intent.putExtras(bundle);
        if (null != m_MainService) {
            m_MainService.sendBroadcast(intent);
        }

    }

    /**
     * Announces a successful login with Consts.GET_CLIENTID and the client ID, then re-registers
     * the stored tags.
     */
    @Override
    public void onLogined() {
        LogUtil.d(TAG, "onLogined");
        Intent intent = new Intent();
        intent.setAction(m_AppInfo.m_AppAction);
        if (m_AppInfo.m_ReceivePackageName != null && !TextUtils.isEmpty(m_AppInfo.m_ReceivePackageName)) {
            intent.setPackage(m_AppInfo.m_ReceivePackageName);
        }
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Bundle bundle = new Bundle();
        bundle.putInt("action", Consts.GET_CLIENTID);
        bundle.putString("clientid", m_AppInfo.getM_ClientID());
        intent.putExtras(bundle);
        if (null != m_MainService) {
            m_MainService.sendBroadcast(intent);
            LogUtil.d(TAG, "onLogined--->" + m_AppInfo.m_ClientID + " ; " + m_AppInfo.m_ServerIP + " ; "
                    + m_AppInfo.m_AppAction);
        }
        else {
            LogUtil.e(TAG, "onLogined--->m_MainService==null");
        }
        // Runs after login, so the stored tags reach a receiver that was just created by
        // startPushImp.
        addExistTag();

    }

    /**
     * Forwards each pushed message to the app with Consts.GET_MSG_DATA, carrying the payload
     * bytes, tag, message ID and sender.
     */
    @Override
    public void onMessage(String tag, String msgid, String sender, byte[] payload) {
        try {
            // The UTF-8 decoding is used only for this log line; the broadcast carries the raw
            // payload bytes.
            LogUtil.d(TAG, "message[tag:" + tag + ", msgid:" + msgid + "]: " + new String(payload, "UTF-8")
                    + "package:" + m_AppInfo.m_AppPackageName + ", receiver: " + m_PushImp.toString()
                    + ", pushConnection: " + toString());
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        if (m_AppInfo.m_ReceivePackageName != null && !TextUtils.isEmpty(m_AppInfo.m_ReceivePackageName)) {
            intent.setPackage(m_AppInfo.m_ReceivePackageName);
        }
        intent.setAction(m_AppInfo.m_AppAction);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Bundle bundle = new Bundle();
        bundle.putInt("action", Consts.GET_MSG_DATA);
        bundle.putByteArray("payload", payload);
        bundle.putString("tag", tag);
        bundle.putString("msgid", msgid);
        bundle.putString("sender", sender);
        bundle.putString("infos", "onMessage---> clientId: " + m_AppInfo.m_ClientID + ", action: "
                + m_AppInfo.m_AppAction + ", ip(port): " + m_AppInfo.m_ServerIP + ":"
                + m_AppInfo.m_ServerPort);
        intent.putExtras(bundle);
        if (null != m_MainService) {
            m_MainService.sendBroadcast(intent);
        }
    }

    /**
     * Removes the tag from the live receiver when one exists, then drops the first stored tag
     * whose name matches.
     */
    public void removeLocalTag(PTag appTag) {
        LogUtil.d(TAG, "removeLocalTag");
        if (m_ListPTag == null && m_AppInfo != null) {
            m_ListPTag = m_Listener.getTag(m_AppInfo.getM_AppPackageName());
        }
        if (null != m_PushImp) {
            LogUtil.d(TAG, "removeTag--->" + appTag.getName());
            m_PushImp.removeTag(appTag.getName());
        }
        if (!(null == m_ListPTag || m_ListPTag.isEmpty()) && null != appTag) {
            PTag tmpIdentifier = null;
            for (PTag identifier : m_ListPTag) {
                if (identifier.getName().equals(appTag.getName())) {
                    tmpIdentifier = identifier;
                    break;
                }
            }
            if (null != tmpIdentifier) {
                m_ListPTag.remove(tmpIdentifier);
            }
        }
    }

    /**
     * Stores the flag first, because startMsgService checks m_IsReceive before starting.
     */
    public void setReceive(boolean isReceive) {
        LogUtil.d(TAG, "setReceive--->" + isReceive);
        m_AppInfo.m_IsReceive = isReceive;
        // Turning receive on with no network stops the service, just as turning it off does.
        // Turning it on while already logged in leaves the receiver alone.
        if (isReceive && isNetConnect()) {
            if (m_PushImp != null && m_PushImp.isLogined()) {
                LogUtil.d(TAG, "setReceive push is logined!");
            }
            else {
                startMsgService();
            }
        }
        else {
            stopMsgService();
        }
    }

    /**
     * Returns 1 when the tag was sent and stored, and 0 when no receiver exists or a tag with that
     * name is already stored.
     */
    public int setTag(PTag findTag) {
        int result = 0;
        if (m_ListPTag == null && m_AppInfo != null) {
            m_ListPTag = m_Listener.getTag(m_AppInfo.getM_AppPackageName());
        }
        if (null != m_PushImp && !isExistTag(findTag)) {
            LogUtil.d(TAG, "setTag--->" + findTag.getName());
            result = 1;
            m_PushImp.addTag(findTag.getName());
            m_ListPTag.add(findTag);
        }
        return result;
    }

    /**
     * Returns the number of tags added. Null entries are skipped, and a name repeated within the
     * array is added once, because the first copy is already in the list when the second is
     * checked.
     */
    public int setTags(PTag[] findTags) {
        int result = 0;
        if (m_ListPTag == null && m_AppInfo != null) {
            m_ListPTag = m_Listener.getTag(m_AppInfo.getM_AppPackageName());
        }
        for (PTag identifier : findTags) {
            if (null != m_PushImp && null != identifier && !isExistTag(identifier)) {
                LogUtil.d(TAG, "setTag--->" + identifier.getName());
                result++;
                m_PushImp.addTag(identifier.getName());
                m_ListPTag.add(identifier);
            }
        }
        return result;
    }

    /**
     * @param mMainConnection
     *            the mMainConnection to set
     */
    public void setmMainConnection(IConnectionManager mMainConnection) {
        this.mMainConnection = mMainConnection;
    }

    /**
     * Synchronized so that concurrent callers cannot both pass the checks and create two
     * receivers.
     */
    public synchronized void startMsgService() {
        LogUtil.d(TAG, "startMsgService");
        if (isMsgServiceStart()) {
            LogUtil.d(TAG, "startMsgService serviceStarted and return!");
        }
        else if (isServiceLogined()) {
            LogUtil.d(TAG, "startMsgService serviceLogined and return!");
        }
        else {
            // For example, a start that succeeded at 10000 ms blocks calls until 16000 ms
            // inclusive; a call at 16500 ms closes the old receiver and starts a new one.
            if (mLastStartTime != -1) {
                if (mLastStartTime + MAX_DELAY_TIME >= System.currentTimeMillis()) {
                    LogUtil.d(TAG, "startMsgService last started in 6 seconds and return!");
                    return;
                }
                stopMsgService();
            }
            LogUtil.d(TAG, "startMsgService isReceive: " + m_AppInfo.m_IsReceive
                    + ", mMainConnection == null: " + (mMainConnection == null));
            // A missing main connection or receive turned off leaves no receiver running after the
            // stop above.
            if (m_AppInfo.m_IsReceive && null != mMainConnection) {
                int result = startPushImp();
                if (result == 0) {
                    mLastStartTime = System.currentTimeMillis();
                    LogUtil.d(TAG, "info : [" + "clientid=" + m_AppInfo.m_ClientID + ", appPackageName="
                            + m_AppInfo.m_AppPackageName + ", appID=" + m_AppInfo.m_AppID + ", as_master="
                            + m_AppInfo.m_AsMaster + "]" + m_AppInfo.m_ServerIP);
                }
                else if (result == 1 || result == 2) {
                    // Codes 1 and 2 close the receiver that was created before start failed. Code
                    // 3 created none, so nothing is done.
                    stopMsgService();
                }
            }
        }
    }

    public void stopMsgService() {
        LogUtil.d(TAG, "stopMsgService");
        // Clearing the timestamp lets the next startMsgService skip the six-second wait.
        mLastStartTime = -1;
        if (null != m_PushImp) {
            // Any existing receiver is closed and cleared, open or not.
            m_PushImp.close();
            m_PushImp = null;
        }
    }

}
