/*
 * Checks the play history screen reached through the history route. open navigates from a blank
 * activity and builds HistoryActivity from the intent that navigation started; noPlays clears
 * local records that persist across tests. One test saves a play locally and checks that it opens
 * its detail page and can be deleted. Another logs in and expects the account's cloud list. A
 * third uploads a play through SyncAdapterService, clears the local copies and expects History to
 * list it from the account; the net warning flag is cleared before each test and set back
 * afterwards.
 */
package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.ChannelCategoryFragmentTest;
import com.zalnera.androidphone.ui.category.ChannelPagesTest;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayHistoryHelper;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The play history, opened by the route history; resume, edit and delete, and the cloud list when logged in. */
@RunWith(NubiaTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void online() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Goes through NavigationHelper so the screen opens from the route's own intent rather than a
     * hand-built one; settle then lets pending work finish before callers read the list.
     */
    public static HistoryActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/history";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChannelCategoryFragmentTest.settle(15);
        return history;
    }

    /** The play history outlives a test (other tests' plays are in it): begin with none. */
    public static void noPlays(Context context) {
        // Deletes every record one by one through the same manager that lists them.
        PlayHistoryManager played = new PlayHistoryManager(context);
        for (PlayRequest record : played.getAllRecords()) {
            played.deleteRecord(record);
        }
    }

    @Test
    public void watchedTitleResumesAndCanBeDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        noPlays(context);
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(10001);
        channel.setTitle("Harbour Lights");
        channel.setType("1");
        // Saves position 90000 of 6300000 for video 20001 under channel 10001; the resume check
        // below reads the same 90000 back.
        PlayHistoryHelper.saveHistory(context, channel, new Video("Harbour Lights", "", 20001), 90000, 6300000);

        HistoryActivity history = open();
        ListView list = (ListView) history.findViewById(R.id.listview);
        // texts joins titles with '|', and the regex trims trailing spaces before each '|', so a
        // single row gives "Harbour Lights|".
        assertEquals("Harbour Lights|", ChannelPagesTest.texts(list, R.id.history_item_title).replaceAll(" +\\|", "|"));
        int row = list.getHeaderViewsCount() + 1; // below the day's header
        list.performItemClick(list.getChildAt(row), row, row);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10001, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
        // Opening the row leaves the stored position at 90000.
        assertEquals(90000, PlayHistoryHelper.getHistoryPosition(context, channel, new Video("Harbour Lights", "", 20001)));

        // In edit mode the same click selects the row instead of opening it, and delete then
        // removes it.
        history.findViewById(R.id.edit_btn).performClick();
        list.performItemClick(list.getChildAt(row), row, row);
        history.findViewById(R.id.delete_button).performClick();
        ChannelCategoryFragmentTest.settle(2);
        // An empty string means no row with a title remains.
        assertEquals("", ChannelPagesTest.texts(list, R.id.history_item_title));
    }

    @Test
    public void loggedInHistoryComesFromTheCloud() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Logs in over HTTP and saves the parsed result, so History shows the account's records.
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=testvip&password=test123").getData();
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));

        HistoryActivity history = open();
        // A longer settle gives the list time to load from the account.
        ChannelCategoryFragmentTest.settle(30);
        ListView list = (ListView) history.findViewById(R.id.listview);
        // The account's list holds one item, episode 2 of River Town, and its row opens channel
        // 10003.
        assertEquals("River Town(第2集)|", ChannelPagesTest.texts(list, R.id.history_item_title).replaceAll(" +\\|", "|"));
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, row);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(10003, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }

    @Test
    public void playWhileLoggedInIsListedOnAFreshInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        noPlays(context);
        VipActivityTest.loginAsNewQqUser(); // an account whose cloud list no other test's plays reach
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(10001);
        channel.setTitle("Harbour Lights");
        channel.setType("1");
        PlayHistoryHelper.saveHistory(context, channel, new Video("Harbour Lights", "", 20001), 90000, 6300000);

        // the play starts the upload, which the service runs as Android would
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips other started services until it reaches the one carrying
        // EXTRA_POST_DATA_TO_SERVER.
        while (!upload.getBooleanExtra(SyncAdapterService.EXTRA_POST_DATA_TO_SERVER, false)) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(SyncAdapterService.class.getName(), upload.getComponent().getClassName());
        // Creates the service and hands it the upload intent with start id 1.
        Robolectric.buildService(SyncAdapterService.class, upload).create().startCommand(0, 1);
        String listed = "";
        // Polls up to 150 times at 100 ms, about 15 seconds, until the account's recent list
        // includes program id 10001; each pass rebuilds listed as ids, each followed by a comma.
        for (int i = 0; i < 150 && !listed.contains("10001,"); i++) {
            Thread.sleep(100);
            listed = "";
            SyncBatch batch = SyncHelper.fetchRecentRecords(context, "");
            // A null batch or item list leaves listed empty for that pass, and the loop tries
            // again.
            for (int j = 0; batch != null && batch.items != null && j < batch.items.size(); j++) {
                listed += batch.items.get(j).programId + ",";
            }
        }
        assertTrue(listed, listed.contains("10001,"));

        // a fresh install: nothing of the play is left on the phone, and History lists the account's
        noPlays(context);
        // Also removes the account's synced records from the local database, so only the server's
        // copy can fill History.
        for (SyncItem item : SyncDao.getInstance(context).getRecentRecords(AccountPreferences.getUsername(context))) {
            SyncDao.getInstance(context).deleteRecord(item, true);
        }
        HistoryActivity history = open();
        ChannelCategoryFragmentTest.settle(30);
        ListView list = (ListView) history.findViewById(R.id.listview);
        String shown = ChannelPagesTest.texts(list, R.id.history_item_title).replaceAll(" +\\|", "|");
        // contains rather than equals, because the account's list may hold more rows than this
        // one.
        assertTrue(shown, shown.contains("Harbour Lights|"));
    }
}
