/*
 * Item click listener that selects the tapped week position on the schedule activity, passing true
 * to selectWeek.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AdapterView;

class ScheduleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CartoonScheduleActivity activity;
    
    ScheduleItemClickListener(CartoonScheduleActivity activity) {
	this.activity = activity;
    }
            
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	activity.selectWeek(position,true); 
    }
}
