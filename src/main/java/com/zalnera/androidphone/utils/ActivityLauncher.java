/*
 * Starts an activity of a given class through an explicit Intent, optionally carrying extras,
 * launching for a result and playing a custom transition. The public entry point always launches
 * without a result and without animation, and every path ends in startActivityInternal.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.PreConditions;
import com.zalnera.androidphone.nubia.R;

public class ActivityLauncher {
    /**
     * Both result mode and the transition need an Activity. With a plain Context the launch falls
     * back to startActivity and no transition runs.
     */
    private static void startActivityInternal(Context context, Class<? extends Activity> clazz, int requestCode, Bundle extra, boolean forResult, boolean animation) {
        PreConditions.checkNotNull(context);
        PreConditions.checkNotNull(clazz);
        Intent intent = new Intent(context, clazz);
        if (extra != null) {
            intent.putExtras(extra);
        }
        if (forResult && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // overridePendingTransition comes after the start call so that it applies to the launch
        // just made.
        if (animation && (context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
        }
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz, Bundle extra) {
        startActivityWithAnim(context, clazz, extra, false);
    }

    private static void startActivityWithAnim(Context context, Class<? extends Activity> clazz, Bundle extra, boolean animation) {
        // The -1 request code is never read here, because forResult is false.
        startActivityInternal(context, clazz, -1, extra, false, animation);
    }
}
