/*
 * Decides when to show a block tip, based on how many events are recorded and how quickly. Callers
 * report each event with recordEvent, call cancel to drop the pending delayed check, and call
 * reset to start counting again. A queued handler message delivers the tip through
 * BlockTipHandler, which sets tipShown so the tip fires once. The feature runs only when the
 * config allows it and the server time saved by saveBlockTipTime is more than a day old.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.util.LinkedList;

public class BlockTipMonitor {

    private Context context;
    private Handler handler;
    BlockTipListener listener;

    private int eventThreshold = 5;
    private int delayMillis = 5 * 1000;
    private int eventCount;

    private LinkedList<Long> timestamps;
    private boolean enabled;
    boolean tipShown;

    public BlockTipMonitor(Context context, BlockTipListener listener) {
        timestamps = new LinkedList<Long>();
        handler = new BlockTipHandler(this);
        this.context = context;
        this.listener = listener;

        if (ConfigUtil.isBlockTipEnable(context)) {
            long lastTipTime = PlayerPreferences.getPlayBlockTipTime(context);
            long now = TimeSync.getServerTimeSeconds();
            // Enabled when the stored time is ahead of now, was never saved (0), or is more than
            // 86400 seconds old; for example, saved 1000 and now 50000 leaves the feature
            // disabled.
            if (now < lastTipTime) {
                enabled = true;
            } else if (lastTipTime != 0 && (now - lastTipTime) <= 86400) {
                enabled = false;
            } else {
                enabled = true;
            }
            LogUtils.error("block tip enable");
        } else {
            LogUtils.error("block tip disable");
        }
    }

    public void saveBlockTipTime() {
        PlayerPreferences.setPlayBlockTipTime(TimeSync.getServerTimeSeconds(), context);
    }

    public void reset() {
        if (enabled) {
            eventCount = 0;
            timestamps.clear();
        }
    }

    public void recordEvent() {
        if (enabled) {
            try {
                eventCount++;
                timestamps.add(SystemClock.elapsedRealtime());
                // Until five events are recorded, one delayed message (5 s) is kept queued; if
                // cancel() does not remove it first, the handler shows the tip.
                if (eventCount < eventThreshold || timestamps.size() < eventThreshold) {
                    if (!handler.hasMessages(0)) {
                        handler.sendEmptyMessageDelayed(0, delayMillis);
                    }
                    return;
                }
                // This is the fifth-latest timestamp: events at 0, 10, 20, 30 and 40 s give 40 s
                // elapsed, under 60 s, so the tip is sent at once.
                long lastTime = timestamps.get(timestamps.size() - eventThreshold);
                long now = SystemClock.elapsedRealtime();
                long elapsed = now - lastTime;
                if (elapsed < 60 * 1000) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Only the delayed check is removed; an immediate message that was already sent still arrives.
     */
    public void cancel() {
        if (enabled) {
            handler.removeMessages(0);
        }
    }

}
