/*
 * Read-only facts about the device and the app: the screen size in pixels, the version name and
 * code, the Android ID, the SIM operator and the language. There is also a helper that hides the
 * soft keyboard. Lookups that can fail give 0 or "" instead of throwing; getIMEI returns whatever
 * TelephonyUtils gives.
 */
package com.zalnera.android.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public class DeviceInfo {

    public static int getDisplayWidth(Context context) {
        // Read from the current resources, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    /**
     * The app's versionCode, 0 when unknown.
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details. Any exception, not only a missing package,
            // gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which becomes "", so callers never get null.
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        return TelephonyUtils.getDeviceId(context);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SIM operator code (MCC+MNC), "" without a SIM.
     */
    public static String getISP(Context context) {
        try {
            String op = TelephonyUtils.manager(context).getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideIme(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
