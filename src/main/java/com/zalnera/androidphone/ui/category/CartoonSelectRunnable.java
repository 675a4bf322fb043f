package com.zalnera.androidphone.ui.category;

import java.util.Set;

/**
 * Re-selects a week tab after the list is built, falling back to the first key in dayPositions
 * when the requested index is not accepted.
 */
class CartoonSelectRunnable implements Runnable {
    final CartoonScheduleActivity activity;
    final int index;

    CartoonSelectRunnable(CartoonScheduleActivity var1, int var2) {
        this.activity = var1;
        this.index = var2;
    }

    public void run() {
        // The second argument is always false on both the first try and the fallback.
        if(!this.activity.selectWeek(this.index, false)) {
            Set var2 = this.activity.dayPositions.keySet();
            if(var2 != null) {
                int var1 = ((Integer)var2.iterator().next()).intValue();
                this.activity.selectWeek(var1, false);
            }
        }

    }
}
