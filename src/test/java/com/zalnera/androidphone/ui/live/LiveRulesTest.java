package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules the sports tabs and the programme rows rest on. */
@RunWith(NubiaTestRunner.class)
public class LiveRulesTest {

    private static Competition competition(String id, boolean editable) {
        Competition c = new Competition();
        c.id = id;
        c.editable = editable;
        return c;
    }

    private static List<String> ids(List<Competition> tabs) {
        List<String> ids = new ArrayList<String>();
        for (Competition c : tabs) {
            ids.add(c.id);
        }
        return ids;
    }

    @Test
    public void fixedTabsComeFirstThenTheSavedOrderAndNewTabs() {
        Context context = RuntimeEnvironment.getApplication();
        LiveTabCache.saveTabOrder(Arrays.asList("c3"), Arrays.asList("c2"), context);
        TabPartition p = LiveTabCache.partitionTabs(Arrays.asList(competition("c1", false),
                competition("c2", true), competition("c3", true), competition("c4", true)), context);
        assertEquals(Arrays.asList("c1", "c3", "c4"), ids(p.fixedTabs));
        assertEquals(Collections.singletonList("c2"), ids(p.otherTabs));
        LiveTabCache.saveTabOrder(new ArrayList<String>(), new ArrayList<String>(), context);
    }

    private static String at(long offset) {
        return TimeUtil.dateToStrLong(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void programmeStatusFollowsTheClock() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        assertEquals("预订", LiveStatusResolver.resolveStatus(at(3600000), at(7200000), pattern));
        assertEquals(0, LiveStatusResolver.currentStatus);
        assertEquals("直播中", LiveStatusResolver.resolveStatus(at(-60000), at(3600000), pattern));
        assertEquals("已结束", LiveStatusResolver.resolveStatus(at(-7200000), at(-3600000), pattern));
        assertEquals("不确定", LiveStatusResolver.resolveStatus("19:00", "", pattern));
        assertEquals(3, LiveStatusResolver.currentStatus);
    }

    @Test
    public void cancellingAReminderRemovesItsAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        LiveReserveDao dao = new LiveReserveDao(context);
        String start = at(3600000);
        long id = dao.addReserve("m1", "Evening Match", start, at(7200000), new Date().getTime(), 1, "", "100");
        LiveAlarmReceiver.setAlarm(context, "m1", "Evening Match", start, 32, (int) id);
        Program program = new Program();
        program.setProgramId("m1");
        program.setName("Evening Match");
        program.setStartText(start);
        LiveAlarmUtils.cancelAlarm(context, dao, program, 32);
        dao.deleteReserveItem(program);
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
