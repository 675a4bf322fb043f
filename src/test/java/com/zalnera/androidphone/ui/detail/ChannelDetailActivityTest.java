/*
 * Exercises ChannelDetailActivity under Robolectric: loading a title, playing episodes, songs and
 * titbits, seek gestures, full-screen mode, the pre-roll ad, renderer lists, history, comments,
 * downloads and topic votes. Pages come from openPage, which builds the activity from an intent
 * carrying a ChannelInfo with only its vid set and then idles. openPlayingPage also sets the play
 * mode and Wi-Fi, and polls until the half-screen player plays. Several things outlive a test: the
 * stored play mode, the login, the download table and the server's votes. So some tests reset them
 * themselves, and the vote test measures against a count taken first.
 */
package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.ad.layout.PlayerAdsTest;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.ChannelPagesTest;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopupTest;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.history.HistoryActivityTest;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControlBarLayoutTest;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail page as a tile opens it (ChannelDetailActivity with the title's ChannelInfo as "detail"), against
 * the stand-in server; a tall screen so that the whole list is laid out.
 */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ChannelDetailActivityTest {
    /**
     * The Robolectric application, used for settings, strings, system services and the account
     * calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Cleared before every test; this class never sets it back.
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @Test
    public void opensWithTitleAndEpisodesFromServer() throws Exception {
        // The active network is faked before the page is built, because later steps read it from
        // the system service.
        network(ConnectivityManager.TYPE_WIFI);
        ChannelDetailActivity activity = open(10003);
        String shown = texts(activity);
        // The assertion message is the whole joined text, so a failure shows what the page did
        // show.
        assertTrue(shown, shown.contains("River Town") && shown.contains("共3集"));
        assertTrue(shown, shown.contains("第1集") && shown.contains("第3集"));
        // the promotion under the episodes opens its link
        assertTrue(shown, shown.contains("Harbour Sports"));
        // The promotion's button starts a view intent whose data is the promoted download link.
        activity.findViewById(R.id.button_text).performClick();
        assertEquals("http://download.media.example/android/sports_app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second page for another vid shows that the title follows the vid it was given.
        assertTrue(texts(open(10001)).contains("Harbour Lights"));
    }

    /** The full-screen route opens the title's detail in full-play mode, and the title plays. */
    @Test
    public void fullscreenRoutePlaysInFullPlayMode() throws Exception {
        // The play mode is a stored setting, so it is set before the page is built and stays set
        // for later tests.
        ConfigUtil.setP2PPlaymode(context, "1");
        network(ConnectivityManager.TYPE_WIFI);
        ChannelItem tile = new ChannelItem();
        tile.target = "native";
        tile.link = "app://aph.ixraren.com/v4/player/fullscreen?type=vod&vid=10003";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.navigate(home, tile, 0);
        // The intent the route started is built into the detail page exactly as navigate produced
        // it.
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the player polls past its 15 s pre-roll
        for (int i = 0; i < 60 && !activity.playerFragment.isVideoPlaying(); i++) {
            Thread.sleep(100);
            // Each pass sleeps 100 ms and advances the main looper by 500 ms, so 60 passes cover
            // 30 s of looper time, twice the 15 s pre-roll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.playerFragment.isVideoPlaying());
        assertEquals(PlayMode.MODE_FULLPLAY, activity.orientationController.getMode());
    }

    /**
     * An episode picked on the detail page while another is playing plays in the half-screen player. In play
     * mode 0 the device's player, which knows no stream here, fails on each episode and the software player takes over.
     */
    @Test
    public void pickedEpisodePlays() throws Exception {
        ChannelDetailActivity activity = openPlaying(10005, "0");
        find(activity.getWindow().getDecorView(), "第2话").performClick();
        // The loop waits until the player both plays and plays vid 20052. Checking the vid stops
        // the episode that was already playing from ending the wait early.
        for (int i = 0; i < 60 && !(activity.playerFragment.isVideoPlaying() && activity.playerFragment.getPlayingVideo().video.getVid() == 20052); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertEquals(20052, activity.playerFragment.getPlayingVideo().video.getVid());
        assertTrue(activity.playerFragment.isVideoPlaying());
    }

    /** The title's song and a titbit, tapped, play in the half-screen player. */
    @Test
    public void songAndTitbitPlay() throws Exception {
        ChannelDetailActivity activity = openPlaying(10003, "1");
        String[] features = {"River Town theme", "River Town trailer"};
        long[] vids = {40033, 40031};
        // The song and the titbit are tapped in turn on the same page; each must take the player
        // over from whatever played before.
        for (int f = 0; f < features.length; f++) {
            View card = find(activity.getWindow().getDecorView(), features[f]);
            // The matched text has no listener of its own, so the search climbs to the card that
            // has one.
            while (!card.hasOnClickListeners()) {
                card = (View) card.getParent();
            }
            card.performClick();
            for (int i = 0; i < 60 && !(activity.playerFragment.isVideoPlaying()
                    && activity.playerFragment.getPlayingVideo().video.getVid() == vids[f]); i++) {
                VideoPlayerFragmentTest.idle();
            }
            assertEquals(vids[f], activity.playerFragment.getPlayingVideo().video.getVid());
            assertTrue(features[f], activity.playerFragment.isVideoPlaying());
        }
    }

    /** A forward swipe on the playing video seeks a few seconds on from where it plays, not to the end. */
    @Test
    public void forwardSwipeSeeksAFewSeconds() throws Exception {
        ChannelDetailActivity activity = openPlaying(10003, "1");
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        View gesture = activity.findViewById(R.id.player_gesture_view);
        float x = gesture.getWidth() / 2f, y = gesture.getHeight() / 2f;
        // A first tap at the centre, followed by idling, comes before the swipe. The start
        // position is read only after it, so the seek is measured from where play stands when the
        // swipe begins.
        gesture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(2);
        int from = video.getCurrentPosition();
        // The swipe's events share a down time of 1000 ms, end 400 ms later, and move 80 px to the
        // right in two 40 px steps.
        long t = 1000;
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x + 80, y, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + 80, y, 0));
        // two steps of the swipe, 5 s each; waiting here plays less than that
        for (int i = 0; i < 10 && video.getCurrentPosition() < from + 8000; i++) {
            VideoPlayerFragmentTest.idle();
        }
        int to = video.getCurrentPosition();
        // Two 5 s steps give 10 s. The lower bound of 8000 ms leaves 2 s of slack, and the upper
        // bound of 20000 ms fails a seek that jumps to the end.
        assertTrue(from + " -> " + to, to >= from + 8000 && to < from + 20000);
        // The player must still be on the video it started with for this title.
        assertEquals(20031, activity.playerFragment.getPlayingVideo().video.getVid());
    }

    /** The half-screen player's full-screen button turns the page to full play with the full-screen bar. */
    @Test
    public void fullScreenButtonTurnsToFullPlay() throws Exception {
        ChannelDetailActivity activity = openPlaying(10003, "1");
        activity.findViewById(R.id.player_halffull).performClick();
        // Runs the main-looper work that is due, so anything the click posted has run before the
        // mode is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PlayMode.MODE_FULLPLAY, activity.orientationController.getMode());
        // the controls hide once play starts: a tap on the picture brings them back, as a person does
        if (!activity.findViewById(R.id.player_menus).isShown()) {
            // A tap at the centre of the gesture view, half its width and half its height, as a
            // finger would give.
            ControlBarLayoutTest.touch(activity.findViewById(R.id.player_gesture_view), 0.5f, 0.5f, 50);
            VideoPlayerFragmentTest.idle();
        }
        assertTrue(activity.findViewById(R.id.player_menus).isShown());
    }

    /** A title played from its detail page opens with its pre-roll; a user's skip plays the title. */
    @Test
    public void detailPlayOpensWithPreRoll() throws Exception {
        // The ad is prepared before the page opens, so the player finds it ready. The play mode
        // and Wi-Fi are set as in the other play tests.
        PlayerAdsTest.preRollReady();
        ConfigUtil.setP2PPlaymode(context, "1");
        network(ConnectivityManager.TYPE_WIFI);
        ChannelDetailActivity activity = open(10001);
        View preRoll = activity.findViewById(R.id.player_preroll_ad);
        // Waits until the skip label exists and shows text, that is, until the ad view is up.
        StartPageAdViewTest.waitFor(() -> preRoll.findViewById(R.id.ad_skip_text) != null
                && ((TextView) preRoll.findViewById(R.id.ad_skip_text)).getText().length() > 0);
        TextView skip = (TextView) preRoll.findViewById(R.id.ad_skip_text);
        assertEquals(View.VISIBLE, preRoll.getVisibility());

        // The login is stored just before the skip, so the skip is made as a logged-in user.
        AccountPreferences.putLogin(context, true);
        skip.performClick();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 60 && !(preRoll.getVisibility() == View.GONE && video.isPlaying()); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertEquals(View.GONE, preRoll.getVisibility());
        // The message shows the URL being played; the title's stream must carry playlink 20001.
        assertTrue(video.getPlayUrl(), video.isPlaying() && video.getPlayUrl().contains("playlink=20001"));
        // Clears the download state this test left behind, so later tests start without it.
        StartPageAdViewTest.resetDownloadManager();
    }

    /** The TV button lists the renderer found on the network: the page's device list in half screen, the player's panel in full screen. */
    @Test
    public void tvButtonListsFoundRendererInBothPlayers() throws Exception {
        // The renderer is registered before the page opens, so the half-screen device list already
        // holds it.
        DMCRenderListPopupTest.findRenderer("uuid-tv", "Living room TV");
        ChannelDetailActivity activity = open(10003);
        activity.findViewById(R.id.player_dlna).performClick();
        Dialog devices = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(devices), dialogTexts(devices).contains("Living room TV"));
        devices.dismiss();

        // The full-screen button switches players; the same R.id.player_dlna id then finds the
        // full-screen player's button.
        activity.findViewById(R.id.player_halffull).performClick();
        activity.findViewById(R.id.player_dlna).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The reference check proves the full-screen panel is a new dialog, not the half-screen
        // one reused.
        assertTrue(panel != devices && panel.isShowing());
        assertTrue(dialogTexts(panel), dialogTexts(panel).contains("Living room TV"));
        // Stops the renderer handling started for this test, so it does not run into later tests.
        DMCUIReceiver.stopDmc(context);
    }

    private static String dialogTexts(Dialog dialog) {
        // Runs pending main-looper work so the dialog's list is filled before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** A title played on its detail page is in History once the page is closed (the player saves it on stop). */
    @Test
    public void playedTitleIsInHistoryAfterItsPageCloses() throws Exception {
        ActivityController<ChannelDetailActivity> page = openPlayingPage(10001, "1");
        assertTrue(page.get().playerFragment.isVideoPlaying());
        // The page is driven through pause and stop before destroy, in lifecycle order, rather
        // than being dropped.
        page.pause().stop().destroy();
        // HistoryActivityTest.open builds the history page; its rows are matched by
        // R.id.history_item_title.
        ListView list = (ListView) HistoryActivityTest.open().findViewById(R.id.listview);
        assertTrue(ChannelPagesTest.texts(list, R.id.history_item_title).contains("Harbour Lights"));
    }

    /** The page closes after its download panel was open (its fly-animation layer leaves the content after the window's detach pass). */
    @Test
    public void closesAfterItsDownloadPanelWasOpen() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<ChannelDetailActivity> page = openPage(10003);
        // Opens the download panel; the two idles let it attach before the page is torn down.
        page.get().findViewById(R.id.download).performClick();
        idle(2);
        page.pause().stop().destroy();
        assertTrue(page.get().isDestroyed());
    }

    /** Taller still: the newest comment comes below the (at most 3) most liked ones and their first replies. */
    @Test
    @Config(qualifiers = "h10000dp")
    public void commentPostedIsListedAndLikedAndEmptyOneRefused() throws Exception {
        // Logs the test account in through the passport API, then stores the parsed result and the
        // username, so the comment is posted as that user. logout at the end undoes this.
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=testuser&password=test123").getData();
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, "testuser");
        // nanoTime makes the text unique, so comments from earlier runs on the same server cannot
        // match it.
        String text = "ferry " + System.nanoTime();
        ChannelDetailActivity activity = open(10003);

        activity.findViewById(R.id.comment_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty reply is refused with the send_null toast, and the dialog stays open for
        // another try.
        dialog.findViewById(R.id.replybtn).performClick();
        assertEquals(context.getString(R.string.send_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.reply_edit)).setText(text);
        dialog.findViewById(R.id.replybtn).performClick();
        idle(20);
        assertEquals(context.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // Splitting on the quoted text with limit -1 gives n+1 parts for n occurrences, so 2 parts
        // means the new comment is shown exactly once.
        assertEquals(2, texts(activity).split(Pattern.quote(text), -1).length);
        // A fresh page for the same title loads its comments from the server again.
        activity = open(10003);
        assertTrue(texts(activity).contains(text));

        View row = find(activity.getWindow().getDecorView(), text);
        // The search climbs from the comment's text to the row that holds its like button.
        while (row.findViewById(R.id.support_image) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.support_image).performClick();
        idle(10);
        // The server's feed list is fetched directly. It must show the comment with up_ct 1, the
        // single like just given.
        String listed = HttpUtils.httpGet("http://apicdn.sc.ixraren.com/sc/v3/zalnera/ref/_20031/feed/list", "ps=50").getData();
        assertTrue(listed, listed.contains("\"content\":\"" + text + "\",\"up_ct\":1"));
        AccountManager.logout(context, null);
    }

    @Test
    public void episodeDownloadsOnWifiOnly() throws Exception {
        // the download table and the service binding outlive a test: begin with no tasks and the service bound anew
        StartPageAdViewTest.bindDownloadService();
        network(ConnectivityManager.TYPE_WIFI);
        ChannelDetailActivity activity = open(10003);
        activity.findViewById(R.id.download).performClick();
        idle(2);
        GridView grid = (GridView) activity.popupContainer.findViewById(R.id.gridview);

        // Mobile data is switched on only after the panel is open, so the refusal comes at the
        // tap: grid item 1 gets the download_forbid_3g alert.
        network(ConnectivityManager.TYPE_MOBILE);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(context.getString(R.string.download_forbid_3g),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi the same item is queued, and the panel's counter reads 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("1", ((TextView) activity.popupContainer.findViewById(R.id.download_count)).getText().toString());
        idle(10);
        // The download service must have been started through the application.
        assertEquals(DownloadManagerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // the chosen episode downloads to the list
        final DownloadManager downloads = DownloadManager.getInstance(context);
        // Polls until the video category holds a finished task. Grid position 1 is the second
        // episode, whose video is 20032.
        StartPageAdViewTest.waitFor(() -> !downloads.getFinishedTasks("video").isEmpty());
        assertEquals(20032, downloads.getFinishedTasks("video").get(0).videoId);
        StartPageAdViewTest.resetDownloadManager();
    }

    @Test
    public void voteInTheEpisodeTopicIsCounted() throws Exception {
        // the server keeps votes while it runs: count this vote against the count before it
        long before = votes("Night market");
        ChannelDetailActivity activity = open(10003);
        assertTrue(texts(activity).contains("Best ferry scene?"));
        // a vote is a press held until the ring is full
        activity.findViewById(R.id.circle_mask2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The press is held for 1 s of looper time with no ACTION_UP sent, so the ring fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle(10);
        // The count is read again from the server after idling has let the vote request finish.
        assertEquals(before + 1, votes("Night market"));
    }

    private static long votes(String option) {
        // Fetches the topic for business id 20031 and reads the number that follows the option's
        // name in the JSON. The test fails if the option is missing.
        String topic = HttpUtils.httpGet("http://service.example/topic/v1/get", "businesstype=1&businessid=20031").getData();
        Matcher m = Pattern.compile("\"option\":\"" + option + "\",\"result\":(\\d+)").matcher(topic);
        assertTrue(topic, m.find());
        return Long.parseLong(m.group(1));
    }

    /** The phone on the given network (a ConnectivityManager.TYPE_...), as Android reports it. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected, available network of the given type with subtype 0, and
        // it is read back through the normal ConnectivityManager calls.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ChannelDetailActivity open(long vid) throws Exception {
        return openPage(vid).get();
    }

    /** The title's detail page, with its controller for the page's lifecycle. */
    private static ActivityController<ChannelDetailActivity> openPage(long vid) throws Exception {
        // Only the vid is set; the page loads everything else about the title from the server.
        ChannelInfo info = new ChannelInfo();
        info.setVid(vid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("detail", info);
        intent.putExtra("view_from", 2);
        ActivityController<ChannelDetailActivity> page = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup();
        // 40 idles give the first requests about 4 s of real time to answer.
        idle(40);
        // in a full run the server may answer late: wait (bounded) for the intro to show
        for (int i = 0; i < 60 && page.get().findViewById(R.id.download) == null; i++) {
            idle(1);
        }
        return page;
    }

    /** The title's detail page on Wi-Fi in the given play mode, polled until its half-screen player plays. */
    public static ChannelDetailActivity openPlaying(long vid, String playMode) throws Exception {
        return openPlayingPage(vid, playMode).get();
    }

    private static ActivityController<ChannelDetailActivity> openPlayingPage(long vid, String playMode) throws Exception {
        ConfigUtil.setP2PPlaymode(RuntimeEnvironment.getApplication(), playMode);
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<ChannelDetailActivity> page = openPage(vid);
        // Up to 60 VideoPlayerFragmentTest.idle passes. It returns even if play never starts,
        // leaving the assertion to the caller.
        for (int i = 0; i < 60 && !page.get().playerFragment.isVideoPlaying(); i++) {
            VideoPlayerFragmentTest.idle();
        }
        return page;
    }

    /**
     * Unlike settle, the looper's idle() only runs tasks that are already due and does not advance
     * its clock; the 100 ms sleep lets background threads post their results first.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every shown text in the window, each followed by '|', in depth-first order.
     */
    static String texts(ChannelDetailActivity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static View find(View view, String text) {
        // Returns the first TextView, depth first, whose text equals the given text. Unlike the
        // category helpers it ignores visibility. contentEquals compares against any CharSequence,
        // styled text included, without calling toString.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void texts(View view, StringBuilder out) {
        // A shown TextView is appended and not descended into. Groups are walked whatever their
        // visibility, but isShown already leaves out any TextView under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
