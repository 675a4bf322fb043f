/*
 * Handles launch messages for the first activity: message 1 opens the recommend screen once the
 * activity needs a refresh, its pending flag is set and the start ad is not showing. The flags are
 * read through a weak reference, so messages do nothing after that activity is collected. The ad
 * state and the skip flag come from the directly held instance.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

class FirstActivityHandler extends Handler {

    final FirstActivity firstActivity;
    private WeakReference<FirstActivity> activityRef;

    /**
     * Instantiates a new first activity handler.
     */
    public FirstActivityHandler(FirstActivity firstActivity, FirstActivity out){
        this.firstActivity = firstActivity;
        activityRef = new WeakReference<FirstActivity>(out);
    }

    private boolean isLaunchReady() {
        FirstActivity firstActivity = activityRef.get();
        return (firstActivity == null) ? false
                : firstActivity.needsRefresh.get() && firstActivity.pendingFlag.get()
                        && !this.firstActivity.startAdWrapper.isShowing();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {

        LogUtils.debug("receive launch message");
        FirstActivity firstActivity = activityRef.get();
        if (firstActivity != null) {
            switch (msg.what) {

                case 1:
                    if (isLaunchReady() && !this.firstActivity.skipSplash) {
                        LogUtils.debug("start launch");
                        // Set before navigating, so later copies of message 1 find the flag true
                        // and do not launch again.
                        this.firstActivity.skipSplash = true;
                        firstActivity.goToRecommend();
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
