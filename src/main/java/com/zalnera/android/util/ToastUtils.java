/*
 * Shows toasts and remembers the last one in a static field, so a later call can cancel it before
 * showing the next; the shorter overloads never replace.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast lastToast;

    public static void showToast(Context context, String msg, int duration) {
        showToast(context, msg, duration, false);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), duration, false);
        }
    }

    /**
     * With replace, the toast shown before by this class is taken down first.
     */
    public static void showToast(Context context, String msg, int duration, boolean replace) {
        if (context == null || msg == null) {
            return;
        }
        // Only the toast from the previous call is known here; without replace, the new one waits
        // behind it.
        if (replace && lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, msg, duration);
        lastToast.show();
    }
}
