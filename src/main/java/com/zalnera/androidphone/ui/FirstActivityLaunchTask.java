/*
 * Runnable that fetches cloud tips through the client singleton and stores them in the activity's
 * cloudConfig field before calling the activity's save method.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.android.data.CloudTipsClient;

/**
 * The Class FirstActivityLaunchTask.
 */
class FirstActivityLaunchTask implements Runnable {

    final FirstActivity activity;

    final Context context;

    FirstActivityLaunchTask(FirstActivity activity, Context context){
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
            activity.cloudConfig = CloudTipsClient.getInstance(context)
                    .fetchTips();
            activity.saveCloudConfig();
    }
}
