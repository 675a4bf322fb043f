package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;

import java.util.ArrayList;
import java.util.Arrays;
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

    /** Lets background loads finish (at most 20 s, for a busy machine), until done answers true. */
    public static void settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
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

        // 再点一次取消预定，列表不再显示已预定
        builder.itemClickListener.onClick(reserve);
        assertFalse(builder.alarmDao.hasReserve("102", startText));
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

    private static View tile(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v.getTag() instanceof Competition && name.equals(((Competition) v.getTag()).title)) {
                return v;
            }
        }
        return null;
    }

    private static void touch(ViewGroup grid, int action, View at) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 排序管理：点已选的去掉、点未选的加回，长按拖动换位置；关闭时存下顺序，标签栏随之改变。 */
    @Test
    public void editorRemovesAddsAndReordersTabs() throws Exception {
        LiveTabFragment tab = openTab();
        assertEquals(Arrays.asList("中超", "NBA", "英超"), titles(tab.tabs));
        tab.moreTabsButton.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ViewGroup grid = (ViewGroup) editor.findViewById(R.id.drag_content);
        editor.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 固定的中超点了也不动
        touch(grid, MotionEvent.ACTION_DOWN, tile(grid, "中超"));
        touch(grid, MotionEvent.ACTION_UP, tile(grid, "中超"));
        // 把 NBA 拖到英超的位置，再点掉、点回（加在末尾）
        View nba = tile(grid, "NBA");
        View epl = tile(grid, "英超");
        touch(grid, MotionEvent.ACTION_DOWN, nba);
        nba.performLongClick();
        touch(grid, MotionEvent.ACTION_MOVE, epl);
        touch(grid, MotionEvent.ACTION_UP, epl);
        assertTrue(nba.getLeft() > epl.getLeft());
        touch(grid, MotionEvent.ACTION_DOWN, nba);
        touch(grid, MotionEvent.ACTION_UP, nba);
        assertTrue(nba.getTop() >= epl.getBottom());
        touch(grid, MotionEvent.ACTION_DOWN, nba);
        touch(grid, MotionEvent.ACTION_UP, nba);
        editor.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isShowing());
        assertEquals(Arrays.asList("中超", "英超", "NBA"), titles(tab.tabs));
        assertEquals("中超,英超,NBA", texts(tab.tabContent, new ArrayList<String>()).toString().replaceAll("[\\[\\] ]", ""));
    }

    private static List<String> titles(List<Competition> tabs) {
        List<String> out = new ArrayList<String>();
        for (Competition c : tabs) {
            out.add(c.title);
        }
        return out;
    }
}
