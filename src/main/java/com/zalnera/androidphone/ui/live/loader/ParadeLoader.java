/*
 * Starts schedule fetches: loadParade queues a LoadTask, whose result returns through
 * LoaderHandler to the callback.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.model.ParadeDay;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.ThreadPool;

import java.util.List;

public class ParadeLoader {
    List<ParadeDay> paradeList;
    Handler handler;
    LoadCallback callback;

    public ParadeLoader() {
        // A Handler built with no arguments binds to the constructing thread's Looper, so the
        // loader must be created on a thread that has one.
        handler = new LoaderHandler(this);
    }

    public void loadParade(Context context, ScheduleItem channel, int offset,
            int count, LoadCallback callback) {
        this.callback = callback;
        ThreadPool.add(new LoadTask(this, context, channel, offset, count));
    }
}
