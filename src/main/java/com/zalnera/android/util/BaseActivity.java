/*
 * Passes activity lifecycle events to two hooks that the whole process shares, both held in static
 * fields. One is a listener told of pause and resume; the other is a statistics interface told
 * when a page is left. The last setter call wins, and null turns a hook off.
 */
package com.zalnera.android.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's plain activities. It tells the listener that the Application registers when an
 * activity pauses or resumes; activities with another base call the static onActivity* methods
 * from their own lifecycle instead.
 */
public class BaseActivity extends Activity {

    private static onActivityListener listener;

    private static IBipInterface bipInterface;

    /**
     * 设一次即可：之后每个离开的页面都成为统计的来源页
     */
    public static void setBipInterface(IBipInterface bip) {
        // Replaces any earlier interface; null stops the refer-page marking.
        bipInterface = bip;
    }

    public static void setOnActivityListener(onActivityListener l) {
        listener = l;
    }

    public static void onActivityCreate(Activity activity) {
        LogUtils.debug("create " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        // The refer page is marked before the listener hears of the pause.
        if (bipInterface != null) {
            bipInterface.setReferPage();
        }
        if (listener != null) {
            listener.onPause();
        }
    }

    public static void onActivityResume(Activity activity) {
        if (listener != null) {
            listener.onResmue();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // super runs first, as Android requires, and then the shared hooks.
        onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onActivityResume(this);
    }

    /**
     * Hears the app's activities go to the background (onPause) and come back (onResmue).
     */
    public interface onActivityListener {

        void onPause();

        void onResmue();
    }
}
