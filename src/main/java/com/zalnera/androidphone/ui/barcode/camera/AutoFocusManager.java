/*
 * Runs a focus loop. focus calls autoFocus, and the camera answers in onAutoFocus, which posts
 * focusTask on the main looper 2 seconds later to focus again. active gates every step, and all
 * entry points lock this object, so stop cuts the loop wherever it is.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


/**
 * Asks the camera to focus again every two seconds while the preview runs, when the focus mode
 * is auto or macro.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String logTag = "AutoFocusManager";
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        // Only these two modes are driven by explicit autoFocus calls; any other mode leaves the
        // loop off.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        Log.i(logTag, "Current focus mode '" + focusMode + "'; use auto focus? " + useAutoFocus);
        // The loop begins as soon as the manager is built.
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // Success and failure both schedule the next try.
        if (active) {
            handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    synchronized void start() {
        if (useAutoFocus) {
            active = true;
            focus();
        }
    }

    private synchronized void focus() {
        // Skips a task that was already queued when stop ran.
        if (!active) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException re) {
            Log.w(logTag, "Unexpected exception while focusing", re);
        }
    }

    synchronized void stop() {
        active = false;
        // Clearing active and removing the pending task covers both a queued retry and a callback
        // still to come.
        handler.removeCallbacks(focusTask);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(logTag, "Unexpected exception while cancelling focusing", re);
            }
        }
    }
}
