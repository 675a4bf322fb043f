/*
 * Click listener that retries by asking the schedule activity to load its schedule again.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ScheduleRetryListener implements View.OnClickListener {
    final CartoonScheduleActivity activity;
    
    ScheduleRetryListener(CartoonScheduleActivity activity) {
	this.activity = activity;
    }
            
    @Override
    public void onClick(View v) {
	activity.loadSchedule();
    }
}
