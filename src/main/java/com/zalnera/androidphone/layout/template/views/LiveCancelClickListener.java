/*
 * Handles a tap that cancels a live program's reservation. It reads the stored alarm id and alarm
 * status, keyed by program id and start text plus ":00". It acts only when a row exists and the
 * status is 1, and otherwise the tap does nothing. On a match it restores the reserve label and
 * colors, then cancels, rebinds and sends a usage event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.Program;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class LiveCancelClickListener implements View.OnClickListener {
    
    final LiveRecomTemplate liveTemplate;
    final Program program;
    final TextView statusView;
    final View actionView;
    
    LiveCancelClickListener(LiveRecomTemplate liveTemplate, Program program, TextView statusView, View actionView) {
        this.liveTemplate = liveTemplate;
        this.program = program;
        this.statusView = statusView;
        this.actionView = actionView;
    }
    
    @Override
    public void onClick(View v) {
        // Both lookups must use the exact string the reserve path saved, so the ":00" suffix has
        // to stay in step with LiveReserveClickListener.
        int alarmId = liveTemplate.database.getReserveId(program.getProgramId(), program.getStartText()+":00");
        int status = liveTemplate.database.queryAlarmStatus( program.getProgramId(), program.getStartText()+":00");
        // A status other than 1 means the tap is ignored even when a row exists.
        if (alarmId > -1 && status == 1) {
            statusView.setText("预订");
            statusView.setTextColor(liveTemplate.context.getResources().getColor(R.color.category_tv_reserve_text));
            statusView.setBackgroundColor(liveTemplate.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
            // Cancels with the stored alarm id, so this targets the alarm that reserving set; the row
            // goes too, or the rebind below would show it reserved again.
            liveTemplate.database.deleteReserve(program.getProgramId(), program.getStartText()+":00");
            LiveAlarmReceiver.cancelAlarm(liveTemplate.context, program.getProgramId(), program.getName(), program.getStartText()+":00", liveTemplate.position, alarmId);
            liveTemplate.bindProgramStatus(actionView, program);
            AccountManager.sendEventNoWarning(liveTemplate.context, "live_alarm_cancel");
        }
    }
}
