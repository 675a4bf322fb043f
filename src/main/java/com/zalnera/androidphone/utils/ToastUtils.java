/*
 * Overloads that all go through ToastHelper.makeToast; the two without a reuse flag pass false, so
 * their toasts neither cancel a reusable toast nor get cancelled by one.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示。
 */
public class ToastUtils {

    public static Toast showToast(Context context, String text, int duration) {
        return ToastHelper.makeToast(context, text, duration, false);
    }

    public static Toast showToast(Context context, int resId, int duration) {
        // The resource id is turned into its string with the given context before showing.
        return ToastHelper.makeToast(context, context.getString(resId), duration, false);
    }

    /** reuse 为 true 时顶替上一条提示 */
    public static Toast showToast(Context context, String text, int duration, boolean reuse) {
        return ToastHelper.makeToast(context, text, duration, reuse);
    }
}
