/*
 * Runs a card load off the main thread and reports the outcome back on it. run calls
 * loadInBackground on whatever thread executes it and records whether that call returned normally.
 * It then posts onLoadFinished or onFailure to the main looper.
 */
package com.zalnera.androidphone.ui.dataload;

import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.util.LogUtils;

/**
 * Runs one AsyncLoadCallback: loads on the calling (pool) thread and reports on the main thread.
 * The token is handed to both steps as given.
 */
public class CardRequestTask implements Runnable {

    private final String token;

    private AsyncLoadCallback listener;

    public CardRequestTask(String token) {
        this.token = token;
    }

    public void setListener(AsyncLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no listener set, run does nothing and no callback ever fires.
        if (listener == null) {
            return;
        }
        // Captured once, so a later setListener cannot change which callback receives the posted
        // result.
        final AsyncLoadCallback callback = listener;
        boolean loaded = false;
        try {
            callback.loadInBackground(token);
            // Reached only if loadInBackground returned. Any Exception leaves loaded false and
            // leads to onFailure; an Error is not caught, so it leaves run and nothing is posted.
            loaded = true;
        } catch (Exception e) {
            LogUtils.error("card request error " + e, e);
        }
        final boolean ok = loaded;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onLoadFinished(token);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
