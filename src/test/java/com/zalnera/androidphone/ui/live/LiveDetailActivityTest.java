package com.zalnera.androidphone.ui.live;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.team.TeamDetailActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The station and match pages, opened with the extras their callers (TVListItemClickListener, ChildClickListener) pass. */
@RunWith(NubiaTestRunner.class)
public class LiveDetailActivityTest {

    private Activity page;
    private ActivityController<? extends Activity> built;

    private List<String> open(Class<? extends Activity> type, Intent intent, String expected) throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        built = Robolectric.buildActivity(type, intent).setup();
        page = built.get();
        settle(() -> texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains(expected));
        return texts(page.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void stationPageShowsItsProgramme() throws Exception {
        ScheduleItem station = new ScheduleItem();
        station.setVid(30101);
        station.setTitle("Harbour TV 1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        intent.putExtra("video", station);
        intent.putExtra("view_from", 2);
        intent.putExtra("cid", "tv");
        List<String> shown = open(LiveDetailActivity.class, intent, "Evening News");
        assertTrue(shown.toString(), shown.contains("Harbour TV 1") && shown.contains("Morning Show"));
        // 节目时间取自服务器的 HH:mm:ss，与当天日期拼成开始时间
        assertTrue(shown.toString(), shown.contains("07:00") && shown.contains("19:00"));
        assertTrue(shown.toString(), shown.contains("已结束") || shown.contains("直播中") || shown.contains("预订"));
    }

    /** At the bottom of a station's comments the next page is appended to the first. */
    @Test
    public void stationCommentsLoadTheirNextPage() throws Exception {
        String token = AccountManager.parseLoginResult(RuntimeEnvironment.getApplication(),
                HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do", "username=testuser&password=test123").getData()).token;
        for (int i = 0; i < 11; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL("http://api.sc.ixraren.com/sc/v3/zalnera/ref/_30102/feed/info").openConnection();
            post.setRequestMethod("POST");
            post.setRequestProperty("Authorization", "tk=" + token);
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"content\":\"page " + i + "\"}").getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }
        ScheduleItem station = new ScheduleItem();
        station.setVid(30102);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("video", station);
        open(LiveDetailActivity.class, intent, "page 10");
        final LiveDetailFragment detail = ((LiveDetailActivity) page).videoDetailFragment;
        settle(() -> detail.commentManager.comments.size() == 10);
        detail.listView.startLoadMore();
        settle(() -> detail.commentManager.comments.size() > 10);
        assertEquals(11, detail.commentManager.comments.size());
        assertEquals("page 0", detail.commentManager.comments.get(10).getContent());
    }

    /**
     * A station's page plays its live stream (the play answer's stream of the station, its watermark shown);
     * its 全屏 turns the page to landscape and Back turns it back, the page and its one player kept.
     */
    @Test
    public void stationPagePlaysTheStationLive() throws Exception {
        VideoPlayerFragmentTest.onWifiWithP2P();
        ScheduleItem station = new ScheduleItem();
        station.setVid(30101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        intent.putExtra("video", station);
        open(LiveDetailActivity.class, intent, "Evening News");
        ChannelVideoView video = (ChannelVideoView) page.findViewById(R.id.player_video_view);
        for (int i = 0; i < 60 && !(video.isPlaying() && page.findViewById(R.id.player_logo).isShown()); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertTrue(video.isPlaying());
        assertTrue(page.findViewById(R.id.player_logo).isShown());

        page.findViewById(R.id.player_halffull).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        turn(Configuration.ORIENTATION_LANDSCAPE);
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        turn(Configuration.ORIENTATION_PORTRAIT);
    }

    /** The phone turns as the page asks: the page stays, with one player. */
    private void turn(int orientation) {
        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = orientation;
        built.configurationChange(turned);
        assertSame(page, built.get());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.miniplayer)).getChildCount());
    }

    /**
     * A live match names its commentator and offers both of its commentators; the one picked, on the page or
     * in the full-screen player's panel, plays its stream.
     */
    @Test
    public void liveMatchOffersItsCommentators() throws Exception {
        Intent intent = TVListActivityTest.route("app://aph.ixraren.com/v4/player/halfscreen?type=live&csid=201&activity=sports",
                LiveDetailActivity.class);
        open(LiveDetailActivity.class, intent, "解说：Zhang Rui");
        page.findViewById(R.id.commentator).performClick();
        android.view.View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle(() -> texts(popup, new ArrayList<String>()).contains("Liu Yan"));
        List<String> offered = texts(popup, new ArrayList<String>());
        assertTrue(offered.toString(), offered.contains("Liu Yan"));

        VideoPlayerFragmentTest.onWifiWithP2P();
        ChannelVideoView video = (ChannelVideoView) page.findViewById(R.id.player_video_view);
        for (int i = 0; i < 60 && !video.isPlaying(); i++) {
            VideoPlayerFragmentTest.idle();
        }
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        for (int i = 0; i < 60 && !(video.isPlaying() && String.valueOf(video.getPlayUrl()).contains("30013")); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertTrue(video.getPlayUrl(), video.getPlayUrl().contains("30013"));
        assertTrue(video.isPlaying());

        // 全屏播放器的解说面板：选回 Zhang Rui，换到他的流
        page.findViewById(R.id.player_halffull).performClick();
        turn(Configuration.ORIENTATION_LANDSCAPE);
        page.findViewById(R.id.player_commentator).performClick();
        ListView panel = TVListActivityTest.firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        panel.performItemClick(panel.getAdapter().getView(0, null, panel), 0, 0);
        for (int i = 0; i < 60 && !(video.isPlaying() && String.valueOf(video.getPlayUrl()).contains("30003")); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertTrue(video.getPlayUrl(), video.getPlayUrl().contains("30003"));
        assertTrue(video.isPlaying());
    }

    @Test
    public void matchPageShowsTheTeamsAndTheMatch() throws Exception {
        // 首页赛事卡片的链接（app://…/player/halfscreen?activity=sports&csid=比赛id）
        Intent intent = TVListActivityTest.route("app://aph.ixraren.com/v4/player/halfscreen?type=live&csid=102&activity=sports",
                LiveDetailActivity.class);
        List<String> shown = open(LiveDetailActivity.class, intent, "Hill Rovers vs Harbour FC");
        assertTrue(shown.toString(), shown.contains("Hill Rovers vs Harbour FC") && shown.contains("12-20 19:30"));
        assertTrue(shown.toString(), shown.contains("Hill Rovers") && shown.contains("Harbour FC"));

        // 支持主队：票数加一，另一边不能再点，服务器记下这一票
        TextView left = (TextView) page.findViewById(R.id.leftscore);
        String voted = "\"result\":" + (Integer.parseInt(left.getText().toString()) + 1);
        page.findViewById(R.id.leftbtn).performClick();
        assertEquals(voted, "\"result\":" + left.getText());
        assertTrue(!page.findViewById(R.id.rightbtn).isEnabled());
        settle(() -> HttpUtils.httpGet("http://sports.mobile.example/topic/v1/get", "businessid=102").getData().contains(voted));
        assertTrue(HttpUtils.httpGet("http://sports.mobile.example/topic/v1/get", "businessid=102").getData().contains(voted));

        // 点主队队徽进入球队页
        page.findViewById(R.id.lefticon).performClick();
        Intent team = shadowOf(page).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        shown = open(TeamDetailActivity.class, team, "Hill Park");
        assertTrue(shown.toString(), shown.contains("Hill Rovers") && shown.contains("Hill Park"));

        // 转屏重建后球队资料仍在
        page = built.recreate().get();
        settle(() -> texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains("Hill Park"));
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains("Hill Park"));
    }
}
