/*
 * Runs on a ThreadPool worker and fetches one page of a channel's schedule. It stores the result
 * on the loader, then signals the loader's handler with 0 on success or 1 on any exception.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.LogUtils;

class LoadTask implements Runnable {
    final ParadeLoader loader;
    final Context context;
    final ScheduleItem channel;
    final int offset;
    final int count;
    
    LoadTask(ParadeLoader loader, Context context, ScheduleItem channel,
            int offset, int count) {
        this.loader = loader;
        this.context = context;
        this.channel = channel;
        this.offset = offset;
        this.count = count;
    }
    
    @Override
    public void run() {
        // With a null context or channel, nothing is sent, so the callback never fires.
        if(context != null && channel != null) {
            try{
                // The list is written before the message is sent, so the handler reads the new
                // value.
                this.loader.paradeList = DataService.get(context)
                                            .getLiveParade(channel.getVid() + "", offset, count);
                this.loader.handler.sendEmptyMessage(0);
                LogUtils.error("get live parade ok");
            }catch(Exception e) {
                this.loader.handler.sendEmptyMessage(1);
                LogUtils.error("get live parade error");
            }
        }
    }
}
