/*
 * Orders danmus by start time for the container's TreeSet. Two distinct objects are never reported
 * as equal, so danmus sharing a start time are all kept rather than dropped as duplicates.
 */
package com.zalnera.androidphone.danmuv2.cache;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.Comparator;

class DanmuTimeComparator implements Comparator<BaseDanmu> {



    final DanmuContainer container;

    DanmuTimeComparator(DanmuContainer container) {
        this.container = container;
    }

    @Override
    public int compare(BaseDanmu lhs, BaseDanmu rhs) {
        return compareTimes(lhs, rhs);
    }

    /**
     * 不同的弹幕即使时间相同也不视为相等，以便都能保存在集合中
     */
    public int compareTimes(BaseDanmu lhs, BaseDanmu rhs) {
        if (lhs == rhs) {
            return 0;
        } else if (lhs.startTime >= rhs.startTime) {
            return lhs.startTime > rhs.startTime ? 1 : -1;
        } else {
            return -1;
        }

    }
}
