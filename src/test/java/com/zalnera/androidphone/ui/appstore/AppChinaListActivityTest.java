/*
 * Walks from the app market's hot tab into one AppChina category. The market is opened through a
 * route intent, and LiveTabFragmentTest.settle waits until the category labels appear in the view
 * tree. The test then clicks the 游戏 tile and replays the started intent into AppChinaListActivity,
 * waiting again for its list. The network warning flag is a static shared across tests, so it is
 * switched off for the run and restored afterwards.
 */
package com.zalnera.androidphone.ui.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The app market's hot tab lists the AppChina categories; a category cell opens its apps. */
@RunWith(NubiaTestRunner.class)
public class AppChinaListActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void categoryCellListsItsApps() throws Exception {
        // Switched off only for this test; restore puts it back to true even if an assert fails.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        AppMarketActivity market = Robolectric.buildActivity(AppMarketActivity.class,
                DiscoverFragmentTest.route("discover/appstore")).setup().get();
        // Categories load asynchronously. settle polls until 游戏 shows up among the texts collected
        // from the whole decor view, and only then are all five checked.
        LiveTabFragmentTest.settle(() -> LiveTabFragmentTest.texts(market.getWindow().getDecorView(), new ArrayList<String>()).contains("游戏"));
        List<String> categories = LiveTabFragmentTest.texts(market.getWindow().getDecorView(), new ArrayList<String>());
        // The collected list is the failure message, so a miss prints every text that was found.
        assertTrue(categories.toString(), categories.containsAll(List.of("软件", "体育", "工具", "娱乐", "游戏")));

        DiscoverFragmentTest.tile(market.getWindow().getDecorView(), "游戏").performClick();
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(AppChinaListActivity.class.getName(), intent.getComponent().getClassName());
        AppChinaListActivity list = Robolectric.buildActivity(AppChinaListActivity.class, intent).setup().get();
        // The list page loads separately, so the test waits again, this time for an app name,
        // before reading the title.
        LiveTabFragmentTest.settle(() -> LiveTabFragmentTest.texts(list.getWindow().getDecorView(), new ArrayList<String>()).contains("Star Puzzle"));
        List<String> shown = LiveTabFragmentTest.texts(list.getWindow().getDecorView(), new ArrayList<String>());
        assertEquals("游戏", ((TextView) list.findViewById(R.id.appchina_list_title)).getText().toString());
        // Star Puzzle must be shown and Harbour Sports must not, which proves the list holds only
        // the chosen category's apps.
        assertTrue(shown.toString(), shown.contains("Star Puzzle") && !shown.contains("Harbour Sports"));
    }
}
