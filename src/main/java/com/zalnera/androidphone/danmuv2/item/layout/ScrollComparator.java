/*
 * Orders ScrollLayout's danmus bottom to top by descending Y, with the earlier start time first on
 * a tie. When both match, the first argument is placed first, so distinct danmus never compare
 * equal and the set keeps both.
 */
package com.zalnera.androidphone.danmuv2.item.layout;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.Comparator;

class ScrollComparator implements Comparator {
    final ScrollLayout layout;

    ScrollComparator(ScrollLayout layout) {
        this.layout = layout;
    }

    public int compareDanmu(BaseDanmu d1, BaseDanmu d2) {
        int delta = 0;
        if (d1 == d2) {
            return delta;
        }
        delta = Float.compare(d2.getY(), d1.getY());
        if (delta == 0) {
            if (d1.startTime < d2.startTime) {
                delta = -1;
            } else if (d1.startTime > d2.startTime) {
                delta = 1;
            } else {
                delta = -1;
            }
        }
        return delta;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDanmu((BaseDanmu)o1, (BaseDanmu)o2);
    }
}
