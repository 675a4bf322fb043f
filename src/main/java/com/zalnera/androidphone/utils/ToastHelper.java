/*
 * Shows a toast at once and returns it; the single static lastToast holds the latest toast shown
 * with reuse, so the next reusing call cancels it first.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示并返回它。
 */
public class ToastHelper {

    private static Toast lastToast;

    /**
     * reuse 为 true 时先收起上一条由它顶替的提示，连点不会排起一串。
     */
    public static Toast makeToast(Context context, String text, int duration, boolean reuse) {
        if (reuse && lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        // Toasts shown with reuse false are never remembered, so no later call cancels them.
        if (reuse) {
            lastToast = toast;
        }
        return toast;
    }
}
