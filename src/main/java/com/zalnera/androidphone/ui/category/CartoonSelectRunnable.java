/*
 * Tries to select the week at the stored index on the activity, passing false, and if that
 * selection reports failure, falls back to the first key of the activity's dayPositions map.
 */
package com.zalnera.androidphone.ui.category;

import java.util.Set;

class CartoonSelectRunnable implements Runnable {
    final CartoonScheduleActivity activity;
    final int index;

    CartoonSelectRunnable(CartoonScheduleActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        if(!this.activity.selectWeek(this.index, false)) {
            Set weeks = this.activity.dayPositions.keySet();
            if(weeks != null) {
                int firstWeek = ((Integer)weeks.iterator().next()).intValue();
                this.activity.selectWeek(firstWeek, false);
            }
        }

    }
}
