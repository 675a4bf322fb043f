/*
 * Wraps the app-wide toast helper for player code: makeToast builds a long toast, and
 * makeToastWithLength picks short or long. The text must be non-null, since toString is called on
 * it.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static Toast makeToast(CharSequence text, Context context) {
        return makeToastWithLength(text, context, false);
    }

    public static Toast makeToastWithLength(final CharSequence text, Context context, boolean shortTime) {
        return com.zalnera.androidphone.utils.ToastHelper.makeToast(context, text.toString(),shortTime? Toast.LENGTH_SHORT : Toast.LENGTH_LONG,true);
    }
}
