package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;

/**
 * Worker that loads the current user's recent sync records and the play history, then posts what 3
 * so the handler publishes them.
 */
class SubscribeInitLoader implements Runnable {

    /**
     * Owner activity used to access repositories and send handler messages.
     */
    final SubscribeActivity activity;

    /**
     * Instantiates the loader bound to the given activity.
     *
     * @param activity hosting activity
     */
    SubscribeInitLoader(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // These fields are written off the main thread. The handler copies them on the main thread
        // once message 3 arrives.
        activity.subscribedChannels = SyncDao.getInstance(activity.getApplicationContext()).getRecentRecords(AccountPreferences.getUsername(activity.getApplicationContext()));
        activity.watchedChannels = new PlayHistoryManager(activity.getApplicationContext()).getAllRecords();
        activity.handler.sendEmptyMessage(3);
    }
}
