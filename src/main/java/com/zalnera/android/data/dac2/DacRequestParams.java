/*
 * Builds the parameters for a report: a fixed set of shared fields plus fields that each subclass
 * adds. getParams returns the shared part in a fixed key order. Subclasses override toQueryString
 * and emit "&K=V" pairs through appendParam. getExtraParams then runs toQueryString, parses its
 * output back into a map and merges any pairs appended without a buffer. The copy constructor lets
 * each report type start from one filled-in base object, and fillDefaults sets the timestamp
 * before sending.
 */
package com.zalnera.android.data.dac2;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * DAC 上报的公共参数；子类在 toQueryString 里追加各自的参数
 */
public class DacRequestParams implements Serializable {
    public int platformType;
    public int terminalType;
    public int productId;
    public String deviceId;
    public String deviceIdentity;
    public String clientId;
    public String channel;
    public String appVersion;
    public String deviceInfo;
    public int osVersion;
    public String loginState;
    public String userName;
    /**
     * Stays -1 unless set or copied, and is then sent as UT=-1.
     */
    public int userType = -1;
    public long timestamp;
    protected int reportType;

    public int indexA;
    public int indexB;
    public int countC;
    public String valueD;

    /** 没有 StringBuffer 时 appendParam 追加到这里 */
    private transient LinkedHashMap<String, String> pending = new LinkedHashMap<String, String>();

    public DacRequestParams() {
    }

    /**
     * Copies the identity fields and reportType only; timestamp, indexA, indexB, countC and valueD
     * keep their defaults. A null source leaves every field at its default.
     */
    public DacRequestParams(DacRequestParams param) {
        if (param != null) {
            platformType = param.platformType;
            terminalType = param.terminalType;
            productId = param.productId;
            deviceId = param.deviceId;
            deviceIdentity = param.deviceIdentity;
            clientId = param.clientId;
            channel = param.channel;
            appVersion = param.appVersion;
            deviceInfo = param.deviceInfo;
            osVersion = param.osVersion;
            loginState = param.loginState;
            userName = param.userName;
            userType = param.userType;
            reportType = param.reportType;
        }
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // clientId takes the device id only while it is still empty, so a later setDeviceId call
        // never replaces an existing client id.
        if (TextUtils.isEmpty(clientId)) {
            clientId = deviceId;
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }

    /**
     * 发送前补齐时间戳
     */
    public void fillDefaults() {
        // Any non-positive timestamp, including the default 0, is replaced with the current time
        // in milliseconds; a positive one is kept.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * 公共参数，顺序固定
     */
    public LinkedHashMap<String, String> getParams() {
        // LinkedHashMap keeps insertion order, so keys always come out T, P, TT, … TS; null
        // strings become "" and numbers are sent as decimal text.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("T", "" + reportType);
        map.put("P", "" + platformType);
        map.put("TT", "" + terminalType);
        map.put("PI", "" + productId);
        map.put("DI", nullToEmpty(deviceId));
        map.put("DID", nullToEmpty(deviceIdentity));
        map.put("CH", nullToEmpty(channel));
        map.put("AV", nullToEmpty(appVersion));
        map.put("HW", nullToEmpty(deviceInfo));
        map.put("OS", "" + osVersion);
        map.put("LS", nullToEmpty(loginState));
        map.put("UN", nullToEmpty(userName));
        map.put("UT", "" + userType);
        map.put("TS", "" + timestamp);
        return map;
    }

    /**
     * 子类的参数：toQueryString 的结果加上不带 StringBuffer 追加的参数
     */
    public LinkedHashMap<String, String> getExtraParams() {
        if (pending == null) {
            pending = new LinkedHashMap<String, String>();
        }
        // Cleared before toQueryString runs, so only pairs appended during this call end up in
        // pending.
        pending.clear();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String query = toQueryString();
        if (!TextUtils.isEmpty(query)) {
            // Example: ErrorReport with errorCode "x y" gives "&E=x+y"; splitting gives "" and
            // "E=x+y", and the second decodes to E -> "x y".
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // Skips the empty piece before the leading '&', pieces without '=' and pieces with
                // an empty key.
                if (eq <= 0) {
                    continue;
                }
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // keep raw value
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        // Pending pairs are added last, so on a duplicate key they overwrite the value parsed from
        // the query string.
        map.putAll(pending);
        return map;
    }

    /**
     * 子类追加参数，形如 &K=V
     */
    public String toQueryString() {
        return "";
    }

    protected void appendParam(String key, String value, StringBuffer sb) {
        // Null values are left out entirely rather than sent as empty strings.
        if (value == null) {
            return;
        }
        // A null buffer routes the pair into pending unencoded, where getExtraParams picks it up.
        if (sb == null) {
            putPending(key, value);
            return;
        }
        String encoded = value;
        try {
            // Values are URL-encoded as UTF-8 so that '&' or '=' inside a value can't break the
            // split in getExtraParams; if encoding fails, the raw value is used.
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // keep raw value
        }
        sb.append("&").append(key).append("=").append(encoded);
    }

    protected void appendParam(String key, long value, StringBuffer sb) {
        appendParam(key, Long.toString(value), sb);
    }

    protected void appendParam(String key, int value, StringBuffer sb) {
        appendParam(key, Integer.toString(value), sb);
    }

    /**
     * Same as appendParam but without encoding, so the value must already be safe to place in a
     * query string.
     */
    protected void appendRawParam(String key, String value, StringBuffer sb) {
        if (value == null) {
            return;
        }
        if (sb == null) {
            putPending(key, value);
            return;
        }
        sb.append("&").append(key).append("=").append(value);
    }

    private void putPending(String key, String value) {
        if (pending == null) {
            pending = new LinkedHashMap<String, String>();
        }
        pending.put(key, value);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
