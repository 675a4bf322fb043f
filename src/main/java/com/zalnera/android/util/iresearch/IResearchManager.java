/*
 * Process-wide singleton that starts the IRMonitor tracker once, if configuration allows, and
 * forwards pause and resume to it only after that start has succeeded. Every tracker call catches
 * Throwable and logs it, so tracking errors never reach the calling activity.
 */
package com.zalnera.android.util.iresearch;

import android.app.Activity;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

public final class IResearchManager {

    private static IResearchManager instance;
    private boolean initialized;

    private IResearchManager() {
    }

    public static IResearchManager getInstance() {
        if (instance == null) {
            synchronized (IResearchManager.class) {
                if (instance == null) {
                    instance = new IResearchManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        if (initialized) {
            return;
        }
        try {
            // When tracking is off in config, init returns without setting the flag, so a later
            // call checks the config again.
            if (!ConfigUtil.isIResearchOpen(activity.getApplicationContext())) {
                return;
            }
            if (!initialized) {
                IRMonitor.getInstance(activity).Init("YOUR_IRESEARCH_APP_KEY", "", true);
                initialized = true;
            }
        } catch (Throwable e) {
            LogUtils.error("IR GOT ERROR:" + e);
        }
    }

    public void onExit() {
        // Only clears the flag: the next init runs the tracker setup again, and pause and resume
        // are ignored until it does.
        initialized = false;
    }

    public void onPause(Activity activity) {
        try {
            if (initialized) {
                IRMonitor.getInstance(activity).onPause();
            }
        } catch (Throwable e) {
            LogUtils.error("IR GOT ERROR:" + e);
        }
    }

    public void onResume(Activity activity) {
        try {
            if (initialized) {
                IRMonitor.getInstance(activity).onResume();
            }
        } catch (Throwable e) {
            LogUtils.error("IR GOT ERROR:" + e);
        }
    }
}
