/*
 * When the start ad stops or its web view is dismissed, marks the activity as needing a refresh
 * and sends message 1 to its handler to try launching; dismissal also resets the ad wrapper state
 * to 0.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.ad.player.AdEventLogger;

class FirstActivityAdListener extends AdEventLogger {

    final FirstActivity firstActivity;

    FirstActivityAdListener(FirstActivity firstactivity){

        firstActivity = firstactivity;
    }

    @Override
    public void onStop() {
        firstActivity.needsRefresh.set(true);

        firstActivity.mainHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDismissAdWebView() {

        super.onDismissAdWebView();

        firstActivity.needsRefresh.set(true);
        firstActivity.startAdWrapper.setState(0);
        firstActivity.mainHandler.sendEmptyMessage(1);
    }
}
