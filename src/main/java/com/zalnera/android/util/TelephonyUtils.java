/*
 * Reads the device and subscriber IDs through the telephony service, mapping null answers and any
 * exception to "".
 */
package com.zalnera.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Phone identifiers; "" when there is no phone or no permission.
 */
public class TelephonyUtils {

    public static String getDeviceId(Context context) {
        try {
            String id = manager(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId(Context context) {
        try {
            String id = manager(context).getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * May give null when the service is absent; callers rely on their catch for the resulting
     * NullPointerException.
     */
    static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
