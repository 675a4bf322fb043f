/*
 * Receives the P-money balance from PMoneyLoader, stores it in the activity as an int and sends
 * message 34952, so the handler redraws the balance text. A successful load also resets the retry
 * counter.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.PMoneyLoader;

class PMoneyCallback extends PMoneyLoader {

    final PersonalDetailActivity activity;

    PMoneyCallback(PersonalDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onBalanceLoaded(float balance) {
        super.onBalanceLoaded(balance);
        // The cast truncates, so a balance of 12.9 is shown as 12.
        activity.pMoneyBalance = (int) balance;
        activity.handler.sendEmptyMessage(34952);
        activity.pMoneyRetryCount = 0;
    }

    @Override
    protected void onBalanceError(Throwable e) {
        // On an error zero is shown first. Starting from a count of 0, one loadUserInfo retry
        // runs, and a second consecutive error does not retry again.
        activity.pMoneyBalance = 0;
        activity.handler.sendEmptyMessage(34952);
        LogUtils.error("PMoney request failed!");
        // retry once, then reset the retry counter
        if (activity.pMoneyRetryCount < 1) {
            activity.pMoneyRetryCount += 1;
            activity.loadUserInfo();
        } else {
            activity.pMoneyRetryCount = 0;
        }
    }
}
