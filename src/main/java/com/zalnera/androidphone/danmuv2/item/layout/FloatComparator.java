/*
 * Orders floating danmus top to bottom by Y, with the earlier start time first on a tie. When both
 * match, the first argument is placed first, so two distinct danmus never compare equal and
 * FloatLayout's TreeSet keeps both.
 */
package com.zalnera.androidphone.danmuv2.item.layout;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.Comparator;

class FloatComparator implements Comparator {
    final FloatLayout layout;

    FloatComparator(FloatLayout layout) {
        this.layout = layout;
    }

    public int compareDanmu(BaseDanmu d1, BaseDanmu d2) {
        int delta = 0;
        if (d1 == d2) {
            return delta;
        }
        delta = Float.compare(d1.getY(), d2.getY());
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
