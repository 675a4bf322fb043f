/*
 * Tracks the app's current activity by writing a weak reference into PPTVApplication's shared
 * field on create and on resume, and clearing it when that same activity is destroyed. The other
 * callbacks do nothing, so pausing or stopping an activity leaves it current.
 */
package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps PPTVApplication's current activity: the one most recently created or resumed.
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final PPTVApplication application;

    ActivityLifecycleTracker(PPTVApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A weak reference, so the tracker never keeps a finished activity alive; readers may
        // still find it cleared.
        application.currentActivityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume sets it too, so returning to an older activity makes that activity current again.
        application.currentActivityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity stops being current; another one replaces it on its next resume.
        if (application.getCurrentActivity() == activity) {
            application.currentActivityRef = null;
        }
    }
}
