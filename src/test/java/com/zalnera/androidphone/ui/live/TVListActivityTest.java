package com.zalnera.androidphone.ui.live;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** TV stations by category (route cate/…/live?pagetype=quick) and the game live list (route cate?pagetype=game). */
@RunWith(NubiaTestRunner.class)
public class TVListActivityTest {

    static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows a CMS link as the app does and answers the intent it starts, checking its activity. */
    public static Intent route(String link, Class<? extends Activity> expected) {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = link;
        assertTrue(NavigationHelper.navigate(home, item, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(String link, Class<T> expected) {
        return Robolectric.buildActivity(expected, route(link, expected)).setup().get();
    }

    /** A tall screen, so that the station page lays out its comments below the programme. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void stationsByCategoryOpenTheStationPage() throws Exception {
        Activity list = follow("app://aph.ixraren.com/v4/cate/tv/live?pagetype=quick&id=1", TVListActivity.class);
        settle(() -> texts(list.getWindow().getDecorView(), new ArrayList<String>()).containsAll(Arrays.asList("River Sports", "Harbour TV 1")));
        List<String> shown = texts(list.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("卫视") && shown.contains("体育") && shown.contains("Harbour TV 1"));

        // 第一页（卫视）只列出该类电视台；点开进入电视台页
        ListView stations = firstList(list.getWindow().getDecorView());
        assertEquals("Harbour TV 1", ((ScheduleItem) stations.getAdapter().getItem(1)).getTitle());
        stations.performItemClick(stations.getChildAt(1), 1, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30101, ((ScheduleItem) started.getSerializableExtra("video")).getVid());
        assertEquals("1", started.getStringExtra("cid"));

        // 登录后在电视台页发表评论：评论行有用户、内容和时间
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do", "username=testuser&password=test123").getData();
        AccountManager.saveLoginInfo(list, AccountManager.parseLoginResult(list, json));
        AccountPreferences.putUsername(list, "testuser");
        String words = "tide " + System.nanoTime();
        Activity station = Robolectric.buildActivity(LiveDetailActivity.class, started).setup().get();
        settle(() -> station.findViewById(R.id.comment_text) != null);
        station.findViewById(R.id.comment_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_edit)).setText(words);
        dialog.findViewById(R.id.replybtn).performClick();
        settle(() -> texts(station.getWindow().getDecorView(), new ArrayList<String>()).contains(words));
        View row = DiscoverFragmentTest.tile(station.getWindow().getDecorView(), words);
        while (row.findViewById(R.id.time) == null) {
            row = (View) row.getParent();
        }
        assertEquals(Arrays.asList("Tester", words, "刚刚"), texts(row, new ArrayList<String>()).subList(0, 3));
        AccountManager.logout(list, null);
    }

    @Test
    public void gameRouteListsUpcomingMatchesWithTheirCompetition() throws Exception {
        Activity games = follow("app://aph.ixraren.com/v4/cate?pagetype=game", GameLiveActivity.class);
        settle(() -> texts(games.getWindow().getDecorView(), new ArrayList<String>()).size() > 3);
        List<String> shown = texts(games.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("游戏直播") && (shown.contains("NBA: Bay vs Lakeside") || shown.contains("中超: Hill Rovers vs Harbour FC")));
    }

    @Test
    public void aGameReservedInTheListCanBeCancelled() throws Exception {
        // the database helper outlives a test's application: no reservation from an earlier test
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("live_reserve", null, null);
        Activity games = follow("app://aph.ixraren.com/v4/cate?pagetype=game", GameLiveActivity.class);
        settle(() -> texts(games.getWindow().getDecorView(), new ArrayList<String>()).contains("中超: Hill Rovers vs Harbour FC"));
        ListView list = firstList(games.getWindow().getDecorView());
        TextView status = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "中超: Hill Rovers vs Harbour FC".equals(title.getText().toString())) {
                status = (TextView) list.getChildAt(i).findViewById(R.id.tv_status);
            }
        }
        status.performClick();
        assertEquals("已预订", status.getText().toString());
        status.performClick();
        assertEquals("预订", status.getText().toString());
        assertNull(shadowOf((AlarmManager) games.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
