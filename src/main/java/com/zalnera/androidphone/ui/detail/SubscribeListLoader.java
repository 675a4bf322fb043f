package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches subscribed channels and posts them keyed by vid with what 1, or posts what 2 when there
 * are none.
 */
class SubscribeListLoader implements Runnable {

    /**
     * Owner activity that holds dependencies and posts results.
     */
    final SubscribeActivity activity;

    /**
     * Load mode indicator passed to the push manager.
     */
    final int loadMode;

    /**
     * Instantiates the loader bound to the given activity and mode.
     *
     * @param activity hosting activity
     * @param loadMode load mode to fetch subscribed channels
     */
    SubscribeListLoader(SubscribeActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void run() {
        List<ChannelInfo> temp = activity.pushManager.loadChannels(loadMode);
        // Mode 0 also reloads sync records and play history, as SubscribeInitLoader does.
        if (loadMode == 0) {
            activity.subscribedChannels = SyncDao.getInstance(activity.getApplicationContext()).getRecentRecords(AccountPreferences.getUsername(activity.getApplicationContext()));
            activity.watchedChannels = new PlayHistoryManager(activity.getApplicationContext()).getAllRecords();
        }

        // A null or empty result posts what 2 without building a map.
        if (temp == null || temp.isEmpty()) {
            activity.handler.sendEmptyMessage(2);
            return;
        }

        HashMap<Long, ChannelInfo> map = new HashMap<Long, ChannelInfo>();
        // Duplicate vids keep the last ChannelInfo seen.
        for (ChannelInfo c : temp) {
            map.put(c.getVid(), c);
        }

        activity.handler.sendMessage(activity.handler.obtainMessage(1, map));
    }
}
