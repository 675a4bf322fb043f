package com.zalnera.androidphone.ui.a;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.ThreadPool;

public class LogTaskLauncher {

    public static void start(Context context, PlayInfo request, SuccessCallback callback) {
        ThreadPool.add(new LaunchTask(context, request, callback));
    }
}
