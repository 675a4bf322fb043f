/*
 * Sends a report by running LaunchTask on ThreadPool with the given context, play info and
 * callback, so report returns without waiting.
 */
package com.zalnera.androidphone.ui.feedback;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.a.LaunchTask;
import com.zalnera.androidphone.ui.a.SuccessCallback;

public class ErrorReporter {

    public static void report(Context context, PlayInfo request, SuccessCallback callback) {
        ThreadPool.add(new LaunchTask(context, request, callback));
    }
}
