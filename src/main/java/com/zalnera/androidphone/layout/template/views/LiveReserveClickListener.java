/*
 * Handles a tap that reserves a live program. It saves the program's id, name, description, kind,
 * and start and end texts with ":00" appended. Only when the insert returns a non-negative id does
 * it show the reserved label and colors, set an alarm, rebind the action view and send a usage
 * event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class LiveReserveClickListener implements View.OnClickListener {
    
    final LiveRecomTemplate liveTemplate;
    final Program program;
    final TextView statusView;
    final View actionView;
    
    LiveReserveClickListener(LiveRecomTemplate liveTemplate, Program program, TextView statusView, View actionView) {
        this.liveTemplate = liveTemplate;
        this.program = program;
        this.statusView = statusView;
        this.actionView = actionView;
    }
    
    @Override
    public void onClick(View v) {
        // The start string saved here is the key LiveCancelClickListener later uses to find this
        // row.
        long id = liveTemplate.database.addReserve(program.getProgramId(), program.getName(), program.getStartText()+":00",
                program.getEndText()+":00", new Date().getTime(), 1, program.getDesc(),
                program.getKind());
        if (id > -1) {
            statusView.setText("已预订");
            statusView.setTextColor(liveTemplate.context.getResources().getColor(R.color.category_tv_reserved_text));
            statusView.setBackgroundColor(liveTemplate.context.getResources().getColor(R.color.default_bule_color));
            // The row id, turned into an int through its decimal string, becomes the alarm id
            // passed to setAlarm.
            LiveAlarmReceiver.setAlarm(liveTemplate.context, program.getProgramId(), program.getName(), program.getStartText()+":00", liveTemplate.position, ParseUtil.parseInt(""+id));
            liveTemplate.bindProgramStatus(actionView, program);
            AccountManager.sendEventNoWarning(liveTemplate.context, "live_alarm_click");
        }
    }
}
