/*
 * Runs on the thread pool to push local unsubscriptions to the server. For each id the table
 * reports as subscribed, it sends an unsub request carrying the platform, the current time and the
 * push token. A reply labelled "1" clears that id's subscribed flag. Afterwards it purges the rows
 * that are both deleted and unsubscribed.
 */
package com.zalnera.androidphone.push.subscribe;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.request.SubscriptionHandler;
import com.zalnera.android.data.model.LabelValue;
import com.zalnera.android.data.model.TextRecord;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.Set;

class UnsubscribeTask implements Runnable {
    final String token;
    final SubscriptionManager owner;

    UnsubscribeTask(SubscriptionManager owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        Set<String> set = owner.db.getSubscribedCids();
        // 这里循环请求服务器，设置反订阅状态
        if (set != null) {
            // A single try wraps the whole loop, so the first exception ends the pass for the
            // remaining ids, but the purge below still runs.
            try {
                for (String cid : set) {
                    TextRecord r = new TextRecord();
                    r.id = cid;
                    r.logo = "unsub";
                    r.url = DataCommon.platform.toString();
                    r.remark = System.currentTimeMillis() + "";
                    r.name = token;
                    SubscriptionHandler h = new SubscriptionHandler(r);
                    LabelValue lv = h.execute();
                    if (lv != null && "1".equals(lv.label)) {
                        owner.db.setSubscribed(false, ParseUtil.parseLong(cid));
                    }
                    
                    // Waits half a second between requests so they are spaced out rather than sent
                    // in a burst.
                    Thread.sleep(500);
                }
            } catch (Exception e) {
            }
        }
        // 清理本地已删除的订阅记录
        owner.db.deleteDeletedUnsubscribed();
        LogUtils.error("do unsub sync xxxx-----------------" + set);
    }
}
