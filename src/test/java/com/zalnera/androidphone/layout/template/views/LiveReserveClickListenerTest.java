package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 4: reserve a coming programme from a live tile of a channel page, then cancel it. */
@RunWith(NubiaTestRunner.class)
public class LiveReserveClickListenerTest {

    @Test
    public void reserveSetsTheAlarmAndCancelTakesItBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        Program program = new Program().setProgramId("30003").setName("Bay vs Lakeside").setStartText(start)
                .setEndText(start.substring(0, 11) + "23:59");
        // the live tile as the page container builds and fills it
        ChannelModule module = new ChannelModule();
        module.title = "直播";
        List<Program> programs = new ArrayList<Program>();
        programs.add(program);
        module.items = programs;
        LiveRecomTemplate tile = (LiveRecomTemplate) TemplateFactory.createView(activity, "t_liverecom_1");
        tile.bindData(module);
        activity.setContentView(tile);
        TextView status = (TextView) tile.findViewById(R.id.program_status);
        assertEquals("预订", status.getText().toString());

        status.performClick();
        assertEquals("已预订", status.getText().toString());
        assertTrue(new LiveReserveDao(activity).hasReserve("30003", start + ":00"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start).getTime(), alarm.triggerAtTime);
        assertEquals("30003", shadowOf(alarm.operation).getSavedIntent().getStringExtra("vid"));

        status.performClick();
        assertEquals("预订", status.getText().toString());
        assertFalse(new LiveReserveDao(activity).hasReserve("30003", start + ":00"));
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }
}
