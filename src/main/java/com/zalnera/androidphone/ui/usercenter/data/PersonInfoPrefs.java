/*
 * Reads two flags and the saved sign record from the person_info preferences, passing false or an
 * empty string as each default.
 */
package com.zalnera.androidphone.ui.usercenter.data;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class PersonInfoPrefs {

    public static boolean isSigned(Context context) {
        return PreferencesUtils.getPreference(context, "person_info", "signed", false);
    }

    public static boolean hasEmail(Context context) {
        return PreferencesUtils.getPreference(context, "person_info", "email", false);
    }

    /**
     * 获取保存的签到记录
     */
    public static String getSignRecord(Context context) {
        return PreferencesUtils.getPreference(context, "person_info", "singedrecord", "");
    }
}
