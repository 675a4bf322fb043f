/*
 * Background thread that clears the async image loader's cache and, when network warnings are off,
 * sends location, installed video app and login status reports; nothing runs until start() is
 * called.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.imageloader.AsyncImageLoader;

class CacheClearThread extends Thread {
    final AppUtils owner;
    final Activity activity;

    CacheClearThread(AppUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        AsyncImageLoader.clear();
        // The reports run only when DataCommon.IS_ENABLE_NET_WARNING is false, each given the
        // application context; the cache is cleared either way.
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            owner.reportLocationStatistics(this.activity.getApplicationContext());
            AppUtils.reportInstalledVideoApps(this.activity.getApplicationContext());
            AppUtils.reportLoginStatus(this.activity.getApplicationContext(), "0");
        }
    }
}
