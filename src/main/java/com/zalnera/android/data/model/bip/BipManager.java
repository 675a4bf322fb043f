/*
 * Collects user-behavior events as query-string lines and sends them in batches of ten to a
 * reporting endpoint. The static onEvent and sendInfo calls fetch the process-wide instance and
 * funnel into record. record formats one line from BipParams, adds it to the shared pending list
 * and, once ten lines are queued, hands a copy to send. send joins the batch and issues one GET on
 * the ThreadPool. Until init runs, startTime and lastTime are zero.
 */
package com.zalnera.android.data.model.bip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.IBipInterface;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;

/**
 * BIP 用户行为统计：记录页面点击等事件，攒够一批后发送
 */
public class BipManager implements IBipInterface {
    static final String BIP_URL = "http://action.reporting.example/appevent/1.html";
    private static final int BATCH_SIZE = 10;

    /** 事件类型：tk 点击，ex 曝光，mv 跳转，rf 刷新，st 停留 */
    public enum EventType {
        tk, ex, mv, rf, st
    }

    private static BipManager instance;

    private final Context context;
    /**
     * Written from any calling thread, so every access takes this list's own lock.
     */
    private final ArrayList<String> pending = new ArrayList<String>();
    private String referPage;
    private String currentPage;
    private long startTime;
    private long lastTime;

    private BipManager(Context context) {
        this.context = context;
    }

    public static synchronized BipManager getInstance(Context context) {
        if (instance == null) {
            instance = new BipManager(context.getApplicationContext());
        }
        // Each call with an Activity overwrites currentPage with that Activity's simple class
        // name, so the recorded page is whichever Activity asked last. Other contexts leave it
        // unchanged.
        if (context instanceof Activity) {
            instance.currentPage = context.getClass().getSimpleName();
        }
        return instance;
    }

    public void init() {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        // Clearing drops any events that never filled a batch.
        synchronized (pending) {
            pending.clear();
        }
    }

    /**
     * 当前页面成为之后事件的来源页
     */
    @Override
    public void setReferPage() {
        if (currentPage != null) {
            referPage = currentPage;
        }
    }

    public String getReferPage() {
        return referPage;
    }

    /**
     * 点开一个链接：intent 带上来源页，并记一次跳转
     */
    public static void sendInfo(Intent intent, Context context, String link) {
        BipManager manager = getInstance(context);
        // The extra is added only when both an intent and a known refer page exist.
        if (intent != null && manager.referPage != null) {
            intent.putExtra("bip_refer", manager.referPage);
        }
        manager.record(link, null, EventType.mv.name(), null);
        // The link becomes the refer page for later jumps, replacing the page set by setReferPage.
        manager.referPage = link;
    }

    public static void onEvent(Context context, String page) {
        getInstance(context).record(page, null, EventType.tk.name(), null);
    }

    public static void onEvent(Context context, String column, EventType type, String action) {
        getInstance(context).record(column, null, (type == null ? EventType.tk : type).name(), action);
    }

    public static void onEvent(Context context, BaseResult data, String id) {
        getInstance(context).record(id, null, EventType.tk.name(), data == null ? null : data.getClass().getSimpleName());
    }

    public static void onEvent(Context context, BaseResult data, String id, String pageName) {
        getInstance(context).record(id, pageName, EventType.tk.name(), data == null ? null : data.getClass().getSimpleName());
    }

    public static void onEvent(Context context, BaseResult data, String id, Object coverType) {
        // The toString result is a String, so this call resolves to the pageName overload and not
        // back to this one. A null coverType records a null pageName.
        onEvent(context, data, id, coverType == null ? null : coverType.toString());
    }

    void record(String page, String pageName, String event, String action) {
        BipParams params = new BipParams();
        params.page = page;
        params.pageName = pageName;
        params.event = event;
        params.action = action;
        // toQueryString receives the previous event's time, because lastTime is advanced only
        // after the line is built.
        String line = params.toQueryString(lastTime, startTime).toString();
        lastTime = System.currentTimeMillis();
        ArrayList<String> batch = null;
        synchronized (pending) {
            pending.add(line);
            // Example: with nine lines pending, the tenth copies all ten into batch and empties
            // the list, so the next event starts a new batch.
            if (pending.size() >= BATCH_SIZE) {
                batch = new ArrayList<String>(pending);
                pending.clear();
            }
        }
        // Sending happens outside the lock, so other threads recording events are not held up.
        if (batch != null) {
            send(batch);
        }
    }

    /**
     * Number of lines waiting for the next full batch.
     */
    int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    private void send(final ArrayList<String> batch) {
        // With this flag set, the batch is dropped, since it has already been removed from
        // pending.
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator, so any delimiter between events has to come from the
        // lines themselves.
        for (String line : batch) {
            sb.append(line);
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole batch is URL-encoded as UTF-8 into a single data parameter. A
                    // failure is only logged, and the batch is not queued again.
                    HttpUtils.httpGet(BIP_URL, "data=" + java.net.URLEncoder.encode(sb.toString(), "UTF-8"));
                } catch (Exception e) {
                    LogUtils.error(e + "");
                }
            }
        });
    }
}
