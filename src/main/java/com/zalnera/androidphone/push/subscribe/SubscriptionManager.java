/*
 * Keeps the local subscription table in step with the UI and the server. One process-wide instance
 * wraps SubscribeTable, loads pages of subscribed channel ids, fetches their details from
 * DataService and drops local rows the server no longer returns. Removals and resets follow a
 * fixed order: mark rows deleted locally, refresh the latest message, time and unread count on the
 * entertainment channel entry, then queue an UnsubscribeTask on the thread pool to report
 * unsubscriptions to the server. The push token and network availability gate that last step.
 */
package com.zalnera.androidphone.push.subscribe;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.EntertainmentChannelTable;
import com.zalnera.android.data.database.SubscribeTable;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.push.getui.PushReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscriptionManager {
    SubscribeTable db;
    private static SubscriptionManager instance;
    private Context context;

    private SubscriptionManager(Context context) {
        db = SubscribeTable.getInstance(context);
        this.context = context;
    }

    /**
     * Returns null while no instance exists and context is null. Storing the application context
     * keeps the singleton from holding on to an Activity.
     */
    public static SubscriptionManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null message sends time 0 instead of the table's latest time; the unread count
     * is read fresh on every call.
     */
    private void updateSyncRecord(String message) {
        long time = 0;
        if(!TextUtils.isEmpty(message)){
            time = db.getLatestTime();
        }
        EntertainmentChannelTable.updateChannelMessage(context, time, message, db.getUnreadCount());
    }

    private void syncUnsubscribe() {
        // 本地反订阅同步至服务器
        String token = PushReceiver.getToken();
        // Without a token or a connection the sync is skipped, and the rows stay marked deleted
        // locally until a later removal or reset runs it again.
        if (TextUtils.isEmpty(token) || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        ThreadPool.add(new UnsubscribeTask(this, token));
    }

    /**
     * 按页加载订阅的频道，每页 10 条。
     */
    public List<ChannelInfo> loadChannels(int requestCount) {
        // requestCount is a zero-based page number, so page 2 passes 20 and 10 and asks for the
        // third block of ten ids.
        long[] cids = db.getCidsPage(requestCount * 10, 10);
        List<ChannelInfo> channels = null;

        // 获取最新的订阅数据
        if (cids != null && cids.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (long cid : cids) {
                builder.append(cid + ",");
            }
            // Drops the trailing comma, so ids 5, 8 and 13 are sent as "5,8,13".
            builder.deleteCharAt(builder.length() - 1);

            Bundle params = new Bundle();
            params.putString("ids", builder.toString());
            params.putString("virtual", "1");
            params.putString("c", "10");
            params.putString("s", "1");
            try {
                ChannelGroup2 group = DataService.get(context).getList(params);
                if (group != null) {
                    channels = group.getChannels();
                    // 删除服务器未返回的本地订阅
                    if (channels == null || cids.length != channels.size()) {
                        Set<Long> deleteCids = new HashSet<Long>();
                        for (long cid : cids) {
                            deleteCids.add(cid);
                        }
                        for (ChannelInfo channel : channels) {
                            deleteCids.remove(channel.getVid());
                        }

                        db.deleteByCids(deleteCids);
                    }
                }
            } catch (Exception e) {
                // Any failure in the request or the pruning is only logged; the method then
                // returns whatever channels held at that point, possibly null.
                LogUtils.error(e.toString(), e);
            }
        }

        return channels;
    }

    /**
     * Marks every row read and resets the channel entry count to "-1"; subscriptions and the
     * server are left alone.
     */
    public void clear() {
        db.markAllRead();
        EntertainmentChannelTable.resetChannelCount(context, "-1");
    }

    public void removeSubscriptions(Set<Long> cids) {
        db.markDeleted(cids);
        updateSyncRecord(db.getLatestMessage());
        
        syncUnsubscribe();
    }

    public Cursor getCursor() {
        return db.getVisibleCursor();
    }

    /**
     * Same steps as removeSubscriptions, but every row is marked deleted instead of a chosen set.
     */
    public void resetSubscriptions() {
        db.markAllDeleted();
        updateSyncRecord(db.getLatestMessage());
        
        syncUnsubscribe();
    }

}
