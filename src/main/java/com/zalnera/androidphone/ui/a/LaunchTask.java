package com.zalnera.androidphone.ui.a;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;

final class LaunchTask implements Runnable {
    
    final PlayInfo request;
    final SuccessCallback callback;
    final Context context;
    
    LaunchTask(Context context, PlayInfo request, SuccessCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        new LogUploadJob(context, request, callback).run();
    }
}
