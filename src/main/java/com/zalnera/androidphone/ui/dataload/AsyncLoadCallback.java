/*
 * Callback contract for CardRequestTask: a background load with a token, then one main-thread
 * report of success or failure.
 */
package com.zalnera.androidphone.ui.dataload;

/**
 * Steps of a CardRequestTask: loadInBackground runs on the pool thread, then onLoadFinished or,
 * when loading threw, onFailure runs on the main thread.
 */
public interface AsyncLoadCallback {

    void onFailure();

    void loadInBackground(String token);

    void onLoadFinished(String token);
}
