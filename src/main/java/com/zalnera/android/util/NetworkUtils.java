/*
 * Answers questions about the device's connection by reading the active NetworkInfo once per call
 * through getActive, which yields null for a null context or a missing service, so every query
 * then reports no network. The type checks build on each other: not connected first, then wifi,
 * then mobile details such as the APN name or radio subtype. It also reads device addresses and
 * builds the User-Agent string.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The network state as the ConnectivityManager reports it.
 */
public class NetworkUtils {

    /** getAPNType: no network. */
    public static final int APN_NONE = 0;
    /** getAPNType: wifi. */
    public static final int APN_WIFI = 1;
    /** getAPNType: a mobile network through a WAP gateway. */
    public static final int APN_WAP = 2;
    /** getAPNType: a mobile network with direct internet access. */
    public static final int APN_NET = 3;

    /** Sent as the User-Agent header; initUserAgent fills in the app's version. */
    public static String USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    /**
     * Null here means no active network, and every caller treats it like a disconnected one.
     */
    private static NetworkInfo getActive(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActive(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * A mobile network whose APN goes through a WAP gateway (its name holds "wap", e.g. 3gwap).
     */
    public static boolean is3GWAP(Context context) {
        return getAPNType(context) == APN_WAP;
    }

    /**
     * One of APN_NONE, APN_WIFI, APN_WAP and APN_NET.
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActive(context);
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return APN_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return APN_WIFI;
        }
        // On a mobile network the extra info is the APN name; the match ignores case, so "3GWAP"
        // also counts as WAP, while a name without "wap" or a missing name falls to APN_NET.
        String apn = info.getExtraInfo();
        if (apn != null && apn.toLowerCase().contains("wap")) {
            return APN_WAP;
        }
        return APN_NET;
    }

    /**
     * The connection type that ad requests carry: 0 none or unknown, 2 wifi, 3 mobile of unknown
     * generation, 4 2G, 5 3G, 6 4G.
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = getActive(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wifi is checked before the subtype because only mobile networks carry a radio subtype
        // here; any other transport, such as ethernet, gives 0.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Subtypes map to generations by radio family: GPRS, EDGE and the CDMA-era types give 4,
        // the UMTS, EVDO and HSPA types give 5, LTE gives 6, and any subtype not listed, including
        // an unknown one, gives 3.
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return 4;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return 5;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return 6;
        default:
            return 3;
        }
    }

    /**
     * The wifi MAC address as "aa:bb:cc:dd:ee:ff", "" when unknown.
     */
    public static String getMacAddress(Context context) {
        try {
            // Any exception, such as the one a null context raises, yields "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The MAC address without separators, upper case.
     */
    public static String getMacAddressPure(Context context) {
        // For example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; an unknown address stays "".
        return getMacAddress(context).replace(":", "").toUpperCase();
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, so the
            // first match wins; a null interface list makes Collections.list throw, and the catch
            // turns that into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only IPv6 configured gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("local ip " + e);
        }
        return "";
    }

    public static void initUserAgent(Context context) {
        // Rebuilds the whole string rather than appending, so repeated calls don't stack suffixes;
        // the result ends in the package name, a slash and the versionName, which may be empty and
        // leave a bare slash.
        USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") "
                + context.getPackageName() + "/" + PackageUtils.getVersionName(context);
    }
}
