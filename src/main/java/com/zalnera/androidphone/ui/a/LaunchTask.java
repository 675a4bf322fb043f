/*
 * Runnable entry point that builds a fresh LogUploadJob on every run, so running it twice sends
 * the report and collects logs twice.
 */
package com.zalnera.androidphone.ui.a;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;

public final class LaunchTask implements Runnable {
    
    final PlayInfo request;
    final SuccessCallback callback;
    final Context context;
    
    public LaunchTask(Context context, PlayInfo request, SuccessCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        new LogUploadJob(context, request, callback).run();
    }
}
