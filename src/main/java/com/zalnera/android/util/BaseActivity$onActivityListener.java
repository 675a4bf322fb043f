package com.zalnera.android.util;

/**
 * Hears the app's activities go to the background (onPause) and come back (onResmue).
 */
public interface BaseActivity$onActivityListener {

    void onPause();

    void onResmue();
}
