/*
 * Shows toasts from text or a string resource at short or long duration; every path ends in show,
 * which silently skips a null context or message.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortMsg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortMsg(Context context, int resId) {
        // Checked here because the resource has to be resolved through the context before show can
        // guard it.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongMsg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongMsg(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(Context context, String msg, int duration) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
