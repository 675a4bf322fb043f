package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The sports tab (2nd tab of MainFragmentActivity) against the stand-in server. */
@RunWith(NubiaTestRunner.class)
public class LiveTabFragmentTest {

    /** Lets background loads finish (at most 5 s), until done answers true. */
    public static void settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private LiveTabFragment openTab() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTabFragment tab = new LiveTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        settle(() -> tab.builderMap.get(tab.selectedTab) != null && tab.builderMap.get(tab.selectedTab).adapter.getGroupCount() > 0);
        return tab;
    }

    @Test
    public void listsCompetitionsAndTheirMatchesAndOpensAMatch() throws Exception {
        LiveTabFragment tab = openTab();
        List<String> shown = texts(tab.getView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("中超") && shown.contains("NBA"));
        assertTrue(shown.toString(), shown.contains("Harbour FC") && shown.contains("River United") && shown.contains("第1轮"));
        // 开赛时间（毫秒）显示为时:分，按日期分组
        assertTrue(shown.toString(), shown.contains("19:30") && shown.toString().contains("2026-12-20 "));

        LiveTabListBuilder builder = tab.builderMap.get(tab.selectedTab);
        Match first = builder.adapter.getFeedItem(0, 0);
        new ChildClickListener(builder).onChildClick(builder.listView, null, 0, 0, 0);
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Integer.parseInt(first.id), started.getIntExtra("competitionid", -1));
        assertEquals(1, started.getIntExtra("version", 0));
    }

    @Test
    public void reservingAMatchSetsAnAlarmWhoseBroadcastOpensTheReminder() throws Exception {
        LiveTabFragment tab = openTab();
        LiveTabListBuilder builder = tab.builderMap.get(tab.selectedTab);
        Match match = new Match();
        match.id = "102";
        match.title = "Hill Rovers vs Harbour FC";
        long start = (System.currentTimeMillis() / 1000 + 3600) * 1000;
        match.startTime = "" + start;
        match.endTime = "" + (start + 7200000);
        View reserve = new View(tab.getActivity());
        reserve.setTag(match);
        builder.itemClickListener.onClick(reserve);

        Application app = RuntimeEnvironment.getApplication();
        String startText = TimeUtil.dateToStrLong(new Date(start));
        assertTrue(builder.alarmDao.hasReserve("102", startText));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(start, alarm.triggerAtTime);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveAlarmDialogActivity.class.getName(), reminder.getComponent().getClassName());
        LiveAlarmDialogActivity dialog = Robolectric.buildActivity(LiveAlarmDialogActivity.class, reminder).setup().get();
        String tip = ((TextView) dialog.findViewById(R.id.live_alarm_content)).getText().toString();
        assertTrue(tip, tip.contains(match.title) && tip.contains(startText.substring(11, 16)));

        // 闹钟在应用外触发：经 FirstActivity 转到比赛页
        dialog.findViewById(R.id.live_alarm_confirm).performClick();
        Intent watch = shadowOf(dialog).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), watch.getComponent().getClassName());
        Intent redirect = watch.getParcelableExtra("redirect");
        assertNotNull(redirect);
        assertEquals(102, redirect.getIntExtra("competitionid", -1));
    }

    @Test
    public void moreTabsOpensTheEditorWithEveryCompetition() throws Exception {
        LiveTabFragment tab = openTab();
        tab.moreTabsButton.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        List<String> shown = texts(editor.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("中超") && shown.contains("NBA") && shown.contains("排序管理"));
        editor.findViewById(R.id.edit_btn).performClick();
        assertEquals("完成", ((TextView) editor.findViewById(R.id.edit_btn)).getText().toString());
    }
}
