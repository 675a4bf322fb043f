/*
 * Drives ChannelDetailActivity through Robolectric for what a user does there besides playing, and
 * checks both the screen and what the server sends back. Every test opens a page through open,
 * which builds the activity from a ChannelInfo that holds only a vid and waits for the collect
 * button to exist. texts flattens a view subtree into one string for the checks. setUp resets
 * static state that other tests share: the net warning flag, the SyncDataManager singleton, the
 * login and the play history. Ratings are confirmed by polling the score endpoint with the device
 * UUID until it reports five.
 */
package com.zalnera.androidphone.ui.detail;

import static com.zalnera.androidphone.ui.detail.ChannelDetailActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.history.HistoryActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a person does on the detail page besides playing: favourite, rate, the cast and their works,
 * titbits, songs and picks, and third-party sources; against the stand-in server.
 */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "h4000dp")
public class DetailActionsTest {
    /**
     * The Robolectric application; every manager, DAO and singleton in these tests is handed this
     * same object.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static flag, cleared before each test and never set back in this class, unlike the
        // discover tests that restore it in @After.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // the favourites manager keeps the context it was first made with: this test's application
        ReflectionHelpers.setStaticField(SyncDataManager.class, "instance", null);
        // Each test starts logged out, so a favourite belongs to no user until the first test logs
        // in as testuser.
        AccountManager.logout(context, null);
        // the recommendations leave out the titles played (other tests' plays outlive them)
        HistoryActivityTest.noPlays(context);
    }

    @After
    public void tearDown() {
        // Undoes the testuser login so the next test starts anonymous.
        AccountManager.logout(context, null);
    }

    @Test
    public void favouriteIsKeptForWhoeverIsLoggedInAndTakenBack() throws Exception {
        // Fetched after setUp cleared the singleton, so this instance is built with this test's
        // context.
        SyncDataManager favourites = SyncDataManager.getInstance(context);
        ChannelDetailActivity activity = open(10003);
        // The same button toggles, so the first click must give the success toast and a synced
        // favourite, and the second must give the cancel toast and remove it.
        activity.findViewById(R.id.collect).performClick();
        assertEquals(context.getString(R.string.detail_collect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.isFavoriteSynced("10003"));
        activity.findViewById(R.id.collect).performClick();
        assertEquals(context.getString(R.string.detail_collect_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(favourites.isFavoriteSynced("10003"));

        // logged in, the favourite is the user's and the sync hands it to the server
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=testuser&password=test123").getData();
        // The server's login reply is parsed and saved as the current login; the username is
        // stored separately because the favourite record below is looked up by that name.
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, "testuser");
        open(10004).findViewById(R.id.collect).performClick();
        // The record is keyed by username and the programme id as a string; its name is the title
        // the detail page loaded for 10004.
        SyncItem saved = SyncDao.getInstance(context).getFavoriteRecord("testuser", "10004");
        assertEquals("Night Shift", saved.name);
        // Only testuser's unsynced favourites are pushed, and the push must report success.
        assertTrue(SyncHelper.pushFavoriteRecords(context, SyncDao.getInstance(context).getUnsyncedFavorites("testuser")));
        // Builds a comma-terminated list such as "10003,10004,", so the trailing comma stops an id
        // like 100041 from matching.
        String listed = "";
        for (SyncItem item : SyncHelper.fetchFavoriteRecords(context, null).items) {
            listed += item.programId + ",";
        }
        assertTrue(listed, listed.contains("10004,"));
    }

    @Test
    public void ratingFromTheIntroPanelIsSentForTheTitle() throws Exception {
        ChannelDetailActivity activity = open(10003);
        // The click opens the intro panel in popupContainer, which holds the rating button.
        activity.findViewById(R.id.top).performClick();
        TextView rate = (TextView) activity.popupContainer.findViewById(R.id.detail_markbtn);
        // The button must be shown and carry some text before it is pressed.
        assertTrue(rate.isShown() && rate.getText().length() > 0);
        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no star chosen: refused, the dialog stays
        dialog.findViewById(R.id.mark_submit).performClick();
        assertEquals("请先选择评分", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        View bar = dialog.findViewById(R.id.mark_bar);
        // a press right of the last star gives five
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 1, 0));
        // offline: refused too
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept and put back right after the one offline submit, so only
        // that click sees no active network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.mark_submit).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The expected toast begins with a space and is compared exactly, so the leading space
        // matters.
        assertEquals(" 评分失败，请检测网络状况", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // With the network back and five stars already chosen, submit closes the dialog.
        dialog.findViewById(R.id.mark_submit).performClick();
        assertFalse(dialog.isShowing());
        String mine = "";
        // Sending is asynchronous: up to 50 rounds each call idle(1) and ask the score service for
        // this device's mark, stopping as soon as the reply contains "mine":5.
        for (int i = 0; i < 50 && !mine.contains("\"mine\":5"); i++) {
            idle(1);
            mine = HttpUtils.httpGet("http://scorev2.example/1/1.html",
                    "cid=10003&uid=" + UUIDDatabaseHelper.getInstance(context).getUUID()).getData();
        }
        // The last reply is the failure message, so a failed run shows what the server returned.
        assertTrue(mine, mine.contains("\"mine\":5"));
    }

    /** On a phone's screen: the stars are on it and a rating is sent, for a series (its intro panel) and a movie (its intro row). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSeriesAndAMovieAreRated() throws Exception {
        // The phone-sized qualifier replaces the class's h4000dp, so the stars must be reachable
        // on a normal screen height.
        ChannelDetailActivity series = open(10003);
        series.findViewById(R.id.top).performClick();
        // Lets the intro panel lay out before rate checks that the stars are visible.
        idle(1);
        rate(series.popupContainer.findViewById(R.id.detail_markbtn), 10003);

        ChannelDetailActivity movie = open(10001);
        View list = movie.findViewById(R.id.list);
        // The view with the list id is a wrapper; the loop descends through each group's last
        // child until it reaches the ExpandableListView, and a non-group view met first ends it
        // with a ClassCastException.
        while (!(list instanceof ExpandableListView)) {
            list = ((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1);
        }
        // a person scrolls down to the movie's intro
        ((ExpandableListView) list).setSelectedGroup(4);
        // Two idles let the list scroll and bind the intro row before its rating button is looked
        // up.
        idle(2);
        rate(movie.findViewById(R.id.detail_markbtn), 10001);
    }

    /**
     * Checks the stars are really on screen, presses far right of the bar to choose five, submits,
     * then polls the score service for the given cid; the dialog is taken as the latest shown, so
     * nothing else may open one after the stars are clicked.
     */
    private void rate(View stars, long cid) throws Exception {
        assertTrue(stars != null && stars.isShown() && stars.getGlobalVisibleRect(new Rect()));
        stars.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mark_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 1, 0));
        dialog.findViewById(R.id.mark_submit).performClick();
        String mine = "";
        for (int i = 0; i < 50 && !mine.contains("\"mine\":5"); i++) {
            idle(1);
            mine = HttpUtils.httpGet("http://scorev2.example/1/1.html",
                    "cid=" + cid + "&uid=" + UUIDDatabaseHelper.getInstance(context).getUUID()).getData();
        }
        assertTrue(mine, mine.contains("\"mine\":5"));
    }

    @Test
    public void castOpensTheStarsWorksAndAWorkOpensItsDetail() throws Exception {
        ChannelDetailActivity activity = open(10003);
        // Each string is checked with its trailing | as written, so a match has to end at the end
        // of a label.
        String shown = texts(activity.findViewById(R.id.content));
        // under the player: cast, the song, the titbits, recommendations (not the title itself) and catalog picks
        assertTrue(shown, shown.contains("Sun Yu|") && shown.contains("Li Na|") && shown.contains("River Town theme|"));
        assertTrue(shown, shown.contains("On the ferry set|") && shown.contains("Harbour Lights|") && shown.contains("|古装|"));
        // indexOf equal to lastIndexOf means River Town occurs at most once, so the page's own
        // title is not among the recommendations; it also holds if it is absent.
        assertEquals(shown, shown.indexOf("River Town|"), shown.lastIndexOf("River Town|"));

        // a catalog pick lists that catalog's titles
        clickable(ChannelDetailActivityTest.find(activity.findViewById(R.id.list), "都市")).performClick();
        // Twenty idles give the catalog request time to return before its titles are read from the
        // popup.
        idle(20);
        assertTrue(texts(activity.popupContainer), texts(activity.popupContainer).contains("River Town|"));

        ViewGroup cast = (ViewGroup) activity.findViewById(R.id.star_horizontal_listview);
        // a finger's press on the second star of the list
        View pressed = cast.getChildAt(1);
        // The centre of the second child, in the list's own coordinates, which is what
        // dispatchTouchEvent on the list takes.
        float x = pressed.getLeft() + pressed.getWidth() / 2f, y = pressed.getTop() + pressed.getHeight() / 2f;
        cast.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap on that child as the list sees
        // it.
        cast.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(20);
        String star = texts(activity.popupContainer);
        // The star's page in the popup must show the birthplace and both works.
        assertTrue(star, star.contains("出生地：武汉") && star.contains("River Town|") && star.contains("Harbour Lights|"));

        ViewGroup movies = (ViewGroup) activity.popupContainer.findViewById(R.id.star_paly_list);
        // the work's name has room under its poster
        assertTrue(ChannelDetailActivityTest.find(movies, "Harbour Lights").getGlobalVisibleRect(new Rect()));
        clickable(ChannelDetailActivityTest.find(movies, "Harbour Lights")).performClick();
        // Only the intent is captured; the next page is not launched.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(10001, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
        // Opening another title's detail finishes this page, so a fresh one is opened below.
        assertTrue(activity.isFinishing());

        // a recommended title opens its own detail page
        activity = open(10003);
        // The poster's title must be inside the visible screen, not only in the tree, before it is
        // clicked.
        assertTrue(ChannelDetailActivityTest.find(activity.findViewById(R.id.recommend_horizontal_listview), "Harbour Cats").getGlobalVisibleRect(new Rect()));
        clickable(ChannelDetailActivityTest.find(activity.findViewById(R.id.recommend_horizontal_listview), "Harbour Cats")).performClick();
        assertEquals(10006, ((ChannelInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("detail")).getVid());
    }

    /**
     * Walks up from a view to the nearest ancestor with a click listener; if none has one below
     * the root, the walk ends in an exception.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void thirdPartySourceIsPickedAndItsEpisodeOpensOutside() throws Exception {
        // the launch loads the global config, which names the sites the app may show
        DownloadConfigManager.getInstance(context).loadGlobalConfig();
        // Before any source is chosen, the episode list already shows episode 2.
        ChannelDetailActivity activity = open(10007);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("第2话|"));
        activity.findViewById(R.id.virtual_more).performClick();
        idle(1);
        // The picker is the latest dialog; its second row (position 1) must be the Open Stream
        // site, and performItemClick passes 1 as both position and id.
        ListView sites = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("Open Stream", ((TextView) sites.getChildAt(1).findViewById(R.id.text)).getText().toString());
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        idle(20);
        // After switching to that site, its episode list includes episode 3.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("第3话|"));

        ChannelDetailActivityTest.find(activity.getWindow().getDecorView(), "第3话").performClick();
        // Clicking an episode asks how to open it; both buttons of this one dialog are pressed in
        // turn below.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // The positive button starts an outside viewer with the episode's page as data.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://m.videosite.example/play/900793", outside.getDataString());
        // The negative button of the same dialog instead starts CategoryWebActivity inside the
        // app.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertEquals(CategoryWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits up to 80 rounds of idle(1) for the collect button, then 20 more; after 80 rounds it
     * returns anyway and later lookups of collect fail.
     */
    private ChannelDetailActivity open(long vid) throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(vid);
        Intent intent = new Intent(context, ChannelDetailActivity.class).putExtra("detail", info);
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 80 && activity.findViewById(R.id.collect) == null; i++) {
            idle(1);
        }
        idle(20);
        return activity;
    }

    /**
     * Collects the text of view's subtree through ChannelDetailActivityTest.texts into one string.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        ChannelDetailActivityTest.texts(view, out);
        return out.toString();
    }
}
