/*
 * Keeps loaded danmus in start-time order and serves time windows of them. add merges a batch and
 * records the first and last start times. getInRange copies one window and removes danmus older
 * than its start, so the set shrinks as playback advances. The public operations lock on the
 * container, so loaders and the drawing thread can share it.
 */
package com.zalnera.androidphone.danmuv2.cache;

import android.util.Log;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.item.DanmuFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

public class DanmuContainer {

    private TreeSet<BaseDanmu> items;

    /**
     * Index 0 is the earliest start time still held and index 1 the latest; clear resets both to
     * 0.
     */
    private long[] timeRange;

    public DanmuContainer() {
        items = new TreeSet<BaseDanmu>(new DanmuTimeComparator(this));
        timeRange = new long[2];
    }

    /**
     * Returns a live subset view between two empty probe danmus that carry the bounds, so clearing
     * the view deletes those danmus from items. It returns null for an empty set or for negative
     * or reversed bounds.
     */
    private Collection<BaseDanmu> subRange(long fromTime, long toTime) {
        if (items.size() == 0 ||

                fromTime < 0L || toTime < 0L || fromTime > toTime) {
            return null;
        }

        BaseDanmu from = DanmuFactory.createEmpty();
        from.setStartTime(fromTime);
        BaseDanmu to = DanmuFactory.createEmpty();
        to.setStartTime(toTime);
        return items.subSet(from, to);
    }



    /**
     * 获取某一段时间取到的弹幕，并移除起始时间之前的弹幕
     * @param fromTime
     * @param toTime
     * @return
     */
    public synchronized Collection<BaseDanmu> getInRange(long fromTime, long toTime) {
        if (items.size() == 0 ||

                fromTime < 0L || toTime < 0L || fromTime > toTime) {
            return null;
        }


        // The window is copied so the result stays fixed while the set is later pruned or added
        // to.
        Collection<BaseDanmu> result = new ArrayList<BaseDanmu>(subRange(fromTime, toTime));
        // Example: with 0 held as earliest and a window from 5000 to 8000, danmus before 5000 are
        // removed and timeRange[0] becomes 5000. A window starting before timeRange[0] gets a null
        // view and prunes nothing.
        Collection<BaseDanmu> tmp = subRange(timeRange[0], fromTime);
        if (tmp != null && tmp.size() != 0) {
            tmp.clear();
            timeRange[0] = fromTime;
        }

        return result;
    }

    public synchronized void clear() {
        items.clear();
        timeRange[1] = timeRange[0] = 0L;
    }

    public boolean add(Collection<BaseDanmu> collection) {
        if (collection == null || collection.size() == 0) {
            return false;
        }

        synchronized (this) {
            Log.d("DanmuContainer", "add danmu");

            boolean result = items.addAll(collection);
            BaseDanmu start = items.first();
            BaseDanmu end = items.last();
            if (start != null && end != null) {
                timeRange[0] = start.startTime;
                timeRange[1] = end.startTime;
            }

            return result;
        }
    }



}
